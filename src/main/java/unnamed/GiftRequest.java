/*
 * Form POST requests for gifts, sent through BaseApiModel, with results given on the main thread
 * to a ResultCallback. A success flag in the answer decides between onSuccess and onFail with the
 * server's errno and content. A transport failure gives onFail with -1.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.SendGiftBean;

import okhttp3.Call;

/**
 * 礼物请求：送礼、礼物列表。
 */
public class GiftRequest extends BaseApiModel {

    /**
     * 送礼：成功时回调送礼结果，失败时回调服务器的错误码和内容（连不上服务器时为 -1）。
     */
    public void sendGift(String toUserId, String giftId, String sendType, String sessionId, String extraInfo, String roomId, final ResultCallback callback) {
        newRequest(HttpRequestFactory.create(), MiChatApplication.HOST + "/api/gift/send")
                .addParam("userid", getUserId())
                .addParam("touserid", toUserId)
                .addParam("giftid", giftId)
                .addParam("sendtype", sendType)
                .addParam("sessionid", sessionId)
                .addParam("extrainfo", extraInfo)
                .addParam("roomid", roomId)
                .build().enqueue(new ResponseCallback() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse((String) response);
                if (apiResponse.isSuccess()) {
                    // Only the data part of the answer is parsed, into SendGiftBean with the
                    // shared Gson.
                    callback.onSuccess(gson.fromJson(apiResponse.getData(), SendGiftBean.class));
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

    /**
     * 礼物列表：成功时回调解析出的 GiftsListsInfo。
     */
    public void getGiftList(String page, String type, String touserid, final ResultCallback callback) {
        newRequest(HttpRequestFactory.create(), MiChatApplication.HOST + "/api/gift/list")
                .addParam("page", page)
                .addParam("type", type)
                .addParam("touserid", touserid)
                .build().enqueue(new ResponseCallback() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse apiResponse = BaseApiModel.parseResponse((String) response);
                if (apiResponse.isSuccess()) {
                    // Unlike sendGift, the whole raw response string is handed to the parser, not
                    // just its data part.
                    callback.onSuccess(GiftsListsInfo.PaseJsonData((String) response));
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
