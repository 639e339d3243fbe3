/*
 * Robolectric tests of ZegoLiveActivity for a viewer and for an anchor, each screen opened through
 * LiveNavigator.openZegoLive from a LiveStartActivity. Anchors are ZegoLiveRoom instances that log
 * into a room and publish a stream named after it; their room messages reach the screen once the
 * main looper is idled. The tests check which stream each ViewLive shows, the PK layout, chat
 * counts, switching and swiping between rooms, and the stream-update messages an anchor screen
 * broadcasts, which listenTo collects in heard. Every controller goes into opened so tearDown can
 * destroy the screens still alive and leave their rooms.
 */
package com.mm.michat.zego.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.fragment.RoomSimapleFragment;
import com.mm.michat.zego.widgets.ViewLive;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomMessageData;
import unnamed.LiveNavigator;
import unnamed.UserInfoManager;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZegoLiveActivityTest {
    /**
     * No-op callbacks for logins and sends whose results the tests don't check.
     */
    static final IZegoLoginCompletionCallback IGNORE_LOGIN = new IZegoLoginCompletionCallback() {
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
        }
    };
    static final IZegoRoomMessageCallback IGNORE_SEND = new IZegoRoomMessageCallback() {
        public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
        }
    };
    /**
     * Filled only by listenTo's callback, in arrival order.
     */
    private final List<ZegoRoomMessage> heard = new ArrayList<>();
    /**
     * JUnit builds a new test instance per test, so each test gets a new starting activity.
     */
    private final Activity from = Robolectric.buildActivity(LiveStartActivity.class).setup().get();
    private ZegoLiveActivity live;
    private final List<ActivityController<ZegoLiveActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // liveListInfos is static and shared, so rooms from one test would otherwise show up in
        // the next one's room switching.
        LiveConstants.liveListInfos.clear();
    }

    /** Leaves the rooms that the screens opened, so the next test finds nobody in them. */
    @After
    public void tearDown() {
        for (ActivityController<ZegoLiveActivity> controller : opened) {
            // Skips controllers a test already destroyed itself, as the swipe test does.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Stream ID and title are both the room name, which is why getStreamID later returns the room
     * name.
     */
    static ZegoLiveRoom anchorOf(String room) {
        ZegoLiveRoom anchor = new ZegoLiveRoom();
        anchor.setUser("anchor-" + room);
        anchor.loginRoom(room, 1, IGNORE_LOGIN);
        anchor.startPublishing(room, room, 0);
        return anchor;
    }

    static LiveListInfo info(String room) {
        LiveListInfo info = new LiveListInfo();
        info.room_id = room;
        info.nick_name = "nick " + room;
        return info;
    }

    /**
     * openZegoLive only starts an Intent; the screen is built from it here, and the idle lets the
     * room login and first playback finish. live always points at the most recently opened screen.
     */
    ZegoLiveActivity open(LiveListInfo info, boolean host) {
        LiveNavigator.openZegoLive(from, info, host);
        Intent intent = shadowOf(from).getNextStartedActivity();
        opened.add(Robolectric.buildActivity(ZegoLiveActivity.class, intent).setup());
        live = opened.get(opened.size() - 1).get();
        ShadowLooper.idleMainLooper();
        return live;
    }

    ViewLive view(int id) {
        return (ViewLive) live.findViewById(id);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void audienceWatchesFollowsPkJoinsAndSwitchesRooms() {
        UserSession.setUserid("viewer");
        ZegoLiveRoom anchor = anchorOf("a1");
        anchorOf("a2");
        idle();
        open(info("a1"), false);
        assertEquals("a1", view(R.id.main_view_live).getStreamID());
        assertEquals("nick a1", ((TextView) live.findViewById(R.id.tv_room_title)).getText().toString());

        // A stream update of type 3 naming a2 puts the viewer into PK: the main view hides and the
        // two PK views play a1 and a2.
        anchor.sendRoomMessage(RoomFragment.ROOM_MSG_STREAM_UPDATE, 1, 2, "{\"type\":3,\"user_id\":\"anchor\",\"stream_id\":\"a2\"}", IGNORE_SEND);
        idle();
        assertEquals(View.GONE, view(R.id.main_view_live).getVisibility());
        assertEquals("a1", view(R.id.pk_left_view_live).getStreamID());
        assertEquals("a2", view(R.id.pk_right_view_live).getStreamID());
        assertEquals(View.VISIBLE, view(R.id.pk_right_view_live).getVisibility());

        // Type 4 ends the PK and restores the main view; message type 400 is chat, adding one row.
        anchor.sendRoomMessage(RoomFragment.ROOM_MSG_STREAM_UPDATE, 1, 2, "{\"type\":4,\"user_id\":\"anchor\",\"stream_id\":\"a2\"}", IGNORE_SEND);
        anchor.sendRoomMessage(400, 1, 2, "{\"type\":400,\"nickname\":\"Host\",\"msgContent\":\"hi\"}", IGNORE_SEND);
        idle();
        assertEquals(View.VISIBLE, view(R.id.main_view_live).getVisibility());
        assertEquals("a1", view(R.id.main_view_live).getStreamID());
        assertEquals(View.GONE, view(R.id.pk_right_view_live).getVisibility());
        assertEquals(1, ((ListView) live.findViewById(R.id.chat_list)).getAdapter().getCount());

        // pkStatus 2 shows the punishment label, and the timer text is built from pkTime 60 and
        // pkPuniTime 30.
        LiveMemberJoin join = new Gson().fromJson("{\"pkStatus\":2,\"pkTime\":60,\"pkPuniTime\":30,\"linkUser\":{\"StreamId\":\"a2\"}}", LiveMemberJoin.class);
        live.onMemberJoined(join);
        idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_pk_punish).getVisibility());
        assertEquals("a2", view(R.id.pk_right_view_live).getStreamID());
        assertEquals("PK 60 秒 / 惩罚 30 秒", ((TextView) live.findViewById(R.id.tv_pk_timer)).getText().toString());

        LiveConstants.liveListInfos.add(info("a2"));
        // switchRoom(1) reaches a2 only once it is in liveListInfos; switching also empties the
        // chat.
        live.switchRoom(1);
        idle();
        assertEquals("nick a2", ((TextView) live.findViewById(R.id.tv_room_title)).getText().toString());
        assertEquals("a2", view(R.id.main_view_live).getStreamID());
        assertEquals(0, ((ListView) live.findViewById(R.id.chat_list)).getAdapter().getCount());

        live.playStreamUrl("a1");
        idle();
        assertEquals("a1", view(R.id.main_view_live).getStreamID());
    }

    /**
     * Down, one move halfway, and up at 0, 20 and 40 ms along x = 100; 600 to 100 drags upward,
     * 100 to 600 downward.
     */
    void swipe(float fromY, float toY) {
        live.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    @Test
    public void aViewerSwipesBetweenTheRoomsOpenedAndAnAnchorStays() {
        UserSession.setUserid("viewer");
        ZegoLiveRoom a1 = anchorOf("a1");
        ZegoLiveRoom a2 = anchorOf("a2");
        idle();
        open(info("a1"), false);
        // The first screen is destroyed before the second opens, leaving both rooms for swiping
        // between.
        opened.get(0).pause().stop().destroy();
        open(info("a2"), false);
        assertEquals("a2", view(R.id.main_view_live).getStreamID());

        swipe(600, 100);
        assertEquals("a1", view(R.id.main_view_live).getStreamID());
        assertEquals("nick a1", ((TextView) live.findViewById(R.id.tv_room_title)).getText().toString());
        // After the swipe the screen hears the new room's chat.
        a1.sendRoomMessage(400, 1, 2, "{\"type\":400,\"nickname\":\"Host\",\"msgContent\":\"hi\"}", IGNORE_SEND);
        idle();
        assertEquals(1, ((ListView) live.findViewById(R.id.chat_list)).getAdapter().getCount());
        swipe(100, 600);
        assertEquals("a2", view(R.id.main_view_live).getStreamID());

        UserSession.setUserid("host1");
        // An anchor screen opened with no room info stays on its own stream when swiped.
        open(null, true);
        String room = view(R.id.main_view_live).getStreamID();
        swipe(600, 100);
        assertEquals(room, view(R.id.main_view_live).getStreamID());
        // tearDown only destroys screens, so the anchors leave their rooms here.
        a1.logoutRoom();
        a2.logoutRoom();
    }

    @Test
    public void failedAudienceLoginLeavesTheRoom() {
        UserSession.setUserid("viewer");
        // No anchor publishes in this room, so the viewer's entry fails and the screen closes.
        open(info("empty-room"), false);
        assertEquals("进入直播间失败", ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
    }

    @Test
    public void anchorPkAcceptMixesAndTellsTheRoomThenUndoes() throws Exception {
        UserSession.setUserid("host1");
        anchorOf("peer");
        idle();
        open(null, true);
        // The anchor's room and stream ID is the room number UserInfoManager gives host1, turned
        // into a string.
        String room = "" + UserInfoManager.getInstance().getRoomNumber("host1");
        assertEquals(room, view(R.id.main_view_live).getStreamID());
        assertEquals(View.VISIBLE, live.findViewById(R.id.controls_layout).getVisibility());
        // Listening starts before PK so heard holds the broadcasts from index 0.
        listenTo(room);

        // linkData is set directly, standing for an invite already received, before the accept.
        live.getRoomFragment().linkData = new Gson().fromJson(
                "{\"inviteUserId\":\"host1\",\"inviteStreamId\":\"peer\",\"pkTime\":60}", CustomMessageData.class);
        live.acceptPkRequest("peer");
        idle();
        assertEquals(room, view(R.id.pk_left_view_live).getStreamID());
        assertEquals("peer", view(R.id.pk_right_view_live).getStreamID());
        // Accepting mixes two streams and broadcasts type 3 then type 1, the second naming the
        // mixed stream as "mix-" plus the room.
        assertEquals(2, live.mixStreamList.size());
        assertEquals(3, type(0));
        assertEquals(1, type(1));
        assertEquals("mix-" + room, new JSONObject(heard.get(1).content).getString("mix_stream_id"));

        live.bindLinkMember(live.getRoomFragment().linkData, false);
        // Unbinding and clearing the mix undoes the PK: main view back on the anchor's stream,
        // right view free, a type 4 broadcast, no mix streams left.
        live.clearMixStreams();
        idle();
        assertEquals(View.VISIBLE, view(R.id.main_view_live).getVisibility());
        assertEquals(room, view(R.id.main_view_live).getStreamID());
        assertTrue(view(R.id.pk_right_view_live).isFree());
        assertEquals(4, type(2));
        assertTrue(live.mixStreamList.isEmpty());

        // Back is consumed and closes the anchor screen.
        assertTrue(live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(live.isFinishing());
    }

    /**
     * Asserts the i-th heard message is a stream update and returns its content's type field;
     * fails with an index error if fewer messages were heard.
     */
    int type(int i) throws Exception {
        assertEquals(RoomFragment.ROOM_MSG_STREAM_UPDATE, heard.get(i).messageType);
        return new JSONObject(heard.get(i).content).getInt("type");
    }

    void listenTo(String room) {
        ZegoLiveRoom audience = new ZegoLiveRoom();
        // A separate client logs in as role 2 so it receives the anchor screen's room messages;
        // only the first message of each batch is recorded.
        audience.loginRoom(room, 2, IGNORE_LOGIN);
        audience.setZegoIMCallback(new IZegoIMCallback() {
            public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
            }

            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
                heard.add(listMsg[0]);
            }

            public void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message) {
            }

            public void onUpdateOnlineCount(String roomID, int onlineCount) {
            }

            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] listMsg) {
            }
        });
        idle();
    }

    @Test
    public void simpleRoomFragmentShowsItsLayout() {
        // A plain FragmentActivity host is enough to attach the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomSimapleFragment fragment = RoomSimapleFragment.newInstance();
        // commitNow attaches synchronously, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView() != null && fragment.getView().getId() == R.id.live_simple_root);
        // newInstance sets an arguments bundle, and it is empty.
        assertTrue(fragment.getArguments().isEmpty());
    }
}
