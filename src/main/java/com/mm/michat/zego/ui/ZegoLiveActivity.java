/*
 * Runs a Zego live room for either an anchor or an audience member, as chosen by the static
 * LiveConstants.isAnchor flag. Startup reads the room info, derives roomId, logs into the room and
 * installs room, IM and either publisher or player callbacks. Most of these callbacks forward
 * events to the LiveRoomMessenger listener or to base-class handlers. For PK linking it moves the
 * video between mainViewLive and the two PK views, starts and stops plays, and broadcasts a
 * StreamUpdateInfo with type 1 to 4 that other clients handle in onStreamUpdate. As anchor it also
 * asks ZegoStreamMixer for a side-by-side mixed stream, whose result comes back through
 * onMixStreamResult.
 */
package com.mm.michat.zego.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.widgets.ViewLive;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamCallback;
import com.zego.zegoavkit2.mixstream.ZegoCompleteMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserInfoManager;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.ZegoConfigManager;
import unnamed.LiveStatusManager;
import unnamed.ChatMessageCallback;
import unnamed.SendMessageCallback;
import unnamed.LiveRoomMessenger;
import unnamed.CustomMessageData;
import unnamed.RoomMessageType;
import unnamed.StreamUpdateInfo;
import org.greenrobot.eventbus.EventBus;

public class ZegoLiveActivity extends BaseSubLiveActivity {
    String TAG=getClass().getSimpleName();


    /**
     * Guards the audience path of readIntentExtras so this instance appends its room to the static
     * liveListInfos list at most once.
     */
    private boolean roomAdded=false;
    /**
     * Input layout for the mixer: empty until initMixStreamList adds the own stream, then at most
     * two entries, because addMixStream only adds when exactly one is present.
     */
    protected List<ZegoMixStreamInfo> mixStreamList = new ArrayList<>();
    private ZegoStreamMixer streamMixer = new ZegoStreamMixer();
    /**
     * Sequence number for the next mixer request; mixStreams passes the current value and then
     * increments it, so the first request uses 1.
     */
    private int mixSeq = 1;

    /**
     * Stream shown in pkRightViewLive during PK; acceptPkRequest stops it when it is replaced, and
     * bindLinkMember stops it when PK ends.
     */
    public  String pkStreamId="";


