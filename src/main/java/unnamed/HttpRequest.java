/*
 * Sends user requests through the one shared OkHttp client to MiChatApplication.HOST plus a path,
 * and turns each answer into a ResultCallback call. login builds its own request so that it can
 * report an unreachable server as 2. Every other request fills a form from a map and goes through
 * request, which parses the data into the class it is given with the inherited gson. Both parse
 * the body with BaseApiModel.parseResponse and branch on isSuccess.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.PersonalInfo;

import java.util.Map;

import okhttp3.Call;

/**
 * The user requests: login and registration. The other requests answer the data of a success
 * parsed to their type, or the server's errno and content (-1 when it cannot be reached).
 */
public class HttpRequest extends BaseApiModel {

    /**
     * The start-up login with the stored account (empty for a new device). The answer's data is
     * the account; empty userid or usersig means the device has none yet. A server error reports
     * its errno and content (-1: content is an alert JSON); an unreachable server reports 2, the
     * splash's own code for a network failure.
     */
    public void login(final ResultCallback<LoginResult> callback) {
        // The stored user id and password are sent as empty strings when absent, so a fresh device
        // still sends both keys.
        newRequest(HttpRequestFactory.create(), MiChatApplication.HOST + "/api/user/login")
                .addParam("userid", getUserId() == null ? "" : getUserId())
                .addParam("pwd", UserSession.getPassword() == null ? "" : UserSession.getPassword())
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse((String) response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(gson.fromJson(apiResponse.getData(), LoginResult.class));
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                callback.onFail(2, e.toString());
            }
        });
    }

    /**
     * Registers or logs in by phone and code; type tells the server which login this is ("1").
     */
    public void post(String type, Map<String, String> params, ResultCallback callback) {
        // This writes into the caller's map, replacing any type already there, so the map passed
        // in must accept puts.
        params.put("type", type);
        request("/api/user/register", params, PersonalInfo.class, callback);
    }

    /**
     * Logs in with a one-key login token; type "2" is the one-key login.
     */
    public void requestOneKeyLogin(String type, Map<String, String> params, ResultCallback callback) {
        params.put("type", type);
        request("/api/user/onekey_login", params, PersonalInfo.class, callback);
    }

    /**
     * Binds the phone of a one-key token to the signed-in user; the answer holds the phone,
     * encrypted.
     */
    public void bindOneKeyPhone(String token, ResultCallback callback) {
        // params builds a fresh map, so a null token is sent as an empty string.
        request("/api/user/onekey_bind", params("token", token), BindResult.class, callback);
    }

    /**
     * Finds the account of the phone of a one-key token; the answer is the account as text.
     */
    public void recoverAccount(String token, ResultCallback<String> callback) {
        request("/api/user/recover", params("token", token), String.class, callback);
    }

    /**
     * Builds an insertion-ordered form from alternating keys and values: params("token", "abc")
     * gives {token=abc}. The argument count must be even, since the loop reads keyValues[i + 1]
     * for every key.
     */
    static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // A form holds no null: an absent value is sent empty.
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Adds every entry to the form in the map's iteration order, then enqueues the call. type is a
     * raw Class<?>, so the callback receives gson's result without a check against its own type
     * parameter.
     */
    void request(String path, Map<String, String> params, final Class<?> type, final ResultCallback callback) {
        RequestBuilder builder = newRequest(HttpRequestFactory.create(), MiChatApplication.HOST + path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParam(param.getKey(), param.getValue());
        }
        builder.build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse((String) response);
                if (apiResponse.isSuccess()) {
                    // type picks the parsed class, e.g. PersonalInfo.class for register and
                    // one-key login, BindResult.class for onekey_bind.
                    callback.onSuccess(gson.fromJson(apiResponse.getData(), type));
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }

            @Override public void onError(Call call, Exception e, long id) {
                AppLogger.log("exception=" + e.toString());
                // A network failure reports -1 here, unlike login's 2, with the exception text as
                // the message.
                callback.onFail(-1, e.toString());
            }
        });
    }
}
