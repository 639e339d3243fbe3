/*
 * Sends a gift to a user and reacts to the result. sendGift stores the call's arguments in the
 * shared singleton's fields and hands the request to a reused GiftRequest. On success it starts
 * QuickSendServer through startQuickSendService and posts a GiftEvent on the EventBus; on failure
 * it shows toasts or opens ChatLauncher with the error text. startQuickSendService reads mContext,
 * which only sendGift sets, so a send must come first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import org.greenrobot.eventbus.EventBus;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.entity.SendGiftBean;

/**
 * 发送礼物工具类
 **/
public class GiftSender {

    String userid;
    Context mContext;
    String TAG = getClass().getSimpleName();
    String sessionId;
    String extraInfo = "";
    /**
     * Passed to the service as a string in its price slot; with the default 0 the service receives
     * "0".
     */
    int giftSendCount = 0;
    String sendType = "1";
    /**
     * Group count sent to both the service and the event; with the default 1 the success branch's
     * giftNum > 0 check passes.
     */
    int giftNum = 1;
    String room_id = "";
    private GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
    GiftRequest giftRequest = null;
    public static GiftSender instance = null;

    /**
     * Creates the shared sender lazily, taking the class lock only while the first instance is
     * made.
     */
    public static GiftSender getInstance() {
        if (instance == null) {
            synchronized (GiftSender.class) {
                if (instance == null) {
                    instance = new GiftSender();
                }
            }
        }
        return instance;
    }

    /**
     * 发送礼物
     **/
    public void sendGift(final Context context, final GiftsListsInfo.GiftBean gift, final String userid, final String sessionId, String room_id) {
        this.userid = userid;
        this.sessionId = sessionId;
        this.mContext = context;
        this.gift = gift;
        this.room_id = room_id;

        // Created on the first send and reused by every later send on this instance.
        if (null == giftRequest) giftRequest = new GiftRequest();

        giftRequest.sendGift(userid, gift.id, sendType, sessionId, extraInfo, room_id, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onSendSuccess((SendGiftBean) data);
            }

            /**
             * @param entity 送礼结果
             **/
            public void onSendSuccess(SendGiftBean entity) {
                //连点一次
                if (gift != null && giftNum > 0) {
                    // Here gift is the sendGift parameter captured by the callback, which shadows
                    // the field; page type 3 and the current count values go to the service.
                    startQuickSendService(gift.url, giftNum, gift.id, gift.name, userid, 3, gift.anim_type, "" + giftSendCount);//开始服务
                }
                EventBus.getDefault().post(new GiftEvent(gift.url, giftNum, gift.id, gift.name, userid, gift.anim_type, entity));

            }

            @Override
            public void onFail(int code, String desc) {
                Log.i(TAG, "sendGift error = " + code + " message = " + desc);
                ToastUtil.showToast("礼物赠送失败~~");
                // Code -1 is treated as a network failure; other codes pass desc to ChatLauncher,
                // using the caller's context for 502 and the application context for the rest.
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    if (null != desc) {
                        if (code == 502) {
                            ChatLauncher.open(desc, context);
                        } else {
                            ChatLauncher.open(desc, MiChatApplication.getContext());
                        }
                    } else {
                        ToastUtil.showToast(desc);
                    }
                }
            }
        });
    }

    /**
     * 连续送礼物调此服务
     **/
    void startQuickSendService(String anim_url, int groupCount, String giftId, String giftName, String userId, int pageType, String anim_type, String giftPrice) {
        // The extras carry the gift's animation URL, id, name, animation type, count, price slot
        // and receiver under QuickSendServer's keys.
        final Intent intent = new Intent(mContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.KEY_PAGE_TYPE, pageType);
        intent.putExtra(QuickSendServer.KEY_ANIM_URL, anim_url);
        intent.putExtra(QuickSendServer.KEY_GROUP_COUNT, groupCount);
        intent.putExtra(QuickSendServer.KEY_GIFT_ID, giftId);
        intent.putExtra(QuickSendServer.KEY_GIFT_NAME, giftName);
        intent.putExtra(QuickSendServer.KEY_ANIM_TYPE, anim_type);
        intent.putExtra(QuickSendServer.KEY_GIFT_PRICE, giftPrice);
        intent.putExtra(QuickSendServer.KEY_USER_ID, userId);

        mContext.startService(intent);
    }
}