    /**
     * Bound to the main looper, so the delayed front-camera switch that loginRoom schedules runs
     * on the UI thread; any message code other than 0 is ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    zegoLiveRoom.setFrontCam(true);
                    break;
            }
        }
    };


    @Override
    protected void readIntentExtras(Bundle savedInstanceState) {
        // Only a fresh start reads the intent; after recreation, the static
        // LiveConstants.liveListInfo set earlier is kept as it is.
        if(savedInstanceState==null){
            LiveConstants.liveListInfo = (LiveListInfo) getIntent().getSerializableExtra("LiveListInfo");
            if (!LiveConstants.isAnchor&&!roomAdded){
                LiveConstants.liveListInfos.add(LiveConstants.liveListInfo);
                roomAdded=true;

            }
        }
    }

    @Override
    protected void switchRoom(int index) {
        Log.i(TAG,"switchRoom index = "+index);
        // Only an audience member with at least two rooms can switch. The old streams are stopped
        // and the room is left before roomId is replaced, and joinRoom then logs into the new
        // roomId and installs fresh callbacks.
        if (!LiveConstants.isAnchor&&LiveConstants.liveListInfos.size()>1){
            roomFragment.switchLiveInfo(LiveConstants.liveListInfos.get(index));
            stopAllStreams();
            roomId=LiveConstants.liveListInfos.get(index).room_id;
            zegoLiveRoom.logoutRoom();
            joinRoom();
        }

    }



    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        super.doBusiness(savedInstanceState);
        Log.i(TAG,"doBusiness");

        // roomId has to be set before joinRoom, because loginRoom sends it to the SDK.
        setupRoomId();
        joinRoom();
    }


    void setupRoomId(){
        // Gives the messenger the same room object that the login and the callbacks below use.
        LiveRoomMessenger.getInstance().setZegoLiveRoom(zegoLiveRoom);
        if (LiveConstants.isAnchor){
            // The anchor publishes under the room number, so roomId and publishStreamId are the
            // same string, for example "1234" for room number 1234; onStreamUpdate and
            // onMemberJoined depend on this when they play roomId as the anchor's stream.
            publishStreamId = roomId = "" +  UserInfoManager.getInstance().getRoomNumber(UserSession.getUserid());

        }else {
            // Relies on readIntentExtras having stored the room info for the audience.
            roomId=LiveConstants.liveListInfo.room_id;
        }

    }

    void joinRoom(){
        // The login call comes first, and the room, IM and role callbacks are installed right
        // after it returns; an anchor gets only the publisher callback and an audience member only
        // the player callback.
        loginRoom(LiveConstants.isAnchor);
        setRoomCallback();
        setImCallback();
        if (LiveConstants.isAnchor){
            setPublisherCallback();
        }else {
            setPlayerCallback();
        }

    }

    void loginRoom(final boolean isAnchor) {
        zegoLiveRoom.setRoomConfig(false, true);
        // 1 = anchor, 2 = audience
        int role;
        if (isAnchor) {
            role = 1;
        } else {
            role = 2;
        }
        Log.i(TAG,"setZegoLoginRoom mRoomID = "+roomId);
        // The completion gives 0 for success. On success the anchor marks itself publishing and
        // the audience handles the streams already in the room; on failure the base handler runs
        // first. The messenger listener is then told the result for the matching role.
        zegoLiveRoom.loginRoom(roomId, role, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {

                ErrorReporter.getInstance().reportLoginResult(isAnchor,errorCode);
                Log.i(TAG,"loginRoom errorCode = "+errorCode);
                if (errorCode == 0) {
                    if (isAnchor) {
                        setPublishState(true);
                        LiveRoomMessenger.getInstance().getListener().onAnchorLoginSuccess(errorCode,zegoStreamInfos);

                        // The rear camera is chosen now and the front one again 200 ms later through
                        // message 0 of mHandler, which runs on the main looper.
                        if (frontCamEnabled) {
                            zegoLiveRoom.setFrontCam(false);
                            mHandler.sendEmptyMessageDelayed(0, 200);
                        }



                    } else {
                        handleLoginStreams(zegoStreamInfos);
                        LiveRoomMessenger.getInstance().getListener().onAudienceLoginSuccess(errorCode,zegoStreamInfos);

                    }

                } else{
                    handleLoginFailed(errorCode);
                    if (isAnchor) {
                        LiveRoomMessenger.getInstance().getListener().onAnchorLoginFailed(errorCode,zegoStreamInfos);

                    }else {
                        LiveRoomMessenger.getInstance().getListener().onAudienceLoginFailed(errorCode,zegoStreamInfos);

                    }
                }
            }
        });

        // For the audience, the quick-play stream IDs are only logged here; nothing in this method
        // starts playing them.
        if (!isAnchor && quickPlayStreamIds != null && quickPlayStreamIds.size() > 0) {
            for (String streamID : quickPlayStreamIds) {
                Log.w("SingleAnchorPlayA", "Quick play: " + streamID);
            }
        }
    }
    void setImCallback(){
        // Every IM event except the online count is passed on unchanged to the messenger listener;
        // the count is only logged.
        zegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
                LiveRoomMessenger.getInstance().getListener().onUserUpdate(listUser,updateType);
                Log.i(TAG,"onUserUpdate ");
            }

            @Override
            public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] roomMessageList) {
                LiveRoomMessenger.getInstance().getListener().onRecvRoomMessage(roomId,roomMessageList);
                Log.i(TAG,"onRecvRoomMessage roomID="+roomId);
            }

            @Override
            public void onRecvConversationMessage(String roomId, String conversationId, ZegoConversationMessage zegoConversationMessage) {
                LiveRoomMessenger.getInstance().getListener().onRecvConversationMessage(roomId,conversationId,zegoConversationMessage);
                Log.i(TAG,"onRecvConversationMessage ");
            }

            @Override
            public void onUpdateOnlineCount(String roomId, int count) {
                Log.i(TAG,"onUpdateOnlineCount Count: " + count);
            }

            @Override
            public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessages) {
                Log.i(TAG,"onRecvBigRoomMessage "+roomId);
                LiveRoomMessenger.getInstance().getListener().onRecvBigRoomMessage(roomId,zegoBigRoomMessages);

            }
        });
    }



    void setPlayerCallback(){
        zegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                Log.i(TAG,"onPlayStateUpdate stateCode = "+stateCode +" streamID = "+ streamID);
                // State code 0 means playback started; any other code goes to the failure handler
                // along with the stream ID.
                if (stateCode == 0) {
                    handlePlaySuccess(streamID);
                } else {
                    handlePlayFailed(stateCode, streamID);
                }

            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
               // Only the quality level, frame rate and video bitrate are passed on from the
               // quality report.
               handlePlayQuality(streamID,streamQuality.quality,streamQuality.videoFPS,streamQuality.videoBitrate);
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
                Log.i(TAG,"onInviteJoinLiveRequest");
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {
                Log.i(TAG,"onRecvEndJoinLiveCommand");
                // An end-join-live command from the anchor makes the fragment stop the link on
                // this side.
                roomFragment.stopLink();


            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                Log.i(TAG,"onVideoSizeChangedTo streamID|" + streamID + "|" + "width|" + width + "|" + "height|" + height);
                handleVideoSizeChanged(streamID,width,height);
            }
        });
    }
    void setRoomCallback(){
        zegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomId) {
                LiveRoomMessenger.getInstance().getListener().onKickOut(reason,roomId);
            }

            @Override
            public void onDisconnect(int errorCode, String roomId) {
                LiveRoomMessenger.getInstance().getListener().onDisconnect(errorCode,roomId);
            }

            @Override
            public void onReconnect(int errorCode, String roomId) {
                LiveRoomMessenger.getInstance().getListener().onReconnect(errorCode,roomId);
            }

            @Override
            public void onTempBroken(int errorCode, String roomId) {
                LiveRoomMessenger.getInstance().getListener().onTempBroken(errorCode,roomId);
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomId) {
                // Null or empty updates are skipped, and so are types other than the two handled
                // below.
                if (listStream != null && listStream.length > 0) {
                    Log.i(TAG,"onStreamUpdated");
                    switch (type) {

                        case 2001: // streams added
                            handleStreamsAdded(listStream, roomId);
                            break;
                        case 2002: // streams deleted
                            handleStreamsDeleted(listStream, roomId);
                            break;
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomId) {
                Log.i(TAG,"onStreamExtraInfoUpdated");
            }

            @Override
            public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {

            }
        });
    }

    void setPublisherCallback(){
        zegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {

            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                Log.i(TAG,"onPublishStateUpdate streamID =" + streamID);
                // The local success or failure handling runs before the messenger listener hears
                // about the state change.
                if (stateCode == 0) {
                    handlePublishSuccess(streamID,streamInfo);
                }else {
                    handlePublishFailed(stateCode,streamID);

                }
                LiveRoomMessenger.getInstance().getListener().onPublishStateUpdate(stateCode,streamID,streamInfo);
            }

            @Override
            public void onJoinLiveRequest(final int seq, final String fromUserId, final String fromUserName, String roomId) {
                Log.d(TAG, "onJoinLiveRequest seq| " + seq + " fromUserID|" + fromUserId + " fromUserName|" + fromUserName +" roomID|" + roomId);
                handleJoinLiveRequest(seq,fromUserId,fromUserName,roomId);
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
              handlePublishQuality(streamID,streamQuality.quality,streamQuality.videoFPS,streamQuality.videoBitrate);
            }

            @Override
            public AuxData onAuxCallback( int dataLen) {
                // The SDK uses the AuxData returned here, which comes from the base-class handler
                // for the requested length.
                return handleAuxCallback(dataLen);
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                Log.d(TAG,"onCaptureVideoSizeChangedTo width| "+width+"|"+"height|"+height);
            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String streamID, HashMap<String, Object> info) {
                // This publisher-side mix report is only logged; mix results are handled through
                // the streamMixer callback set below.
                Log.i(TAG,"onMixStreamConfigUpdate streamID =" + streamID);
            }
        });

        // Routes each result of a mixStream request to onMixStreamResult.
        streamMixer.setCallback(new IZegoMixStreamCallback() {
            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info) {
                onMixStreamResult(errorCode, mixStreamID, info);
            }
        });
    }




    @Override
    protected void initLiveView() {

    }
    @Override
    protected void showControls() {
        // The inner controls view is only shown when the layout holding it exists.
        if (controlsLayout!=null){
            controlsLayout.setVisibility(View.VISIBLE);
            if (controlsView!=null){
                controlsView.setVisibility(View.VISIBLE);
                controlsView.show();
            }
        }


    }

    @Override
    protected void hideControls() {
        // Same null rules as showControls, so calling this before the views exist has no effect.
        if (controlsLayout!=null){
            controlsLayout.setVisibility(View.GONE);
            if (controlsView!=null){
                controlsView.setVisibility(View.GONE);
                controlsView.hide();
            }
        }

    }

    @Override
    protected void toggleControls() {

    }

    @Override
    protected void onLiveViewUpdate(ViewLive view, String streamID) {

    }

    @Override
    protected void releaseLiveView() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfigurationChanged(newConfig);
    }

    @Override
    protected void onPlayStart() {

    }

    @Override
    protected void onPlayStop() {

    }

    @Override
    protected void onAnchorStartLink() {
        // The link state is reset first, then listeners get RoomMessageType 1 and the fragment is
        // marked as linking with member type 1, which onAudienceEndLinkCheck later reads.
        LiveStatusManager.getInstance().resetLinkState();
        EventBus.getDefault().post(new RoomMessageType(1));
        roomFragment.setLinking(true);
        roomFragment.linkMemberType=1;
        setLinkState(false);
    }

    @Override
    protected void onAnchorStopLink() {
        EventBus.getDefault().post(new RoomMessageType(2));
    }

    @Override
    protected void onAudienceEndLinkCheck() {
        Log.i(TAG,"audicenEndLink linkMemberType = "+roomFragment.linkMemberType);
        // The anchor, or a member of link type 1, ends an ordinary link; any other member type
        // ends a PK link.
        if (LiveConstants.isAnchor|| roomFragment.linkMemberType==1){
            roomFragment.stopLink();
        }else {
            roomFragment.stopPkLink();
        }
    }

    /**
     * Left empty so the base back handling never runs; the back key is handled in onKeyDown
     * instead.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean  handled=false;
        // The back key is passed to the fragment and reported as handled with true; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            roomFragment.handleBackPressed();
            handled=true;
        }else{
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }
    public  RoomFragment getRoomFragment(){
        return roomFragment;
    }

    public void acceptPkRequest(final String stream_id){
        Log.i(TAG,"acceptLinkReq PK MODE");
        // When the right PK view is already visible, PK is running, so only the opponent's stream
        // is swapped. Otherwise the main video moves into the left PK view and the new stream
        // plays on the right.
        if (pkRightViewLive.getVisibility()==View.VISIBLE){
            stopPlayStream(pkStreamId);
            startPlayStream(stream_id, pkRightViewLive);
        }else {
            pkLeftViewLive.setVisibility(View.VISIBLE);
            mainViewLive.exchangeView(pkLeftViewLive);
            mainViewLive.setFree();
            startPlayStream(stream_id, pkRightViewLive);
        }

        setLinkState(true);
        hideControls();
        // Tells the room, with type 3, that PK has started; receivers handle it in the type-3
        // branch of onStreamUpdate.
        sendMixStreamUpdate(3);
        pkStreamId=stream_id;
        updateLayout(0, 0, pkStartLayout);
    }

    public void bindLinkMember(CustomMessageData data, boolean restart) {
        try {
            // Only acts when PK mode has hidden the main view; in that case the normal layout
            // comes back and the left PK view hands its video back to mainViewLive.
            if(mainViewLive.getVisibility() != View.VISIBLE){
                hideControls();
                updateLayout(0, 0, normalLayout);
                mainViewLive.setVisibility(View.VISIBLE);
                pkLeftViewLive.exchangeView(mainViewLive);
                pkLeftViewLive.setFree();
                pkRightViewLive.setFree();
                if (data != null) {
                    // Type 4 tells the room that PK has ended. The opponent stream to stop depends
                    // on who sent the invite: the inviter stops the invite stream and the other
                    // side stops data's stream_id.
                    sendMixStreamUpdate(4);
                    if(!StringUtils.isEmpty(this.pkStreamId)){
                        stopPlayStream(pkStreamId);
                    }
                    if(UserSession.getUserid().equals(data.getInviteUserId())){
                        stopPlayStream(data.getInviteStreamId());
                    }else {
                        stopPlayStream(data.getStream_id());
                    }
                    if (restart) {
                        // On restart the link data is sent again as custom message type 3; success
                        // and failure are both ignored.
                        LiveRoomMessenger.getInstance().sendCustomMessage(data, 3, new ChatMessageCallback() {
                            @Override
                            public void onSuccess(ChatMessage chatMessage) {

                            }

                            @Override
                            public void onFail(int errorCode, String desc) {

                            }
                        });
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void playStreamUrl(String stream_id) {
        startPlayStream(stream_id, mainViewLive);
    }
    public void audienceEndLink() {
        Log.i(TAG,"audienceEndLink");
        // The flag is set before stopJoinLive runs.
        audienceEndLinkRequested=true;
        stopJoinLive();
    }
    public void anchorEndLink() {

        // Ends the join-live session of joinLiveUserId; the result code is only logged.
        zegoLiveRoom.endJoinLive(joinLiveUserId, new IZegoEndJoinLiveCallback() {
            @Override
            public void onEndJoinLive(int result, String roomId) {
                Log.i(TAG,"anchorEndLink onEndJoinLive");
            }
        });
    }

    /**
     * Mixer canvas layout: the own stream takes the rectangle from (0,0) to
     * (mainWidth,mainHeight), and the second stream starts at mainWidth+subOffsetX, to its right.
     */
    int mainWidth=270;
    int mainHeight=400;
    int subOffsetX=0;
    int subWidth=270;
    int subHeight=400;

