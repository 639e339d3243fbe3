/*
 * Posts a follow request for the signed-in user toward userId. It turns the answer into a
 * ResultCallback call, which runs on the main thread through BaseApiModel. A success flag gives
 * the server content, a failure gives errno and content, and a transport error gives -1 with the
 * exception text.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

import okhttp3.Call;

/**
 * 关注用户：成功时回调服务器的内容，失败时回调错误码和内容（连不上服务器时为 -1）
 */
public class FollowService extends BaseApiModel {

    public void follow(String userId, final ResultCallback<String> callback) {
        newRequest(HttpRequestFactory.create(), MiChatApplication.HOST + "/api/user/follow")
                .addParam("userid", getUserId())
                .addParam("touserid", userId)
                .build().enqueue(new ResponseCallback() {
            @Override
            public void onResponse(Object response, long id) {
                // Only the shown callbacks run here, and the cast assumes the response is the body
                // string that BaseApiModel posts.
                ApiResponse apiResponse = BaseApiModel.parseResponse((String) response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getContent());
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }
        });
    }
}
