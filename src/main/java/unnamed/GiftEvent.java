/*
 * EventBus payload for a sent gift: the gift, count, receiver, animation and the server's send
 * result.
 */
package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * 送礼成功事件：礼物、数量、接收者和送礼结果。
 */
public class GiftEvent {
    public String animUrl;
    public int count;
    public String giftId;
    public String giftName;
    public String userId;
    public String animType;
    public SendGiftBean result;

    public GiftEvent(String animUrl, int count, String giftId, String giftName, String userId, String animType, SendGiftBean result) {
        this.animUrl = animUrl;
        this.count = count;
        this.giftId = giftId;
        this.giftName = giftName;
        this.userId = userId;
        this.animType = animType;
        this.result = result;
    }
}