    public void onMemberJoined(LiveMemberJoin memberJoin) {
        // Ignored unless the linked user has a stream ID. pkStatus 1 picks the PK start layout, 2
        // picks the punishment layout, and any other value keeps the current layout.
        if(memberJoin !=null && !StringUtils.isEmpty(memberJoin.getLinkUser().getStreamId())){
            stopAllStreams();
            if(memberJoin.getPkStatus()==1){
                updateLayout(0, 0, pkStartLayout);
            }else if(memberJoin.getPkStatus()==2){
                updateLayout(0, 0, pkPunishLayout);
            }

            roomFragment.startPkTimer(memberJoin.getPkTime(),memberJoin.getPkPuniTime());
            pkLeftViewLive.setFree();
            pkRightViewLive.setFree();
            // roomId is stopped and then played again in the left PK view, and the linked user's
            // stream plays on the right.
            stopPlayStream(roomId);
            startPlayStream(roomId, pkLeftViewLive);
            startPlayStream(memberJoin.getLinkUser().getStreamId(), pkRightViewLive);
            setPkState(true);
            Log.i(TAG,"afterJoinMemberStreamUpdate add mRoomID = "+roomId
                    +" other_room = "+memberJoin.getLinkUser().getStreamId());
        }

    }

    /*
   主播发起连麦，更新其他人状态
    */
    public void onStreamUpdate(StreamUpdateInfo streamUpdateInfo) {
        Log.i(TAG,"streamUpdateInfo");
        // The sender's own broadcast is ignored, so only the other clients in the room react.
        if (streamUpdateInfo != null && !streamUpdateInfo.getUser_id().equals(UserSession.getUserid())) {
            if (streamUpdateInfo.getType() == 3) {
                //PK连麦
                stopAllStreams();
                // Same view change as onMemberJoined, but always with the PK start layout; the
                // anchor's stream, identical to roomId, goes left and the opponent's goes right.
                updateLayout(0, 0, pkStartLayout);
                pkLeftViewLive.setFree();
                pkRightViewLive.setFree();
                stopPlayStream(roomId);
                startPlayStream(roomId, pkLeftViewLive);
                startPlayStream(streamUpdateInfo.getStream_id(), pkRightViewLive);
                setPkState(true);
                Log.i(TAG,"streamUpdateInfo add mRoomID = "+roomId
                        +" other_room = "+streamUpdateInfo.getStream_id());
            } else if (streamUpdateInfo.getType() == 4) {
                //解除PK连麦
                exitPkMode();
                roomFragment.stopPkTimer();

                setPkState(false);
                pkLeftViewLive.setFree();
                pkRightViewLive.setFree();
                stopPlayStream(roomId);
                stopPlayStream(streamUpdateInfo.getStream_id());
                startPlayStream(roomId, mainViewLive);
                Log.i(TAG,"streamUpdateInfo del mRoomID = "+roomId+" other_room = "+streamUpdateInfo.getStream_id());
            }
        }
    }

