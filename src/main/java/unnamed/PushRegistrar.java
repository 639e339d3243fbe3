/*
 * Registers and unregisters the device with a vendor push service: Huawei, vivo, OPPO or MiPush.
 * registerPush and unregisterPush choose the service from the detected ROM, while registerByBrand
 * takes a brand string and caller-supplied keys. Successful OPPO and vivo registrations post a
 * PushTokenEvent on the default EventBus and save the token in PrefsStore under PUSH_TOKEN. On
 * EMUI, unregisterPush reads that key back to deregister. Failed OPPO registrations and vivo
 * turn-on errors are reported to ErrorReporter with the user id.
 */
package unnamed;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.huawei.android.pushagent.PushManager;
import com.mm.michat.app.MiChatApplication;
import org.greenrobot.eventbus.EventBus;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Arrays;
import java.util.List;

/**
 * Push 注册/反注册管理类
 *   - registerPush()   注册推送
 *   - unregisterPush() 注销推送
 *   - registerByBrand(brand, appId, appKey) 按品牌注册
 */
public class PushRegistrar {

    /**
     * One callback instance is passed to every OPPO register call in this class. Only onRegister
     * acts on a result; the other methods just log it, treating code 0 (and status 0 where given)
     * as success.
     */
    private static PushCallback pushCallback = new PushAdapter() {
        /** 设置标签回调 */
        @Override
        public void onSetTags(int code, List<SubscribeResult> list) {
            // Code 0 means the tags were set, and only then is the result list printed.
            if (code == 0) {
                AppLogger.d("liumingming", "设置标签成功" + "code=" + code + "," + "msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLogger.d("liumingming", "设置标签失败" + "code=" + code);
            }
        }

        /** PUSH状态回调 */
        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                AppLogger.d("liumingming", "Push状态正常" + "code=" + code + "," + "status=" + status);
            } else {
                AppLogger.d("liumingming", "Push状态错误" + "code=" + code + "," + "status=" + status);
            }
        }

        /** 注册回调 */
        @Override
        public void onRegister(int code, String registerId) {
            // On code 0 the register id is both posted as a PushTokenEvent and saved under
            // PUSH_TOKEN, so current subscribers get it now and later preference reads find it.
            if (code == 0) {
                AppLogger.d("liumingming", "oppo注册成功" + "registerId:" + registerId);
                EventBus.getDefault().post(new PushTokenEvent(registerId));
                PrefsStore pm = new PrefsStore(PrefsStore.PREFS_NAME);
                pm.putString(PrefsStore.PUSH_TOKEN, registerId);
            } else {
                // On failure the second argument holds the error text, which is logged and
                // reported together with the code and the current user id.
                AppLogger.d("liumingming", "注册失败" + "code=" + code + "," + "msg=" + registerId);
                ErrorReporter.getInstance().report("OPPO推送注册失败 异常码" + code + "---异常原因" + registerId + "--用户id" + UserSession.getUserid(), "", "");
            }
        }

        /** 注销回调 */
        @Override
        public void onUnRegister(int code) {
            // Logs through the one-argument AppLogger.d, without the tag used by the other methods
            // of this callback.
            if (code == 0) {
                AppLogger.d("注销成功" + "code=" + code);
            } else {
                AppLogger.d("注销失败" + "code=" + code);
            }
        }

