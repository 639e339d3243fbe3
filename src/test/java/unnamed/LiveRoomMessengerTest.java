/*
 * Drives LiveRoomMessenger end to end. roomPair logs a sender and a listener into the same Zego
 * room, and the listener's IM callback appends each delivered room message to received. A shared
 * Recorder turns every success, error or failure callback into a string in results. Tests send
 * through the messenger, idle the main looper, then compare results and the JSON content of
 * received messages. UserSession is set before each test because outgoing gift messages must carry
 * that userid and nickname.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.zego.fragment.RoomFragment;
import com.tencent.TIMCustomElem;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomMessengerTest {
    private final LiveRoomMessenger messenger = LiveRoomMessenger.getInstance();
    /**
     * Filled only by the listener's onRecvRoomMessage, in delivery order; content(i) parses
     * entries from it.
     */
    private final List<ZegoRoomMessage> received = new ArrayList<>();
    /**
     * One string per callback the Recorder receives, so its order shows which sends reported back
     * and in what sequence.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Ignores the login outcome, so roomPair neither waits for nor checks a successful login.
     */
    static final IZegoLoginCompletionCallback NO_LOGIN_CHECK = new IZegoLoginCompletionCallback() {
        @Override
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
        }
    };

    @Before
    public void setUp() {
        UserSession.setUserid("u1");
        UserSession.setNickname("Me");
    }

    /**
     * Returns only the sender; the listener only records what arrives, so anything the sender
     * posts to roomId shows up in received.
     */
    ZegoLiveRoom roomPair(String roomId) {
        ZegoLiveRoom sender = new ZegoLiveRoom();
        ZegoLiveRoom listener = new ZegoLiveRoom();
        sender.loginRoom(roomId, 1, NO_LOGIN_CHECK);
        listener.loginRoom(roomId, 2, NO_LOGIN_CHECK);
        listener.setZegoIMCallback(new IZegoIMCallback() {
            public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
            }

            // Records only listMsg[0] from each delivery.
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
                received.add(listMsg[0]);
            }

            public void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message) {
            }

            public void onUpdateOnlineCount(String roomID, int onlineCount) {
            }

            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] listMsg) {
            }
        });
        return sender;
    }

    /** Records what each send reports. */
    class Recorder implements GiftMessageCallback, SendMessageCallback, GroupStreamCallback, StatusCallback, ChatMessageCallback {
        public void onSuccess(ChatEntity entity) {
            results.add("entity " + entity.getType());
        }

        public void onSuccess(StreamUpdateInfo streamInfo) {
            results.add("stream " + streamInfo.getStream_id());
        }

        public void onSuccess(GroupStreamInfo groupStreamInfo) {
            results.add("group " + groupStreamInfo.getUserId());
        }

        public void onSuccess() {
            results.add("status");
        }

        public void onError(String roomID, int errorCode, String messageID) {
            results.add("error " + roomID + " " + errorCode);
        }

        /**
         * Formats the conversation peer and the custom element's bytes as text, which lets the
         * custom-message test check both the recipient and the JSON payload in one string.
         */
        public void onSuccess(ChatMessage chatMessage) {
            results.add("sent to " + chatMessage.getMessage().getConversationPeer()
                    + " " + new String(((TIMCustomElem) chatMessage.getMessage().getElement(0)).getData()));
        }

        public void onFail(int errorCode, String desc) {
            results.add("fail " + errorCode);
        }
    }

    private final Recorder recorder = new Recorder();

    /**
     * Parses the content of the i-th received message as JSON; throws if that content is not JSON.
     */
    JSONObject content(int i) throws Exception {
        return new JSONObject(received.get(i).content);
    }

    @Test
    public void roomSendsReachTheRoomAndTheirCallbacks() throws Exception {
        messenger.setZegoLiveRoom(roomPair("room-a"));
        // A gift entity with type 200 and nested giftdata; the assertions below check that the
        // sent content also carries nickname and userid from UserSession.
        ChatEntity gift = new Gson().fromJson("{\"type\":200,\"msgContent\":\"送\",\"giftdata\":{\"giftid\":\"g1\",\"count\":2,\"name\":\"rose\"}}", ChatEntity.class);
        messenger.sendGiftMessage(200, gift, recorder);
        // Sent with a null entity and a null callback, so it adds a message to received but
        // nothing to results.
        messenger.sendRoomMessage(400, "{\"msgContent\":\"hi\"}", null, null);
        StreamUpdateInfo update = new StreamUpdateInfo();
        update.setType(3);
        update.setStream_id("s2");
        messenger.sendStreamUpdateMessage(RoomFragment.ROOM_MSG_STREAM_UPDATE, update, recorder);
        GroupStreamInfo group = new Gson().fromJson("{\"userId\":\"u5\",\"userNum\":2}", GroupStreamInfo.class);
        messenger.sendGroupStreamMessage(10001, group, recorder);
        messenger.sendStatusMessage(10002, 1, recorder);
        PkStatusInfo pk = new PkStatusInfo();
        pk.setPkSelfResult("10");
        pk.setPkStatus(RoomStateConstants.PK_STATUS_PKING);
        // sendPkDataToGroup takes no callback, so it becomes the sixth received message with no
        // entry in results.
        messenger.sendPkDataToGroup(10003, pk);
        // Runs whatever the sends posted to the main looper before the assertions look at results.
        ShadowLooper.idleMainLooper();

        // The order follows the send order (gift, stream update, group stream, status); the plain
        // room message and the PK send report nothing.
        assertEquals("[entity 200, stream s2, group u5, status]", results.toString());
        assertEquals(6, received.size());
        JSONObject giftJson = content(0);
        assertEquals(200, received.get(0).messageType);
        assertEquals("Me", giftJson.getString("nickname"));
        assertEquals("u1", giftJson.getString("userid"));
        assertEquals("rose", giftJson.getJSONObject("giftdata").getString("name"));
        assertEquals(2, giftJson.getJSONObject("giftdata").getInt("count"));
        assertEquals("hi", content(1).getString("msgContent"));
        assertEquals(3, content(2).getInt("type"));
        assertEquals("s2", content(2).getString("stream_id"));
        assertEquals("u5", content(3).getString("userId"));
        // The status send produces exactly this string, so its content is compared literally
        // rather than parsed.
        assertEquals("{\"status\":1}", received.get(4).content);
        // PK fields are renamed in the sent content: pkSelfResult goes out as self_pk_result_value
        // and pkStatus as pk_status.
        assertEquals("10", content(5).getString("self_pk_result_value"));
        assertEquals(RoomStateConstants.PK_STATUS_PKING, content(5).getInt("pk_status"));
    }

    @Test
    public void sendsFailWithoutRoomLoginOrRoom() {
        ChatEntity gift = new Gson().fromJson("{\"type\":200}", ChatEntity.class);
        // A ZegoLiveRoom that never logged in makes the gift send reach onError with a null roomID
        // and error code 1.
        messenger.setZegoLiveRoom(new ZegoLiveRoom());
        messenger.sendGiftMessage(200, gift, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals("[error null 1]", results.toString());

        // With no room at all the send does not reach the recorder and only a toast is shown; the
        // status send with a null callback adds nothing either, so results stays at one entry.
        messenger.setZegoLiveRoom(null);
        messenger.sendRoomMessage(400, "x", gift, recorder);
        assertEquals("发送消息异常", ShadowToast.getTextOfLatestToast());
        messenger.sendStatusMessage(10002, 1, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
    }

    @Test
    public void customMessagesGoToTheOtherPartyOrFail() {
        Gson gson = new Gson();
        // Sent from u1, so the peer is the toUserId u2; the next call is addressed to u1 and
        // therefore goes to the fromUserId u3. The payload wraps userAction and the serialized
        // data, with zero defaults for the numeric fields.
        messenger.sendCustomMessage(gson.fromJson("{\"fromUserId\":\"u1\",\"toUserId\":\"u2\"}", CustomMessageData.class), 3, recorder);
        messenger.sendCustomMessage(gson.fromJson("{\"fromUserId\":\"u3\",\"toUserId\":\"u1\"}", CustomMessageData.class), 4, recorder);
        messenger.sendRequestMessage("u4", 5, recorder);
        // An empty user id fails through onFail with code 6014 instead of sending.
        messenger.sendRequestMessage("", 5, recorder);
        assertEquals("sent to u2 {\"userAction\":3,\"data\":{\"fromUserId\":\"u1\",\"toUserId\":\"u2\",\"pkTime\":0,\"pkPuniTime\":0,\"timeOut\":0}}", results.get(0));
        assertTrue(results.get(1).startsWith("sent to u3 {\"userAction\":4"));
        assertEquals("sent to u4 {\"userAction\":5,\"data\":{}}", results.get(2));
        assertEquals("fail 6014", results.get(3));

        // A CustomMessageData without ids shows a toast and calls neither callback, so results
        // stays at four.
        messenger.sendCustomMessage(new CustomMessageData(), 3, recorder);
        assertEquals("发送请求异常，无法通知到对方", ShadowToast.getTextOfLatestToast());
        assertEquals(4, results.size());
    }

    @Test
    public void payloadsReachTheHandlerAsElementZeroOfData() {
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The Looper recycles a Message after handleMessage returns, so a copy is kept for
                // the assertions.
                Message copy = new Message();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        };
        // Each call posts its payload under the given what; the entity, stream and group variants
        // parse JSON into ChatEntity, StreamUpdateInfo and GroupStreamInfo, while
        // sendStringToHandler passes the string as is.
        messenger.sendEntityToHandler(1, "{\"nickname\":\"Ann\",\"type\":400}", handler);
        messenger.sendStreamDataToHandler(2, "{\"type\":4,\"stream_id\":\"s9\"}", handler);
        messenger.sendGroupDataToHandler(3, "{\"streamid\":\"g7\"}", handler);
        messenger.sendStringToHandler(4, "raw", handler);
        // Unparseable JSON posts nothing, which is why five sends yield four messages.
        messenger.sendEntityToHandler(5, "not json", handler);
        ShadowLooper.idleMainLooper();

        assertEquals(4, messages.size());
        assertEquals("Ann", ((ChatEntity) first(messages.get(0))).getNickname());
        assertEquals("s9", ((StreamUpdateInfo) first(messages.get(1))).getStream_id());
        assertEquals("g7", ((GroupStreamInfo) first(messages.get(2))).getStreamid());
        assertEquals("raw", first(messages.get(3)));
        assertEquals(4, messages.get(3).what);
    }

    /**
     * The payload travels as element 0 of the "data" list in the message's Bundle; the raw cast
     * lets non-String objects be read back.
     */
    static Object first(Message msg) {
        return ((ArrayList) msg.getData().getStringArrayList("data")).get(0);
    }
}