    // The own published stream fills the left part of the mixed picture
    void initMixStreamList() {
        // Runs only on an empty list, so the own stream is added once. With publishStreamId "1234"
        // the output ID becomes "mix-1234" and the rectangle is (0,0)-(270,400) with the default
        // sizes.
        if (mixStreamList.size() == 0) {
            mixStreamId = "mix-" + publishStreamId;
            ZegoMixStreamInfo mainAnchorInfo = new ZegoMixStreamInfo();
            mainAnchorInfo.streamID = publishStreamId;
            mainAnchorInfo.contentControl = 0;
            mainAnchorInfo.left = 0;
            mainAnchorInfo.top = 0;
            mainAnchorInfo.right = mainWidth;
            mainAnchorInfo.bottom = mainHeight;
            mixStreamList.add(mainAnchorInfo);
        }
    }

    // Places the second stream to the right of the main one and starts mixing
    protected void addMixStream(final ZegoStreamInfo pushInfo, final String streamID) {
        initMixStreamList();
        ZegoConfigManager.getInstance().getAvConfig();
        // A null pushInfo adds nothing. With the defaults the second rectangle is left 270, right
        // 540, bottom 400, so the two streams sit side by side on a 540-wide canvas.
        if (pushInfo != null) {
            if (mixStreamList.size() == 1) {
                ZegoMixStreamInfo streamInfo = new ZegoMixStreamInfo();
                streamInfo.streamID = streamID;
                streamInfo.contentControl = 0;
                streamInfo.left = mainWidth+subOffsetX;
                streamInfo.top = 0;
                streamInfo.right = mainWidth+subOffsetX+subWidth;
                streamInfo.bottom = subHeight;
                mixStreamList.add(streamInfo);
                mixStreams();
            }
        }
    }

