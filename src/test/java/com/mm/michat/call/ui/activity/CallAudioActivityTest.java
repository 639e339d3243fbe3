/*
 * Runs the audio call screen under Robolectric for an outgoing call, an incoming call and a call
 * that cannot start. Each test asks CallLauncher to start a call, then builds CallAudioActivity
 * from the intent the launcher queued, so the activity sees exactly what was put in it. Only
 * create runs before the first checks. Idling the main looper lets the call reach the connected
 * status. At the end the controller is taken through pause, stop and destroy.
 */
package com.mm.michat.call.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.tencent.callsdk.ILVCallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.CallLauncher;
import unnamed.UserSession;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallAudioActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<CallAudioActivity> open() {
        // Pops the intent CallLauncher queued on the application, so it must be called right after
        // a launcher call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CallAudioActivity.class, intent).create();
    }

    private String text(CallAudioActivity activity, int id) {
        // Throws a ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOutgoingCallIsMadeEstablishedAndHungUp() {
        // A non-empty user id lets the call start; the last test uses an empty one to make it
        // fail.
        UserSession.setUserid("me");
        // The nickname shown comes from the JSON passed as user info.
        CallLauncher.startAudioCallToFriendWithTips(app, "f1", "{\"nickname\":\"Ann\"}", 60, "chat", "tips");
        ActivityController<CallAudioActivity> controller = open();
        CallAudioActivity activity = controller.get();
        assertEquals("Ann", text(activity, R.id.tv_center_nickname));
        assertEquals(app.getString(R.string.call_audio_calling), text(activity, R.id.tv_center_status));

        // Idling the main looper lets the outgoing call reach the connected status.
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.call_audio_connected), text(activity, R.id.tv_center_status));

        activity.findViewById(R.id.tv_audio_hangup).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void anIncomingCallIsAcceptedAndEndsWhenTheOtherSideHangsUp() {
        UserSession.setUserid("me");
        // 42 is the call id of this incoming call; endCall(42) below ends the same call.
        CallLauncher.acceptAudioCallFromUser(app, 42, "f1", "{\"nickname\":\"Bob\"}");
        ActivityController<CallAudioActivity> controller = open();
        CallAudioActivity activity = controller.get();
        assertEquals("Bob", text(activity, R.id.tv_center_nickname));
        View accept = activity.findViewById(R.id.tv_audio_accept);
        // An incoming call shows the accept button.
        assertEquals(View.VISIBLE, accept.getVisibility());

        accept.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.call_audio_connected), text(activity, R.id.tv_center_status));

        // Ending the call through the SDK manager stands for the other side hanging up.
        ILVCallManager.getInstance().endCall(42);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCallThatCannotBeMadeToastsAndCloses() {
        // An empty user id makes the call fail at once with a toast.
        UserSession.setUserid("");
        // Null user info is accepted on this path.
        CallLauncher.startAudioCallToFriendWithTips(app, "f1", null, 60, "chat", "tips");
        ActivityController<CallAudioActivity> controller = open();
        assertEquals(app.getString(R.string.call_audio_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        // Only destroy is needed, because the activity was created but never started or resumed.
        controller.destroy();
    }
}
