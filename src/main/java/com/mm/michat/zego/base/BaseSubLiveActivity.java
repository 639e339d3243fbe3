/*
 * onCreate sets up in a fixed order: layout, readIntentExtras, the swipe position, the gesture
 * detector, the room client with the current user, the views, initLiveView, the room overlay
 * fragment and finally doBusiness. Each hook can therefore use what came before it. The room
 * client's results arrive in the handle methods, which keep each ViewLive's stream id in step with
 * playback and pass on to the abstract hooks. That stream id is the shared state: getViewLive
 * finds a view by it, isFree marks an unused view, and stopAllStreams spares the one equal to
 * publishStreamId. onDestroy logs out and then lets the subclass release its views.
 */
package com.mm.michat.zego.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.widgets.LiveControlsView;
import com.mm.michat.zego.widgets.ViewLive;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 直播间基类：房间客户端、三个直播画面（主画面与 PK 左右画面）、控制栏和房间浮层，
 * 以及推流、拉流、连麦的处理。子类在 readIntentExtras、doBusiness 中读参数、进房间，
 * 并通过各个钩子跟随画面、控制栏、播放和连麦的变化。
 */
public abstract class BaseSubLiveActivity extends FragmentActivity {
    private String TAG = "BaseSubLiveActivity";

    protected ZegoLiveRoom zegoLiveRoom;
    protected RoomFragment roomFragment;
    protected String roomId;
    /**
     * The stream this device pushes; setPublishState shows it in mainViewLive, and stopAllStreams
     * leaves it alone.
     */
    protected String publishStreamId;
    protected String mixStreamId;
    /**
     * Applied to the room client only in the base doBusiness, so any change must happen before
     * that runs.
     */
    protected boolean frontCamEnabled = true;
    /** 进房前可先拉的流 */
    protected List<String> quickPlayStreamIds;

    protected ViewLive mainViewLive;
    protected ViewLive pkLeftViewLive;
    protected ViewLive pkRightViewLive;
    protected View pkLayout;
    protected View pkPunishView;
    protected View controlsLayout;
    protected LiveControlsView controlsView;

    /** updateLayout 的布局：普通、PK 中、PK 惩罚 */
    protected final int normalLayout = 0;
    protected final int pkStartLayout = 1;
    protected final int pkPunishLayout = 2;