        /** 获取别名回调 */
        @Override
        public void onGetAliases(int code, List<SubscribeResult> list) {
            // Same pattern as the tag callbacks: code 0 logs the returned list, and any other code
            // logs only the code.
            if (code == 0) {
                AppLogger.d("liumingming", "获取别名成功" + "code=" + code + "," + "msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLogger.d("liumingming", "获取别名失败" + "code=" + code);
            }
        }

        /** 设置别名回调 */
        @Override
        public void onSetAliases(int code, List<SubscribeResult> list) {
            if (code == 0) {
                AppLogger.d("liumingming", "设置别名成功" + "code=" + code + "," + "msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLogger.d("liumingming", "设置别名失败" + "code=" + code);
            }
        }

        /** 取消别名回调 */
        @Override
        public void onUnsetAliases(int code, List<SubscribeResult> list) {
            if (code == 0) {
                AppLogger.d("liumingming", "取消别名成功" + "code=" + code + "," + "msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLogger.d("liumingming", "取消别名失败" + "code=" + code);
            }
        }

        /** 获取标签回调 */
        @Override
        public void onGetTags(int code, List<SubscribeResult> list) {
            if (code == 0) {
                AppLogger.d("liumingming", "获取标签成功" + "code=" + code + "," + "msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLogger.d("liumingming", "获取标签失败" + "code=" + code);
            }
        }

        /** 取消标签回调 */
        @Override
        public void onUnsetTags(int code, List<SubscribeResult> list) {
            if (code == 0) {
                AppLogger.d("liumingming", "取消标签成功" + "code=" + code + "," + "msg=" + Arrays.toString(list.toArray()));
            } else {
                AppLogger.d("liumingming", "取消标签失败" + "code=" + code);
            }
        }

        /** 设置PUSH时间回调 */
        @Override
        public void onSetPushTime(int code, String result) {
            // Logged whatever the code, with no success check.
            AppLogger.d("liumingming", "SetPushTime" + "code=" + code + "," + "result:" + result);
        }

        /** 通知状态回调 */
        @Override
        public void onGetNotificationStatus(int code, int status) {
            // Both code and status must be 0 to count as normal.
            if (code == 0 && status == 0) {
                AppLogger.d("liumingming", "通知状态正常" + "code=" + code + "," + "status=" + status);
            } else {
                AppLogger.d("liumingming", "通知状态错误" + "code=" + code + "," + "status=" + status);
            }
        }
    };

    /**
     * 按品牌名注册推送
     */
    public static void registerByBrand(String brand, String appId, String appKey) {
        // Both keys are checked before the brand, so an empty appId or appKey skips registration
        // for every brand, EMUI included, even though the EMUI branch does not use them.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
            return;
        }

        // Brand names are matched exactly, case included. Any brand other than EMUI, OPPO or VIVO
        // goes to MiPush, the same as MIUI.
        if (brand.equals("EMUI")) {
            // requestToken returns nothing here, so this method neither posts nor saves a Huawei
            // token.
            PushManager.requestToken(MiChatApplication.getContext());
        } else if (brand.equals("OPPO")) {
            // When isSupportPush returns false, only a report is sent. Unlike registerPush, there is
            // no MiPush fallback here.
            if (com.coloros.mcssdk.PushManager.isSupportPush(MiChatApplication.getContext())) {
                try {
                    AppLogger.d("liumingming", "OPPO注册推送");
                    // The result arrives in pushCallback.onRegister. Exceptions thrown while
                    // starting registration are only logged.
                    com.coloros.mcssdk.PushManager.getInstance().register(MiChatApplication.getContext(), appId, appKey, pushCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.d(e.getMessage());
                }
            } else {
                ErrorReporter.getInstance().report("手机不支持OPPO推送 --用户id" + UserSession.getUserid(), "", "");
            }
        } else if (brand.equals("VIVO")) {
            // The support check guards all three calls. initialize runs before turnOnPush, and the
            // register id is read only after the listener reports state 0.
            if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                PushClient.getInstance(MiChatApplication.getContext()).initialize();
                PushClient.getInstance(MiChatApplication.getContext()).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // A non-zero state is logged and reported with the state value and the
                        // user id, and nothing is saved.
                        if (state != 0) {
                            AppLogger.d("打开push异常[" + state + "]");
                            ErrorReporter.getInstance().report("VIVO推送打开异常 异常码" + state + "--用户id" + UserSession.getUserid(), "", "");
                        } else {
                            AppLogger.d("打开push成功");
                            String regId = PushClient.getInstance(MiChatApplication.getContext()).getRegId();
                            AppLogger.d("liumingming", "vivo注册成功" + "registerId:" + regId);
                            // An empty register id is skipped: no event is posted and the stored
                            // token stays as it was.
                            if (!StringUtils.isEmpty(regId)) {
                                EventBus.getDefault().post(new PushTokenEvent(regId));
                                PrefsStore pm = new PrefsStore(PrefsStore.PREFS_NAME);
                                pm.putString(PrefsStore.PUSH_TOKEN, regId);
                            }
                        }
                    }
                });
            } else {
                ErrorReporter.getInstance().report("手机不支持VIVO推送 --用户id" + UserSession.getUserid(), "", "");
            }
        } else if (brand.equals("MIUI")) {
            MiPushClient.registerPush(MiChatApplication.getContext(), appKey, appId);
        } else {
            MiPushClient.registerPush(MiChatApplication.getContext(), appKey, appId);
        }
    }

    /**
     * 注册推送
     */
    public static void registerPush() {
        // Detectors are checked in this order, so a ROM matching more than one takes the first
        // branch. Devices not handled by a vendor client end up on MiPush with the constants from
        // AppConstants.
        if (RomDetector.isEmui()) {
            // 华为
            PushManager.requestToken(MiChatApplication.getContext());
        } else if (RomDetector.isVivo()) {
            // VIVO
            if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                if ("com.mm.niuliao".equals("com.mm.youliao")) {
                    PushClient.getInstance(MiChatApplication.getContext()).initialize();
                    PushClient.getInstance(MiChatApplication.getContext()).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                            if (state != 0) {
                                AppLogger.d("打开push异常[" + state + "]");
                                ErrorReporter.getInstance().report("VIVO推送打开异常 异常码" + state + "--用户id" + UserSession.getUserid(), "", "");
                            } else {
                                AppLogger.d("打开push成功");
                                String regId = PushClient.getInstance(MiChatApplication.getContext()).getRegId();
                                if (!StringUtils.isEmpty(regId)) {
                                    AppLogger.d("liumingming", "注册成功" + "registerId:" + regId);
                                    EventBus.getDefault().post(new PushTokenEvent(regId));
                                    PrefsStore pm = new PrefsStore(PrefsStore.PREFS_NAME);
                                    pm.putString(PrefsStore.PUSH_TOKEN, regId);
                                }
                            }
                        }
                    });
                } else {
                    MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.MI_PUSH_APP_ID, AppConstants.MI_PUSH_APP_KEY);
                }
            } else {
                // A vivo device whose client reports no support registers with MiPush instead.
                MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.MI_PUSH_APP_ID, AppConstants.MI_PUSH_APP_KEY);
            }
        } else if (RomDetector.isOppo()) {
            // OPPO
            if ("com.mm.niuliao".equals("com.mm.shanai") || "com.mm.niuliao".equals("com.mm.youliao")
                    || "com.mm.niuliao".equals("com.mm.peiliao") || "com.mm.niuliao".equals("com.mm.miliao")) {
                // When isSupportPush returns false, this path falls back to MiPush instead of
                // reporting.
                if (com.coloros.mcssdk.PushManager.isSupportPush(MiChatApplication.getContext())) {
                    try {
                        AppLogger.d("OPPO注册推送");
                        com.coloros.mcssdk.PushManager.getInstance().register(MiChatApplication.getContext(), AppConstants.OPPO_PUSH_APP_KEY, AppConstants.OPPO_PUSH_APP_SECRET, pushCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.d(e.getMessage());
                    }
                } else {
                    MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.MI_PUSH_APP_ID, AppConstants.MI_PUSH_APP_KEY);
                }
            } else {
                MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.MI_PUSH_APP_ID, AppConstants.MI_PUSH_APP_KEY);
            }
        } else {
            MiPushClient.registerPush(MiChatApplication.getContext(), AppConstants.MI_PUSH_APP_ID, AppConstants.MI_PUSH_APP_KEY);
        }
    }

    /**
     * 注销推送
     */
    public static void unregisterPush() {
        // Detectors are tested in the same order as in registerPush.
        if (RomDetector.isEmui()) {
            PrefsStore pm = new PrefsStore(PrefsStore.PREFS_NAME);
            // The token saved under PUSH_TOKEN is read with an empty default, and with no saved
            // token the Huawei deregistration is skipped. The stored value is not removed
            // afterwards.
            String registerId = pm.getString(PrefsStore.PUSH_TOKEN, "");
            if (!StringUtils.isEmpty(registerId)) {
                PushManager.deregisterToken(MiChatApplication.getContext(), registerId);
            }
        } else if (RomDetector.isVivo()) {
            if (PushClient.getInstance(MiChatApplication.getContext()).isSupport()) {
                if ("com.mm.niuliao".equals("com.mm.youliao")) {
                    PushClient.getInstance(MiChatApplication.getContext()).turnOffPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                        }
                    });
                } else {
                    MiPushClient.unregisterPush(MiChatApplication.getContext());
                }
            } else {
                // Unsupported vivo devices unregister from MiPush, the same fallback used at
                // registration.
                MiPushClient.unregisterPush(MiChatApplication.getContext());
            }
        } else if (RomDetector.isOppo()) {
            if ("com.mm.niuliao".equals("com.mm.shanai") || "com.mm.niuliao".equals("com.mm.youliao")
                    || "com.mm.niuliao".equals("com.mm.peiliao")) {
                if (com.coloros.mcssdk.PushManager.isSupportPush(MiChatApplication.getContext())) {
                    try {
                        AppLogger.d("OPPO注册推送");
                        com.coloros.mcssdk.PushManager.getInstance().unRegister();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.d(e.getMessage());
                    }
                } else {
                    MiPushClient.unregisterPush(MiChatApplication.getContext());
                }
            } else {
                MiPushClient.unregisterPush(MiChatApplication.getContext());
            }
        } else {
            MiPushClient.unregisterPush(MiChatApplication.getContext());
        }
    }
}