    private void mixStreams() {
        int listSize = mixStreamList.size();
        // The request needs an array, so the list is copied in its current order.
        ZegoMixStreamInfo[] mixArray = new ZegoMixStreamInfo[listSize];
        for (int i = 0; i < listSize; i++) {
            mixArray[i] = mixStreamList.get(i);
        }
        ZegoCompleteMixStreamInfo completeMixInfo = new ZegoCompleteMixStreamInfo();
        completeMixInfo.inputStreamList = mixArray;
        // An empty list, as left by clearMixStreams, sends publishStreamId as the output ID with
        // no inputs; otherwise the mixed ID from initMixStreamList is used.
        if (listSize == 0) {
            completeMixInfo.outputStreamId = publishStreamId;
        } else {
            completeMixInfo.outputStreamId = mixStreamId;
        }
        completeMixInfo.outputIsUrl = false;
        // The output size follows the configured capture resolution, not the canvas sizes set in
        // the fields above.
        completeMixInfo.outputWidth = ZegoConfigManager.getInstance().getAvConfig().getVideoCaptureResolutionWidth();
        completeMixInfo.outputHeight = ZegoConfigManager.getInstance().getAvConfig().getVideoCaptureResolutionHeight();
        completeMixInfo.outputFps = 15;
        completeMixInfo.outputBitrate = 600000;
        completeMixInfo.outputBackgroundColor = 0xC8C8C800;
        streamMixer.mixStream(completeMixInfo, mixSeq++);
    }

