/*
 * Checks every CallLauncher entry point for both audio and video calls, as one loop over both call
 * types. Each call is followed by next(), which takes the next activity started from the
 * application and asserts the screen, the shared extras and the exact flags. It then returns the
 * intent for the checks that apply to that one method. The session user id "me" set at the start
 * is the host for outgoing calls, while accepted calls use the caller as both friend and host.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;

import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.tencent.callsdk.ILVIncomingNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallLauncherTest {

    private static final int NEW = Intent.FLAG_ACTIVITY_NEW_TASK;
    /**
     * Accepting from a notification brings an existing task to the front as well as starting a new
     * one.
     */
    private static final int FRONT = NEW | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachMethodOpensItsScreenWithItsExtrasAndFlags() {
        UserSession.setUserid("me");
        ILVIncomingNotification notification = new ILVIncomingNotification("f1", "{\"nickname\":\"Ann\"}");
        Class<?>[] screens = {CallAudioActivity.class, CallVideoActivity.class};
        // Type 1 is audio and 2 is video; the same number picks the screen and is the expected
        // CallType extra.
        for (int type = 1; type <= 2; type++) {
            Class<?> screen = screens[type - 1];
            boolean audio = type == 1;

            if (audio) CallLauncher.startAudioCallToFriendWithTips(app, "f1", "info", 60, "chat", "tips");
            else CallLauncher.startVideoCallToFriendWithTips(app, "f1", "info", 60, "chat", "tips");
            // Outgoing calls to a friend carry CallId 0, isCall 1 and only FLAG_ACTIVITY_NEW_TASK.
            Intent intent = next(screen, "f1", "me", 0, type, 1, NEW);
            assertEquals("info", intent.getStringExtra("MakeUserInfo"));
            assertEquals(60, intent.getIntExtra("maxCallTime", 0));
            assertEquals("chat", intent.getStringExtra("inmode"));
            assertEquals("tips", intent.getStringExtra("calledTips"));
            assertEquals(Arrays.asList("f1"), intent.getStringArrayListExtra("CallNumbers"));
            // The tips variant carries calledTips but no entryStatus; the entry variant below does
            // the reverse.
            assertFalse(intent.hasExtra("entryStatus"));

            if (audio) CallLauncher.startAudioCallToFriend(app, "f1", "info", 60, 7, "chat");
            else CallLauncher.startVideoCallToFriend(app, "f1", "info", 60, 7, "chat");
            intent = next(screen, "f1", "me", 0, type, 1, NEW);
            assertEquals(7, intent.getIntExtra("entryStatus", -1));
            assertFalse(intent.hasExtra("calledTips"));

            ArrayList<String> members = new ArrayList<>(Arrays.asList("f1", "f2"));
            if (audio) CallLauncher.startAudioCallToGroup(app, members, "info", "s1", 60, "chat", "tips");
            else CallLauncher.startVideoCallToGroup(app, members, "info", "s1", 60, "chat", "tips");
            // Group calls use the session id "s1" as FriendID and pass the whole member list as
            // CallNumbers.
            assertEquals(members, next(screen, "s1", "me", 0, type, 1, NEW).getStringArrayListExtra("CallNumbers"));

            if (audio) CallLauncher.startAudioCallToGroupWithEntry(app, members, "info", "s1", 60, 7, "chat");
            else CallLauncher.startVideoCallToGroupWithEntry(app, members, "info", "s1", 60, 7, "chat");
            assertEquals(7, next(screen, "s1", "me", 0, type, 1, NEW).getIntExtra("entryStatus", -1));

            if (audio) CallLauncher.acceptAudioCall(app, 5, notification);
            else CallLauncher.acceptVideoCall(app, 5, notification);
            // Accepting from a notification uses the caller "f1" for both FriendID and HostId,
            // with call id 5, isCall 0 and the front-of-task flags.
            intent = next(screen, "f1", "f1", 5, type, 0, FRONT);
            assertEquals("{\"nickname\":\"Ann\"}", intent.getStringExtra("AcceptUserInfo"));
            // Only the video accept adds a UserInfo extra.
            assertEquals(!audio, intent.hasExtra("UserInfo"));
            // The accept intent is also shaped as a launcher intent, with ACTION_MAIN and
            // CATEGORY_LAUNCHER.
            assertEquals(Intent.ACTION_MAIN, intent.getAction());
            assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));

            if (audio) CallLauncher.acceptAudioCallWithEntry(app, 5, notification, 7);
            else CallLauncher.acceptVideoCallWithEntry(app, 5, notification, 7);
            assertEquals(7, next(screen, "f1", "f1", 5, type, 0, FRONT).getIntExtra("entryStatus", -1));

            if (audio) CallLauncher.acceptAudioCallFromUser(app, 6, "f2", "info2");
            else CallLauncher.acceptVideoCallFromUser(app, 6, "f2", "info2");
            // Accepting by user id takes the user "f2" for both ids but uses only
            // FLAG_ACTIVITY_NEW_TASK, unlike the notification path.
            assertEquals("info2", next(screen, "f2", "f2", 6, type, 0, NEW).getStringExtra("AcceptUserInfo"));
        }
    }

    /**
     * The -1 defaults tell a missing extra apart from a real 0, such as CallId 0 on outgoing
     * calls. Flags are compared exactly, so any extra flag fails the test.
     */
    private Intent next(Class<?> screen, String friendId, String hostId, int callId, int callType, int isCall, int flags) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(friendId, intent.getStringExtra("FriendID"));
        assertEquals(hostId, intent.getStringExtra("HostId"));
        assertEquals(callId, intent.getIntExtra("CallId", -1));
        assertEquals(callType, intent.getIntExtra("CallType", -1));
        assertEquals(isCall, intent.getIntExtra("isCall", -1));
        assertEquals(flags, intent.getFlags());
        return intent;
    }
}
