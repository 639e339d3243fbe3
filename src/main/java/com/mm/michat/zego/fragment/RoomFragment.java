/*
 * Joins the room's message callbacks to the overlay's views. Room messages come in through
 * onRecvRoomMessage, are packed by LiveRoomMessenger into a Message, and come back through
 * mHandler on the main looper. There they either append to chatList, which chatAdapter shows, or
 * go on to ZegoLiveActivity.onStreamUpdate. Link and PK state is kept in linkData, linkMemberType
 * and the shared LiveStatusManager. Login failures and kick-outs close the hosting activity.
 * initView must have run before switchLiveInfo or the PK timer methods, because they use the views
 * it finds.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatListAdapter;
import unnamed.CustomMessageData;
import unnamed.ItemClickCallback;
import unnamed.LiveRoomMessenger;
import unnamed.LiveStatusManager;
import unnamed.RoomStateConstants;
import unnamed.StreamUpdateInfo;
import unnamed.ToastUtil;

/**
 * 直播间浮层：房间信息、聊天列表和 PK 倒计时。它是房间的消息监听者，收到的房间消息
 * 经 LiveRoomMessenger 打包后交给自己的 handler：流变化消息（类型 10000）交给直播间，
 * 其余的聊天、礼物消息进聊天列表。
 */
public class RoomFragment extends RoomBaseFragment implements unnamed.RoomMessageListener {
    String TAG = getClass().getSimpleName();

    /**
     * These are Message.what codes used only between onRecvRoomMessage and mHandler. They are
     * separate from the room message types.
     */
    static final int MSG_CHAT = 1;
    static final int MSG_STREAM_UPDATE = 2;
    /** sendMixStreamUpdate 所用的房间消息类型 */
    public static final int ROOM_MSG_STREAM_UPDATE = 10000;

    /** 当前 PK / 连麦的双方 */
    public CustomMessageData linkData;
    /** 1 为与主播连麦的成员 */
    public int linkMemberType = 0;

    /**
     * This is the same list object that chatAdapter is built on, so an add followed by
     * notifyDataSetChanged is enough to show a new line.
     */
    private final List<ChatEntity> chatList = new ArrayList<>();
    private ChatListAdapter chatAdapter;
    private TextView roomTitle;
    private TextView pkTimer;

    /**
     * The handler is bound to the main looper, so chatList, the adapter and the activity call run
     * on the UI thread whatever thread posts the message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // LiveRoomMessenger puts the parsed object as element 0 of "data".
            Object data = ((ArrayList) msg.getData().getStringArrayList("data")).get(0);
            switch (msg.what) {
                case MSG_CHAT:
                    // The cast follows the code: a MSG_CHAT message always carries what
                    // sendEntityToHandler put into it.
                    chatList.add((ChatEntity) data);
                    chatAdapter.notifyDataSetChanged();
                    break;
                case MSG_STREAM_UPDATE:
                    ((ZegoLiveActivity) getActivity()).onStreamUpdate((StreamUpdateInfo) data);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment registers itself as the room listener as soon as it is attached, which is
        // before its views exist.
        LiveRoomMessenger.getInstance().setRoomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room;
    }

    @Override
    protected void initView(View view) {
        roomTitle = (TextView) view.findViewById(R.id.tv_room_title);
        pkTimer = (TextView) view.findViewById(R.id.tv_pk_timer);
        chatAdapter = new ChatListAdapter(getActivity(), chatList);
        chatAdapter.setListener(new ItemClickCallback<ChatEntity>() {
            @Override
            public void onClick(ChatEntity item) {
                Log.i(TAG, "chat item " + item.getUserid());
            }
        });
        ((ListView) view.findViewById(R.id.chat_list)).setAdapter(chatAdapter);
    }

    @Override
    protected void initData() {
        // Only an audience member entering with a known room gets the room shown at start. An
        // anchor, or a null liveListInfo, keeps the layout as it was inflated.
        if (LiveConstants.liveListInfo != null && !LiveConstants.isAnchor) {
            switchLiveInfo(LiveConstants.liveListInfo);
        }
    }

    /** 切换到另一个直播间：换标题，清空聊天 */
    public void switchLiveInfo(LiveListInfo info) {
        roomTitle.setText(info.nick_name);
        // The old room's chat is dropped, so no messages carry over to the new room.
        chatAdapter.clear();
    }