    protected boolean isLinking = false;
    protected boolean isPking = false;
    /**
     * Consumed by stopJoinLive, which clears it before calling onAudienceEndLinkCheck.
     */
    protected boolean audienceEndLinkRequested = false;
    /** 正与主播连麦的用户 */
    protected String joinLiveUserId;
    /** 正在看的房间在 LiveConstants.liveListInfos 中的位置 */
    private int roomIndex;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zego_live);
        readIntentExtras(savedInstanceState);
        // indexOf compares with equals and gives -1 when the current room is not in the list. A
        // fling then moves to 0 going up, or to the last index going down.
        roomIndex = LiveConstants.liveListInfos.indexOf(LiveConstants.liveListInfo);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings more horizontal than vertical return false and leave the room unchanged.
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                // 上滑看下一个房间，下滑看上一个，到两端时循环
                int size = LiveConstants.liveListInfos.size();
                if (velocityY < 0) {
                    // Wraps at both ends: with three rooms, index 2 swiped up becomes 0 and index
                    // 0 swiped down becomes 2.
                    roomIndex = roomIndex + 1 >= size ? 0 : roomIndex + 1;
                } else {
                    roomIndex = roomIndex <= 0 ? size - 1 : roomIndex - 1;
                }
                // The subclass performs the actual room change; only the index is kept here.
                switchRoom(roomIndex);
                return true;
            }
        });
        zegoLiveRoom = new ZegoLiveRoom();
        // The user is set on the client before initLiveView and doBusiness run.
        zegoLiveRoom.setUser(UserSession.getUserid());

        // The casts require these ids in activity_zego_live to be ViewLive and LiveControlsView
        // views.
        mainViewLive = (ViewLive) findViewById(R.id.main_view_live);
        pkLeftViewLive = (ViewLive) findViewById(R.id.pk_left_view_live);
        pkRightViewLive = (ViewLive) findViewById(R.id.pk_right_view_live);
        pkLayout = findViewById(R.id.pk_layout);
        pkPunishView = findViewById(R.id.tv_pk_punish);
        controlsLayout = findViewById(R.id.controls_layout);
        controlsView = (LiveControlsView) findViewById(R.id.controls_view);
        // A tap on the main picture shows or hides the controls through the subclass.
        mainViewLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });
        // Called only after every view field is set, so the subclass can use all of them.
        initLiveView();

        roomFragment = new RoomFragment();
        // commitNow runs the transaction at once, so roomFragment is attached before doBusiness
        // runs.
        getSupportFragmentManager().beginTransaction().add(R.id.room_container, roomFragment).commitNow();
        doBusiness(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Leaves the room before the subclass releases its views and before the framework tears
        // the activity down.
        zegoLiveRoom.logoutRoom();
        releaseLiveView();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch first, but the event still goes through normal dispatch,
        // so a fling over a button also reaches the button.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected abstract void readIntentExtras(Bundle savedInstanceState);

    protected void doBusiness(Bundle savedInstanceState) {
        // Overrides should call super to keep the camera choice.
        zegoLiveRoom.setFrontCam(frontCamEnabled);
    }

    protected abstract void switchRoom(int index);

    protected abstract void initLiveView();

    protected abstract void showControls();

    protected abstract void hideControls();

    protected abstract void toggleControls();

    protected abstract void onLiveViewUpdate(ViewLive view, String streamID);

    protected abstract void releaseLiveView();

    protected abstract void onPlayStart();

    protected abstract void onPlayStop();

    protected abstract void onAnchorStartLink();

    protected abstract void onAnchorStopLink();

    protected abstract void onAudienceEndLinkCheck();

    /** 主播混入 PK 对方的流；由子类实现 */
    protected void addMixStream(ZegoStreamInfo pushInfo, String streamID) {
    }

    /** 主播在 PK 右画面播对方的流时，把它混进自己的流 */
    protected void startPlayStream(String streamID, ViewLive view) {
        // The stream id goes on the view before playback starts, so later callbacks such as
        // handlePlayFailed can find the view through getViewLive.
        view.setStreamID(streamID);
        onLiveViewUpdate(view, streamID);
        zegoLiveRoom.startPlayingStream(streamID, view);
        if (LiveConstants.isAnchor && view == pkRightViewLive) {
            // Only streamID is filled in the info passed to addMixStream.
            ZegoStreamInfo info = new ZegoStreamInfo();
            info.streamID = streamID;
            addMixStream(info, streamID);
        }
    }

    protected void stopPlayStream(String streamID) {
        zegoLiveRoom.stopPlayingStream(streamID);
        // The view is looked up by stream id and freed if one matched; onPlayStop runs even when
        // none did.
        ViewLive view = getViewLive(streamID);
        if (view != null) {
            view.setFree();
        }
        onPlayStop();
    }

    /** 停止所有拉的流，自己推的流除外 */
    protected void stopAllStreams() {
        for (ViewLive view : new ViewLive[]{mainViewLive, pkLeftViewLive, pkRightViewLive}) {
            // isFree is tested first, so only busy views are compared with publishStreamId.
            if (!view.isFree() && !view.getStreamID().equals(publishStreamId)) {
                stopPlayStream(view.getStreamID());
            }
        }
    }

    protected ViewLive getViewLive(String streamID) {
        for (ViewLive view : new ViewLive[]{mainViewLive, pkLeftViewLive, pkRightViewLive}) {
            // A null id never matches; views are tried in the order main, left, right, and the
            // first match wins.
            if (streamID != null && streamID.equals(view.getStreamID())) {
                return view;
            }
        }
        return null;
    }

    /** 混流结果里的分享地址：先 HLS，后 RTMP */
    protected List<String> getShareUrls(HashMap<String, Object> info) {
        List<String> list = new ArrayList<>();
        if (info != null) {
            // Takes at most the first address of each list, HLS before RTMP: hlsList {a, b} with
            // an empty rtmpList gives [a], and a null info gives an empty list.
            for (String key : new String[]{"hlsList", "rtmpList"}) {
                // Values under these keys are cast to String[].
                String[] urls = (String[]) info.get(key);
                if (urls != null && urls.length > 0) {
                    list.add(urls[0]);
                }
            }
        }
        return list;
    }

    /** 观众进房后，主画面播房间里的流 */
    protected void handleLoginStreams(ZegoStreamInfo[] streamInfos) {
        // Uses this activity's roomId field as the room.
        handleStreamsAdded(streamInfos, roomId);
    }

    protected void handleLoginFailed(int errorCode) {
        Log.i(TAG, "loginRoom failed " + errorCode);
        ToastUtil.showToast(getString(R.string.live_login_failed));
    }

    /** 主播开始或停止推流，主画面显示自己的流 */
    protected void setPublishState(boolean publish) {
        if (publish) {
            // mainViewLive takes publishStreamId before publishing starts, so getViewLive and
            // stopAllStreams treat it as this device's own stream.
            mainViewLive.setStreamID(publishStreamId);
            onLiveViewUpdate(mainViewLive, publishStreamId);
            zegoLiveRoom.startPublishing(publishStreamId, roomId, 0);
        } else {
            zegoLiveRoom.stopPublishing();
        }
    }

    protected void handlePublishSuccess(String streamID, HashMap<String, Object> streamInfo) {
        // Controls appear only once publishing has succeeded.
        showControls();
    }

    protected void handlePublishFailed(int stateCode, String streamID) {
        ToastUtil.showToast(getString(R.string.live_publish_failed));
    }

    protected void handlePublishQuality(String streamID, int quality, double videoFPS, double videoBitrate) {
        Log.i(TAG, "publish quality " + streamID + " " + quality);
    }

    protected AuxData handleAuxCallback(int dataLen) {
        // The base class supplies no aux data; subclasses override this to provide it.
        return null;
    }

    protected void handlePlaySuccess(String streamID) {
        onPlayStart();
    }

    protected void handlePlayFailed(int stateCode, String streamID) {
        Log.i(TAG, "play failed " + streamID + " " + stateCode);
        // A failed stream frees its view and fires onPlayStop through stopPlayStream.
        stopPlayStream(streamID);
    }

    protected void handlePlayQuality(String streamID, int quality, double videoFPS, double videoBitrate) {
        Log.i(TAG, "play quality " + streamID + " " + quality);
    }

    protected void handleVideoSizeChanged(String streamID, int width, int height) {
        // getViewLive gives null when no view shows the stream, and the hook then receives null.
        onLiveViewUpdate(getViewLive(streamID), streamID);
    }

    /** 新流在空着的主画面播放 */
    protected void handleStreamsAdded(ZegoStreamInfo[] streamInfos, String roomId) {
        for (ZegoStreamInfo info : streamInfos) {
            // Only a free main view takes a stream: given two new streams and a free view, the
            // first plays and the second is skipped because the view is now busy.
            if (mainViewLive.isFree()) {
                startPlayStream(info.streamID, mainViewLive);
            }
        }
    }

    /** 流结束时停止播放；连麦用户的流结束即连麦结束 */
    protected void handleStreamsDeleted(ZegoStreamInfo[] streamInfos, String roomId) {
        for (ZegoStreamInfo info : streamInfos) {
            // Runs for every deleted stream, shown or not, so onPlayStop fires once per stream.
            stopPlayStream(info.streamID);
            if (info.userID != null && info.userID.equals(joinLiveUserId)) {
                // Cleared before onAnchorStopLink so the hook already sees no linked user.
                joinLiveUserId = null;
                onAnchorStopLink();
            }
        }
    }

    /** 主播同意观众的连麦请求 */
    protected void handleJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
        // Every request is taken as soon as it arrives: the sender becomes the linked user with no
        // further check.
        joinLiveUserId = fromUserId;
        onAnchorStartLink();
    }

    protected void handleConfigurationChanged(Configuration newConfig) {
        // Rebuilt with no padding; a PK punish layout comes back as the plain PK layout.
        updateLayout(0, 0, isPking ? pkStartLayout : normalLayout);
    }

    protected void setLinkState(boolean linking) {
        isLinking = linking;
    }

    protected void setPkState(boolean pking) {
        isPking = pking;
    }

    /** 切换普通与 PK 布局，top、bottom 为 PK 画面的上下留白 */
    protected void updateLayout(int top, int bottom, int layout) {
        // Any layout other than normalLayout counts as PK: layout 2 hides the main view and shows
        // both PK views and the punish view.
        boolean pk = layout != normalLayout;
        // The padding is applied even for the normal layout, where the PK views are hidden.
        pkLayout.setPadding(0, top, 0, bottom);
        mainViewLive.setVisibility(pk ? View.GONE : View.VISIBLE);
        pkLeftViewLive.setVisibility(pk ? View.VISIBLE : View.GONE);
        pkRightViewLive.setVisibility(pk ? View.VISIBLE : View.GONE);
        pkPunishView.setVisibility(layout == pkPunishLayout ? View.VISIBLE : View.GONE);
    }

    protected void exitPkMode() {
        updateLayout(0, 0, normalLayout);
        // Controls are shown again after leaving PK.
        showControls();
    }

    /** 观众结束连麦：停止推流，主动结束时再检查由谁收尾 */
    protected void stopJoinLive() {
        zegoLiveRoom.stopPublishing();
        setLinkState(false);
        // The flag is cleared before the hook runs, so the check happens once per request.
        if (audienceEndLinkRequested) {
            audienceEndLinkRequested = false;
            onAudienceEndLinkCheck();
        }
    }
}
