/*
 * Checks each LiveNavigator method by building the screen it started from the started intent and
 * reading the text that screen shows. All starts come from one LiveStartActivity, so shown() takes
 * the next started intent from that activity. The text joins the values each method passed, such
 * as the nickname and room id. An empty data link and openNothing must start nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.HostExitActivity;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.liveroom.ui.LiveActivity;
import com.mm.michat.liveroom.ui.LiveEndActivity;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.liveroom.ui.LiveStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveNavigatorTest {
    private final Activity from = Robolectric.buildActivity(LiveStartActivity.class).setup().get();

    /** Opens the screen that the last open… call started and returns the text it shows. */
    String shown(Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen with the started intent makes it read the extras that the navigator
        // put in.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Assumes the screen's first content child is a TextView holding the values it received.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void eachOpenShowsItsScreenWithTheValuesItHands() {
        LiveListInfo info = new LiveListInfo();
        info.room_id = "r1";
        info.nick_name = "Ann";
        info.video_url = "v.mp4";

        LiveNavigator.openLive(from, info, true);
        assertEquals("Ann r1 host", shown(LiveActivity.class));
        // The room and nickname come from the JSON after "data=" in the link.
        LiveNavigator.openLiveFromUrl(from, "in://go_to_live?data={\"room_id\":\"r2\",\"nick_name\":\"Bo\"}");
        assertEquals("Bo r2", shown(LiveActivity.class));
        LiveNavigator.openHostManager(from);
        assertEquals("主播管理", shown(HostManagerActivity.class));
        LiveNavigator.openLiveStart(from);
        assertEquals("开始直播", shown(LiveStartActivity.class));
        LiveNavigator.openHostExit(from, 90L, "12", "300");
        assertEquals("90 12 300", shown(HostExitActivity.class));
        LiveNavigator.openLiveEnd(from, info, "12");
        assertEquals("Ann 12", shown(LiveEndActivity.class));
        LiveNavigator.openPlayback(from, info, false);
        assertEquals("Ann v.mp4", shown(LivePlaybackActivity.class));

        // An empty data value starts no screen, and neither does openNothing, so no further start
        // is queued.
        LiveNavigator.openLiveFromUrl(from, "in://go_to_live?data=");
        LiveNavigator.openNothing(from);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
