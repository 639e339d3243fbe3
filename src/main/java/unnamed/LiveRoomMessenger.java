/*
 * Sends live-room messages over two channels and packs incoming payloads into Handler messages.
 * Room broadcasts (gift, stream update, group stream, status and PK data) are built as JSON
 * strings and sent with ZegoLiveRoom.sendRoomMessage, where errorCode 0 reaches the caller's
 * callback as success and any other code as an error carrying room ID, code and message ID.
 * One-to-one requests go through a new C2CConversation per call, carrying a CustomMessage. The
 * room object starts null, so setZegoLiveRoom must be called before any room send.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.model.ChatEntity;
import com.tencent.TIMConversationType;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveRoomMessenger {
    private String TAG = getClass().getSimpleName();
    private ZegoLiveRoom liveRoom = null;
    private C2CConversation conversation;
    /**
     * Public and written by both setListener and setRoomListener, which do the same thing; this
     * class only stores it and returns it.
     */
    public RoomMessageListener listener;

    public RoomMessageListener getListener() {
        return listener;
    }

    private static LiveRoomMessenger instance = null;


    /**
     * Lazily creates the shared messenger under a class lock; all callers share its room object,
     * listener and last conversation.
     */
    public static LiveRoomMessenger getInstance() {
        if (instance == null) {
            synchronized (LiveRoomMessenger.class) {
                if (instance == null) {
                    instance = new LiveRoomMessenger();
                }
            }
        }
        return instance;
    }


    /**
     * Every room send dereferences this object. Until it is set, those sends throw inside their
     * try blocks, and the caller gets a toast, a log line or a stack trace instead of a callback.
     */
    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        this.liveRoom = zegoLiveRoom;
    }

    public void setListener(RoomMessageListener listener) {
        this.listener = listener;
    }

    /**
     * 设置监听信息的listener
     *
     * @param listener
     */
    public void setRoomListener(RoomMessageListener listener) {

        this.listener = listener;
    }

    /**
     * @param messageType 消息类型
     * @param content     消息内容
     * @param entity      消息发送实体
     * @param callback
     */
    public void sendRoomMessage(int messageType, String content, ChatEntity entity, GiftMessageCallback callback) {
        // Any exception thrown while sending, such as one from an unset room object, ends here
        // with a toast, and the callback is not called.
        try {
            // 参数依次为：消息类型、消息类别、消息优先级、内容
            liveRoom.sendRoomMessage(messageType, 1, 2,
                    content, new IZegoRoomMessageCallback() {
                        @Override
                        public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                            // Only errorCode 0 counts as success, and the callback then gets the
                            // entity that was passed in, not anything returned by the room. For
                            // other codes the message ID goes as a string in the description slot.
                            if (errorCode == 0) {
                                if (callback != null) {
                                    callback.onSuccess(entity);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(roomID, errorCode, "" + messageID);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("发送消息异常");
        }

    }


    /**
     * 发送礼物
     **/
    public void sendGiftMessage(int messageType, ChatEntity body, GiftMessageCallback callback) {
        // buildGiftJson serializes the entity, and the same entity is handed back to the callback
        // on success. If serialization failed, the empty string is still sent.
        sendRoomMessage(messageType, buildGiftJson(body), body, callback);
    }


    /**
     * 构造发送礼物内容为json的字符串
     **/
    private String buildGiftJson(ChatEntity body) {
        // Stays empty if any getter or put throws, for example when body.getGiftdata() returns
        // null.
        String gift = "";
        try {
            // Nested gift part, copied field by field from the entity's gift data, for example
            // {"gifturl":...,"count":3,...}.
            JSONObject giftData = new JSONObject();
            giftData.put("gifturl", body.getGiftdata().getGifturl());
            giftData.put("userid", body.getGiftdata().getUserid());
            giftData.put("count", body.getGiftdata().getCount());
            giftData.put("giftid", body.getGiftdata().getGiftid());
            giftData.put("name", body.getGiftdata().getName());
            giftData.put("animaltype", body.getGiftdata().getAnimaltype());


            // The sender's nickname, id and head URL come from UserSession rather than from the
            // entity. The entity supplies the text, type and point fields, and the gift part goes
            // under "giftdata".
            JSONObject jobj = new JSONObject();
            jobj.put("nickname", UserSession.getNickname());
            jobj.put("userid", UserSession.getUserid());
            jobj.put("headurl", UserSession.getHeadUrl());
            jobj.put("msgContent", body.getMsgContent());
            jobj.put("type", body.getType());
            jobj.put("pointid", body.getPointid());
            jobj.put("pointnickname", body.getPointnickname());
            jobj.put("giftdata", giftData);
            gift = jobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gift;
    }

    /**
     * 发送聊天消息到handler
     **/
    public void sendEntityToHandler(int what, String response, Handler handler) {
        try {
            // Parses the response into one ChatEntity. Any exception here, including one from a
            // null handler, is printed, and nothing is posted.
            ChatEntity entity = JsonUtil.fromJson(response, ChatEntity.class);
            Bundle bundle = new Bundle();
            // The raw list lets a non-String object go under the "data" string-list key; the
            // message carries a one-element list holding that object.
            ArrayList list = new ArrayList();
            list.add(entity);
            bundle.putStringArrayList("data", list);
            Message msg = new Message();
            msg.what = what;
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送PK或者连麦消息到handler
     *
     * @param what
     * @param response
     * @param handler
     */
    public void sendStreamDataToHandler(int what, String response, Handler handler) {
        try {
            // Same packaging as sendEntityToHandler, but the response is parsed as a
            // StreamUpdateInfo.
            StreamUpdateInfo streamUpdateInfo = JsonUtil.fromJson(response, StreamUpdateInfo.class);
            Bundle bundle = new Bundle();
            ArrayList list = new ArrayList();
            list.add(streamUpdateInfo);
            bundle.putStringArrayList("data", list);
            Message msg = new Message();
            msg.what = what;
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 发送多人视频流信息到handler
     *
     * @param what
     * @param response
     * @param handler
     */
    public void sendGroupDataToHandler(int what, String response, Handler handler) {
        try {

            // Same packaging again, with the response parsed as a GroupStreamInfo.
            GroupStreamInfo groupStreamInfo = JsonUtil.fromJson(response, GroupStreamInfo.class);
            Bundle bundle = new Bundle();
            ArrayList list = new ArrayList();
            list.add(groupStreamInfo);
            bundle.putStringArrayList("data", list);
            Message msg = new Message();
            msg.what = what;
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送字符串消息到handler
     **/
    public void sendStringToHandler(int what, String response, Handler handler) {
        try {
            Bundle bundle = new Bundle();
            // The response string goes unparsed as the only list element.
            ArrayList<String> list = new ArrayList<String>();
            list.add(response);
            bundle.putStringArrayList("data", list);
            Message msg = new Message();
            msg.what = what;
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送C2C自定义消息
     *
     * @param customMessageData ：自定义消息内容
     * @param type              :自定义消息的类型
     * @param callback
     */
    public void sendCustomMessage(CustomMessageData customMessageData, int type, ChatMessageCallback callback) {
        try {
            // 发起者是自己时发给对方，否则发回给发起者
            String userId = "";
            // A null from-user ID throws here; the catch then shows the toast, and the callback is
            // never called.
            if (customMessageData.getFromUserId().equals(UserSession.getUserid())) {
                userId = customMessageData.getToUserId();
            } else {
                userId = customMessageData.getFromUserId();
            }

            // A new conversation is made per call and kept in the shared field, replacing the one
            // from any earlier send.
            conversation = new C2CConversation(userId, TIMConversationType.C2C);

            CustomMessage message = new CustomMessage(customMessageData, type);

            conversation.sendMessage(message, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Success data is cast to ChatMessage before it reaches the caller's callback.
                    onSentMessage((ChatMessage) data);
                }

                @Override
                public void onFail(int code, String desc) {
                    Log.i(TAG, "error =-" + code + " message = " + desc);
                    if (null != callback) {
                        callback.onFail(code, desc);
                    }
                }

                public void onSentMessage(ChatMessage chatMessage) {
                    if (null != callback) {
                        callback.onSuccess(chatMessage);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast("发送请求异常，无法通知到对方");
        }
    }


    /**
     * 向指定用户发送自定义请求消息
     *
     * @param userid   接收方
     * @param type     自定义消息的类型
     * @param callback
     */
    public void sendRequestMessage(String userid, int type, ChatMessageCallback callback) {
        // Unlike sendCustomMessage, the receiver is the given userid, with no direction check.
        try {
            conversation = new C2CConversation(userid, TIMConversationType.C2C);

            // The payload is an empty CustomMessageContent, so only the type distinguishes one
            // request from another.
            CustomMessage message = new CustomMessage(new CustomMessageContent(), type);

            conversation.sendMessage(message, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    onSentMessage((ChatMessage) data);
                }

                @Override
                public void onFail(int code, String desc) {
                    // Failure code and text pass straight to the callback; with a null callback,
                    // both outcomes are silent.
                    Log.i(TAG, "error =-" + code + " message = " + desc);
                    if (null != callback) {
                        callback.onFail(code, desc);
                    }
                }

                public void onSentMessage(ChatMessage chatMessage) {
                    if (null != callback) {
                        callback.onSuccess(chatMessage);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast("发送请求异常，无法通知到对方");
        }
    }

    /**
     * 发送pk、连麦流变化的信息
     *
     * @param messageType
     * @param streamUpdateInfo
     */
    public void sendStreamUpdateMessage(int messageType, final StreamUpdateInfo streamUpdateInfo, final SendMessageCallback callback) {
        try {
            // Carries room, type, user, both stream IDs and the three PK timing values, for
            // example {"room_id":...,"pkTime":...,"timeOut":...}.
            JSONObject jobj = new JSONObject();
            jobj.put("room_id", streamUpdateInfo.getRoom_id());
            jobj.put("type", streamUpdateInfo.getType());
            jobj.put("user_id", streamUpdateInfo.getUser_id());
            jobj.put("stream_id", streamUpdateInfo.getStream_id());
            jobj.put("mix_stream_id", streamUpdateInfo.getMix_stream_id());
            jobj.put("timeOut", streamUpdateInfo.getTimeOut());
            jobj.put("pkTime", streamUpdateInfo.getPkTime());
            jobj.put("pkPuniTime", streamUpdateInfo.getPkPuniTime());
            String content = jobj.toString();
            // Uses the same category 1 and priority 2 as the other room sends; on success the
            // callback gets the same StreamUpdateInfo object that was passed in.
            liveRoom.sendRoomMessage(messageType, 1, 2, content, new IZegoRoomMessageCallback() {
                @Override
                public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                    Log.i(TAG, "sendStreamUpdateMsg  errorCode |" + errorCode + "| roomID |" + messageID);
                    if (errorCode == 0) {
                        if (callback != null) {
                            callback.onSuccess(streamUpdateInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(roomID, errorCode, "" + messageID);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Exceptions here, such as one from a null info object or an unset room, are only
            // logged; the callback is not called.
            Log.i(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }

    }

    /**
     * 发送多人流变化的信息
     *
     * @param messageType     消息类型
     * @param groupStreamInfo 信息内容
     * @param callback
     */
    public void sendGroupStreamMessage(int messageType, final GroupStreamInfo groupStreamInfo, final GroupStreamCallback callback) {
        try {
            // Group stream payload with nickname, user ID, head URL, stream ID and user count;
            // result handling matches sendStreamUpdateMessage.
            JSONObject jobj = new JSONObject();
            jobj.put("nickname", groupStreamInfo.getNickname());
            jobj.put("userId", groupStreamInfo.getUserId());
            jobj.put("headurl", groupStreamInfo.getHeadurl());
            jobj.put("streamid", groupStreamInfo.getStreamid());
            jobj.put("userNum", groupStreamInfo.getUserNum());

            String content = jobj.toString();
            liveRoom.sendRoomMessage(messageType, 1, 2, content, new IZegoRoomMessageCallback() {
                @Override
                public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                    Log.i(TAG, "sendStreamUpdateMsg  errorCode |" + errorCode + "| roomID |" + messageID);
                    if (errorCode == 0) {
                        if (callback != null) {
                            callback.onSuccess(groupStreamInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(roomID, errorCode, "" + messageID);
                        }
                    }

                }
            });
        } catch (Exception e) {
            Log.i(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }
    }

    /**
     * 发送状态给群组信息
     *
     * @param messageType 消息类型
     * @param status
     * @param callback
     */
    public void sendStatusMessage(int messageType, int status, final StatusCallback callback) {
        try {
            JSONObject jobj = new JSONObject();
            // Content is only the status, so status 2 gives {"status":2}; success calls onSuccess
            // with no argument.
            jobj.put("status", status);
            String content = jobj.toString();
            liveRoom.sendRoomMessage(messageType, 1, 2, content, new IZegoRoomMessageCallback() {
                @Override
                public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                    Log.i(TAG, "sendStreamUpdateMsg  errorCode |" + errorCode + "| roomID |" + messageID);
                    if (errorCode == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(roomID, errorCode, "" + messageID);
                        }
                    }

                }
            });
        } catch (Exception e) {
            Log.i(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }
    }

    /**
     * 发送pk的数据给群组
     */
    public void sendPkDataToGroup(int messageType, PkStatusInfo pkStatusInfo) {
        try {
            String content = "";
            // Inner try: if building the JSON fails, content stays empty and the empty string is
            // still broadcast.
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("self_pk_result_value", pkStatusInfo.getPkSelfResult());
                jobj.put("other_pk_result_value", pkStatusInfo.getPkOtherResult());
                jobj.put("pk_status", pkStatusInfo.getPkStatus());
                jobj.put("pk_remain_time", pkStatusInfo.getPkRemainTime());
                content = jobj.toString();
            } catch (Exception e) {
                Log.i(TAG, "sendPKDaatToGroup exception  = " + e.toString());
            }
            // The result is only logged; the caller gets no notice of success or failure.
            liveRoom.sendRoomMessage(messageType, 1, 2, content, new IZegoRoomMessageCallback() {
                @Override
                public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                    Log.i(TAG, "sendPKDaatToGroup  errorCode |" + errorCode + "| roomID |" + messageID);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