    protected void onMixStreamResult(int errorCode, String mixStreamID, HashMap<String, Object> info) {
        // This local variable shadows the field, so reading the sequence from the result never
        // changes the counter used for requests; without info it stays -1 and is only logged.
        int mixSeq = -1;
        if (info != null) {
            mixSeq = (int) info.get("mixConfigSeq");
        }
        if (errorCode == 0) {
            ViewLive viewLive = getViewLive(publishStreamId);
            List<String> list = getShareUrls(info);
            // An empty URL list is logged as a failure, although the error code was 0.
            if(list.size() ==0){
                Log.i(TAG,"混流失败 errorCode =  "+errorCode+" sql =  "+ mixSeq);

            }else {
                Log.i(TAG,"混流成功 errorCode =  "+errorCode+" sql =  "+ mixSeq);

            }

            // At least two share URLs are needed: index 0 is stored as the HLS address and index 1
            // as the RTMP address. The JSON built from them is only written to the log before type
            // 1 is broadcast.
            if (viewLive != null &&list.size() >= 2) {
                viewLive.setListShareUrls(list);
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("first", String.valueOf(true));
                paramMap.put("mixStreamID", mixStreamID);
                paramMap.put("Hls", list.get(0));
                paramMap.put("rtmp", list.get(1));


                String json = new Gson().toJson(paramMap);

                Log.i(TAG, "handleMixStreamStateUpdate mixStreamID = " + mixStreamID);
                Log.i(TAG, "handleMixStreamStateUpdate gson  = " + json);

                sendMixStreamUpdate(1);
            }
        } else {
            Log.i(TAG, "handleMixStreamStateUpdate error = " + errorCode);
            // A mixer error is broadcast to the room as type 2.
            sendMixStreamUpdate(2);


        }
    }