    public void setLinking(boolean linking) {
        // This writes the shared LiveStatusManager, so other screens reading linkState see the
        // change. true maps to LINKING and false maps to DISABLED.
        LiveStatusManager.getInstance().linkState = linking ? RoomStateConstants.LINK_MIC_STATE_LINKING : RoomStateConstants.LINK_MIC_STATE_DISABLED;
    }

    public void stopLink() {
        setLinking(false);
        // The link flag and the member type are reset together, so linkMemberType 1 never remains
        // once the link is off.
        linkMemberType = 0;
    }

    public void stopPkLink() {
        stopPkTimer();
        // Clearing linkData marks that no PK pair is active.
        linkData = null;
    }

    public void startPkTimer(int pkTime, int pkPuniTime) {
        // The two values fill the string resource's format arguments. For example,
        // startPkTimer(300, 60) fills in 300 and 60. The text is set once here and is not counted
        // down in this class.
        pkTimer.setText(getString(R.string.live_pk_time, pkTime, pkPuniTime));
        pkTimer.setVisibility(View.VISIBLE);
    }

    public void stopPkTimer() {
        // GONE also frees the timer's space in the layout.
        pkTimer.setVisibility(View.GONE);
    }

    public void handleBackPressed() {
        getActivity().finish();
    }

    @Override
    public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] roomMessageList) {
        for (ZegoRoomMessage message : roomMessageList) {
            // A message whose type is 10000 carries stream data. Every other type, including chat
            // and gift messages, is parsed as a ChatEntity.
            if (message.messageType == ROOM_MSG_STREAM_UPDATE) {
                LiveRoomMessenger.getInstance().sendStreamDataToHandler(MSG_STREAM_UPDATE, message.content, mHandler);
            } else {
                LiveRoomMessenger.getInstance().sendEntityToHandler(MSG_CHAT, message.content, mHandler);
            }
        }
    }

    @Override
    public void onAnchorLoginSuccess(int errorCode, ZegoStreamInfo[] streamInfos) {
        Log.i(TAG, "onAnchorLoginSuccess");
    }

    @Override
    public void onAudienceLoginSuccess(int errorCode, ZegoStreamInfo[] streamInfos) {
        Log.i(TAG, "onAudienceLoginSuccess streams = " + streamInfos.length);
    }

    @Override
    public void onAnchorLoginFailed(int errorCode, ZegoStreamInfo[] streamInfos) {
        // A failed login leaves nothing to show, so the activity is closed. The anchor and
        // audience failures are handled the same way.
        getActivity().finish();
    }

    @Override
    public void onAudienceLoginFailed(int errorCode, ZegoStreamInfo[] streamInfos) {
        getActivity().finish();
    }

    @Override
    public void onKickOut(int reason, String roomId) {
        // The toast text is read before finish, while the fragment is still attached.
        ToastUtil.showToast(getString(R.string.live_kick_out));
        getActivity().finish();
    }

    @Override
    public void onDisconnect(int errorCode, String roomId) {
        // After a disconnect the user only sees a toast. The activity stays open so that a
        // reconnect can follow.
        ToastUtil.showToast(getString(R.string.live_disconnect));
    }

    @Override
    public void onReconnect(int errorCode, String roomId) {
        Log.i(TAG, "onReconnect " + roomId);
    }

    @Override
    public void onTempBroken(int errorCode, String roomId) {
        Log.i(TAG, "onTempBroken " + roomId);
    }

    /**
     * User list changes, conversation messages and big-room messages are ignored by this fragment.
     */
    @Override
    public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
    }

    @Override
    public void onRecvConversationMessage(String roomId, String conversationId, ZegoConversationMessage message) {
    }

    @Override
    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages) {
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        Log.i(TAG, "onPublishStateUpdate " + streamID + " " + stateCode);
    }
}
