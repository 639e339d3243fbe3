/*
 * Exercises the video call screen under Robolectric with a local Backend, covering outgoing and
 * incoming calls, the control panel, bus and IM events, and permission results. Each test queues a
 * call through CallLauncher. create or open then builds CallVideoActivity from that intent, after
 * closing any earlier screen. connected opens an outgoing call to f1 and idles until the call is
 * up. click, touch and receive feed in input, and waitFor polls for asynchronous results. tearDown
 * stops the timer and heartbeat held by the CallVideoUtils singleton, because they outlive the
 * activity.
 */
package com.mm.michat.call.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.utils.CallVideoUtils;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.Backend;
import unnamed.CallEvent;
import unnamed.CallHeartEvent;
import unnamed.CallLauncher;
import unnamed.CallVideoCameraEvent;
import unnamed.ChatMessageEvent;
import unnamed.JsonUtil;
import unnamed.OnAndOffCameraEvent;
import unnamed.TIMCallStateEvent;
import unnamed.TextMessage;
import unnamed.CallSession;
import unnamed.PrefsStore;
import unnamed.UserSession;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallVideoActivityTest {

    /**
     * Caller info JSON with an empty head photo.
     */
    private static final String ANN = "{\"nickname\":\"Ann\",\"headpho\":\"\"}";
    private static final String BOB = "{\"nickname\":\"Bob\",\"headpho\":\"\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The current screen; each create replaces it.
     */
    private ActivityController<CallVideoActivity> controller;
    private CallVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        // A non-empty user id lets calls start; aCallThatCannotBeMadeToastsAndEnds clears it.
        UserSession.setUserid("me");
        // Every test starts with messaging marked as logged in.
        MiChatApplication.isLoginOk = true;
        // Requests such as the gift list and gift send go to this Backend.
        MiChatApplication.HOST = Backend.start(0);
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the shared timer and heartbeat are stopped.
        close();
        CallVideoUtils.getInstance().stopCallTimer();
        CallVideoUtils.getInstance().stopHeartbeat();
        Backend.stop();
    }

    private void create() {
        // Destroys the previous screen, so tests that open several calls in a row keep only the
        // newest screen alive.
        close();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only create runs here. open adds start, resume and visible, and the connected layout
        // only shows after resume.
        controller = Robolectric.buildActivity(CallVideoActivity.class, intent).create();
        activity = controller.get();
    }

    private void open() {
        create();
        controller.start().resume().visible();
    }

    private void close() {
        // A destroyed activity or a missing one is skipped, so calling close twice does nothing
        // more.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void connected() {
        CallLauncher.startVideoCallToFriendWithTips(app, "f1", ANN, 60, "chat", "tips");
        open();
        // Idling lets the outgoing call reach its connected state.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        view(id).performClick();
        // Idles after each click, so posted UI work is done before the checks.
        shadowOf(getMainLooper()).idle();
    }

    private void touch() {
        // Each call sends one ACTION_DOWN at (160, 200). The control panel test shows what
        // successive touches toggle.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 200, 0));
    }

    private int icon(int id) {
        // Reads the drawable resource the icon was made from, so a button's state can be checked
        // by its icon.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times at 100 ms intervals, about 10 s, idling the looper each time. It
        // then asserts once more, so a timeout fails with the condition still false.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private String dialogText(int id) {
        // Reads a text view from the newest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void receive(ChatMessage message) {
        // Hands the raw message to the IM client as if it came from f1, then posts the same
        // message on the bus, so both listening paths see it.
        TIMManager.getInstance().onReceive("f1", Collections.singletonList(message.getMessage()));
        ChatMessageEvent event = new ChatMessageEvent();
        event.chatMessage = message;
        EventBus.getDefault().post(event);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void anOutgoingCallRingsThenConnectsWithTimerHeartbeatAndVideoViews() throws Exception {
        CallLauncher.startVideoCallToFriendWithTips(app, "f1", ANN, 60, "chat", "tips");
        create();
        // Ringing starts at create, before the screen is visible.
        assertEquals(ToneGenerator.TONE_SUP_RINGTONE, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals("正在接通中，请耐心等待...", text(R.id.tv_top_status));
        assertEquals("Ann", text(R.id.tv_top_nickname));
        // The connected layout stays hidden until the activity resumes.
        assertEquals(View.GONE, view(R.id.ll_connected).getVisibility());

        controller.start().resume().visible();
        assertEquals(View.VISIBLE, view(R.id.ll_connected).getVisibility());
        AVRootView root = (AVRootView) view(R.id.av_root_view);
        // The remote user's view is at index 0 and the user's own view at index 1.
        assertEquals("f1", root.getViewByIndex(0).getIdentifier());
        assertEquals("me", root.getViewByIndex(1).getIdentifier());
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Passes once the heartbeat is marked ok and the timer shows under ten seconds,
                // for example 通话时长:00:03.
                return CallVideoUtils.isHeartbeatOk && text(R.id.tv_top_status).startsWith("通话时长:00:0");
            }
        });
    }

    @Test
    public void aCallThatCannotBeMadeToastsAndEnds() {
        // An empty user id makes the call fail as soon as the screen opens.
        UserSession.setUserid("");
        CallLauncher.startVideoCallToFriendWithTips(app, "f1", ANN, 60, "chat", "tips");
        open();
        assertEquals("通话异常，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIncomingCallShowsTheCallerAndIsAcceptedRejectedOrAnsweredWithAStoredMessage() {
        // An incoming call from f1 with call id 42.
        CallLauncher.acceptVideoCallFromUser(app, 42, "f1", BOB);
        open();
        assertEquals(View.VISIBLE, view(R.id.callVideoCenterView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_bgheadpho).getVisibility());
        assertEquals("Bob", text(R.id.tv_center_nickname));
        assertEquals("正在邀请您进行视频聊天~", text(R.id.tv_center_status));
        assertEquals(View.VISIBLE, view(R.id.ll_incoming).getVisibility());
        view(R.id.iv_accept).performClick();
        // Accepting hides the caller panel and shows the connecting status at once.
        assertEquals(View.INVISIBLE, view(R.id.callVideoCenterView).getVisibility());
        assertEquals("正在接通中，请耐心等待...", text(R.id.tv_top_status));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.ll_connected).getVisibility());
        // After idling, the call is connected and CallSession records its id.
        assertEquals(42, CallSession.currentCallId);

        // Each open replaces the previous screen; call 43 is rejected with the hang-up button.
        CallLauncher.acceptVideoCallFromUser(app, 43, "f1", BOB);
        open();
        click(R.id.iv_hangup);
        assertTrue(activity.isFinishing());

        // A reply stored under refuseone in the refusemessage file becomes the first row of the
        // quick-reply sheet.
        new PrefsStore("refusemessage").putString("refuseone", "在开会");
        CallLauncher.acceptVideoCallFromUser(app, 44, "f1", BOB);
        open();
        click(R.id.tv_quick_reply);
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The first child of the sheet's first group is the stored reply.
        TextView first = (TextView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        assertEquals("在开会", first.getText().toString());
        // Picking the reply ends the call.
        first.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theControlPanelDrivesTheCall() throws Exception {
        connected();
        click(R.id.iv_speaker);
        // One tap turns the speaker off, so the call starts on speaker.
        assertFalse(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        assertEquals(R.drawable.ic_call_speaker_nomal, icon(R.id.iv_speaker));
        click(R.id.iv_mute);
        assertTrue(CallVideoUtils.isMuted);
        assertEquals(R.drawable.ic_call_mute_selected, icon(R.id.iv_mute));
        click(R.id.iv_change_camera);
        // After one switch, cameraId is 1.
        assertEquals(1, CallVideoUtils.cameraId);
        click(R.id.iv_camera_close);
        // Each tap on the camera-off button flips its icon between pressed and normal.
        assertEquals(R.drawable.call_camera_close_press_icon, icon(R.id.iv_camera_close));
        click(R.id.iv_camera_close);
        assertEquals(R.drawable.call_camera_close_normal_icon, icon(R.id.iv_camera_close));

        click(R.id.iv_beauty);
        // The beauty panel replaces the control layout until a touch.
        assertEquals(View.VISIBLE, view(R.id.ll_beautifuldetail).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_control_layout).getVisibility());
        touch();
        // The first touch closes the beauty panel; later touches hide and then show the bottom
        // bar.
        assertEquals(View.GONE, view(R.id.ll_beautifuldetail).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_control_layout).getVisibility());
        touch();
        assertEquals(View.GONE, view(R.id.callBottomView).getVisibility());
        touch();
        assertEquals(View.VISIBLE, view(R.id.callBottomView).getVisibility());

        // The gift list loads in the background, so the test waits until Backend has the request
        // before opening the panel.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return Backend.params("/api/gift/list") != null;
            }
        });
        click(R.id.iv_gift);
        final GridView gifts = (GridView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Backend's list holds one gift.
        assertEquals(1, gifts.getCount());
        gifts.performItemClick(null, 0, 0);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return Backend.params("/api/gift/send") != null;
            }
        });
        // The gift is sent to the other side, f1.
        assertEquals("f1", Backend.params("/api/gift/send").get("touserid"));
        // Pops a service started earlier, so the next pop is the float window's service.
        shadowOf(app).getNextStartedService();

        // With overlay permission, packing up starts the float service and finishes the screen.
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.iv_packup);
        Intent floating = shadowOf(app).getNextStartedService();
        assertEquals(FloatVideoWindowService.class.getName(), floating.getComponent().getClassName());
        assertTrue(CallVideoUtils.isFloatWindow);
        assertTrue(activity.isFinishing());
        // Reset here because the flag is static and would carry into the next call.
        CallVideoUtils.isFloatWindow = false;

        connected();
        click(R.id.iv_hangup);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsFromTheBusAndTheImClientTakeTheirPaths() {
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Set to normal, so the check after close can show the mode was restored.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        connected();
        EventBus bus = EventBus.getDefault();
        // A system tip of type joke shows its content in the tips layout.
        bus.post(JsonUtil.fromJson("{\"data\":[{\"type\":\"joke\",\"content\":\"hi\"}]}", CallSystemTipsBean.class));
        assertEquals(View.VISIBLE, view(R.id.layout_call_system_msg_tips).getVisibility());
        assertEquals("hi", text(R.id.txt_joke));
        CallVideoCameraEvent camera = new CallVideoCameraEvent();
        // camera_status "0" for f1 shows the tip that the other side's camera is off; "1" hides
        // it.
        camera.json = "{\"userId\":\"f1\",\"camera_status\":\"0\"}";
        bus.post(camera);
        assertEquals(View.VISIBLE, view(R.id.txt_dst_camear_status_tips).getVisibility());
        camera.json = "{\"userId\":\"f1\",\"camera_status\":\"1\"}";
        bus.post(camera);
        assertEquals(View.GONE, view(R.id.txt_dst_camear_status_tips).getVisibility());

        OnAndOffCameraEvent punish = new OnAndOffCameraEvent();
        // Action 2 for the current call id shows the warning text in a dialog and hides the video.
        // After the first idle the hint already reads 1 second, and 2 s of looper time brings the
        // video back.
        punish.data = "{\"callid\":" + CallVideoUtils.callId + ",\"userid\":\"f1\",\"action\":2,\"seconds\":2,\"text\":\"警告\"}";
        bus.post(punish);
        assertEquals("警告", dialogText(R.id.txt_msg));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.av_root_view).getVisibility());
        assertEquals("黑屏处罚时间1秒 ", text(R.id.tv_serverhint));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, view(R.id.av_root_view).getVisibility());

        // Flag 1 is the refusal quick-reply mark; the receiving screen shows the text in a titled
        // dialog.
        TextMessage refusal = new TextMessage("在开会", 1);
        receive(refusal);
        assertEquals("对方暂时不方便接听~", dialogText(R.id.txt_title));
        assertEquals("在开会", dialogText(R.id.txt_msg));

        bus.post(new CallHeartEvent(true));
        assertTrue(CallVideoUtils.isHeartbeatOk);
        // 61 000 ms shows as 01:01, that is 61 s = 1 min 1 s. The screen then finishes once the
        // looper idles.
        bus.post(new CallEvent(3, 61 * 1000));
        assertEquals("通话时长:01:01", text(R.id.tv_top_status));
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        close();
        // Destroying the screen restores the audio mode and releases the wake lock.
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertFalse(shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).getLatestWakeLock().isHeld());

        connected();
        CustomMessage hangup = new CustomMessage(1000, "");
        // This received custom message finishes the screen.
        receive(hangup);
        assertTrue(activity.isFinishing());

        connected();
        // A call state event for the current call id shows the hung-up toast and finishes the
        // screen.
        bus.post(new TIMCallStateEvent(6, CallVideoUtils.callId, 0));
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        connected();
        // The back key is consumed without finishing; onBackPressed ends the call after idling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingMicrophoneOrCameraPermissionShowsItsDialog() {
        connected();
        // With empty results, code 3 shows the microphone dialog and code 4 shows the camera
        // dialog.
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals("麦克风没有声音", dialogText(R.id.txt_title));
        activity.onRequestPermissionsResult(4, new String[0], new int[0]);
        assertEquals("摄像头启动失败", dialogText(R.id.txt_title));
        // Once both permissions are granted, code 5 opens no new dialog, so the latest dialog
        // stays the same.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Dialog shown = ShadowDialog.getLatestDialog();
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
