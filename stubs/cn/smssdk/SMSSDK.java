package cn.smssdk;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in for the SMS verification SDK: keeps the registered callbacks and answers each code
 * request on a worker thread, with event 2 and result -1 for a number of digits, or with a
 * Throwable carrying {"detail":...,"status":...} for an empty or malformed one.
 */
public class SMSSDK {
    static final int EVENT_GET_CODE = 2;
    static final int RESULT_COMPLETE = -1;
    static final int RESULT_ERROR = 0;

    private static final List<EventHandler> callbacks = new ArrayList<>();

    /** Registers a callback. */
    public static synchronized void registerEventHandler(EventHandler callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Unregisters a callback. */
    public static synchronized void unregisterEventHandler(EventHandler callback) {
        callbacks.remove(callback);
    }

    /** Requests a text code. */
    public static void getVerificationCode(String areaCode, String phone) {
        request(areaCode, phone);
    }

    /** Requests a voice code. */
    public static void getVoiceVerifyCode(String areaCode, String phone) {
        request(areaCode, phone);
    }

    /**
     * Unlike the real SDK, which asks its server to send the code, this stub sends nothing: it
     * checks the number locally on a new thread and reports to a copy of the registered callbacks.
     */
    private static void request(final String areaCode, final String phone) {
        final List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(callbacks);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                int result = RESULT_COMPLETE;
                if (isEmpty(areaCode) || isEmpty(phone)) {
                    result = RESULT_ERROR;
                    data = error(456, "The phone number or area code is empty");
                } else if (!Pattern.matches("\\d{1,4}", areaCode.replace("+", ""))
                        || !Pattern.matches("\\d{5,15}", phone)) {
                    result = RESULT_ERROR;
                    data = error(457, "The phone number format or area code is incorrect, please check");
                }
                for (EventHandler callback : targets) {
                    callback.afterEvent(EVENT_GET_CODE, result, data);
                }
            }
        }).start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static Throwable error(int status, String detail) {
        try {
            return new Throwable(new JSONObject().put("detail", detail).put("status", status).toString());
        } catch (Exception e) {
            return new Throwable(detail);
        }
    }
}