    public void clearMixStreams() {
        if (mixStreamList != null) {
            // Once the list is empty, the mixStreams call below sends a request with no inputs and
            // the publish stream as output.
            mixStreamList.clear();
        }
        mixStreams();
    }
    public void sendMixStreamUpdate(int type){

        try {
            Log.i(TAG,"pushMsgUpdateMixStreamToGroup");
            StreamUpdateInfo updateInfo=new StreamUpdateInfo();
            updateInfo.setUser_id(UserSession.getUserid());
            // The stream reported depends on who sent the invite: the inviter reports the invite
            // stream and the other side reports linkData's stream_id, matching the choice in
            // bindLinkMember.
            if (roomFragment.linkData.getInviteUserId().equals(UserSession.getUserid())){
                updateInfo.setStream_id(roomFragment.linkData.getInviteStreamId());
            }else {
                updateInfo.setStream_id(roomFragment.linkData.getStream_id());
            }
            updateInfo.setPkTime(roomFragment.linkData.getPkTime());
            updateInfo.setPkPuniTime(roomFragment.linkData.getPkPuniTime());
            updateInfo.setTimeOut((roomFragment.linkData.getTimeOut()));

            updateInfo.setRoom_id(roomId);
            updateInfo.setMixStreamId(mixStreamId);
            updateInfo.setType(type);

            // The send result is only logged on either path.
            LiveRoomMessenger.getInstance().sendStreamUpdateMessage(RoomFragment.ROOM_MSG_STREAM_UPDATE,updateInfo, new SendMessageCallback() {
                @Override
                public void onSuccess(StreamUpdateInfo streamInfo) {
                    Log.i(TAG,"sendStreamUpdateGrounpMsg onSuccess");
                }

                @Override
                public void onError(String error, int code, String desc) {
                    Log.i(TAG,"sendStreamUpdateGrounpMsg onError");
                }
            });

        } catch (Exception e) {
            ToastUtil.showToast("通知群成员PK失败");
        }
    }





}
