package unnamed;

import com.mm.michat.app.MiChatApplication;

import okhttp3.Call;

/**
 * The user requests: login and registration.
 */
public class HttpRequest extends BaseApiModel {

    /**
     * The start-up login with the stored account (empty for a new device). The answer's data is
     * the account; empty userid or usersig means the device has none yet. A server error reports
     * its errno and content (-1: content is an alert JSON); an unreachable server reports 2, the
     * splash's own code for a network failure.
     */
    public void login(final ResultCallback<LoginResult2> callback) {
        newRequest(HttpRequestFactory.create(), MiChatApplication.HOST + "/api/user/login")
                .addParam("userid", getUserId() == null ? "" : getUserId())
                .addParam("pwd", UserSession.getPassword() == null ? "" : UserSession.getPassword())
                .build().enqueue(new ResponseCallback() {
            @Override public void onResponse(Object response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse((String) response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(gson.fromJson(apiResponse.getData(), LoginResult2.class));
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
}
