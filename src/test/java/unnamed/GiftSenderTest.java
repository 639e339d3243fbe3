/*
 * Robolectric tests of GiftSender against the local Backend. Each test gets a new instance, so the
 * activity, the gift and the list of events are fresh, and the instance is registered on EventBus
 * for the test's duration. The success test checks the request parameters, the posted GiftEvent
 * and the QuickSendServer intent. The failure tests check the toast, the page opened with the
 * server's message, and that no service starts and no event is posted.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.ui.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftSenderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
    public final List<GiftEvent> events = new ArrayList<>();

    @Subscribe
    public void onGift(GiftEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // HOST is set to what Backend.start returns, so the sender's requests reach the local
        // backend.
        MiChatApplication.HOST = Backend.start(0);
        UserSession.setUserid("u1");
        gift.id = "g1";
        gift.name = "rose";
        gift.url = "rose.png";
        gift.anim_type = "1";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
        Backend.stop();
    }

    /** Runs the main looper until the request's answer has been handled. */
    static void awaitAnswer(int toasts) throws InterruptedException {
        // The toast count is cumulative within a test, so callers pass the total they expect. 500
        // rounds of 10 ms give a limit of about 5 s.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < toasts; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sentGiftStartsQuickSendAndPostsTheEvent() throws Exception {
        GiftSender.getInstance().sendGift(activity, gift, "u2", "s1", "r1");
        // Success is detected by the posted event, since success shows no toast to wait for.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Backend keeps the parameters of the request to this path, so they can be read after the
        // answer.
        assertEquals("u2", Backend.params("/api/gift/send").get("touserid"));
        assertEquals("g1", Backend.params("/api/gift/send").get("giftid"));
        assertEquals("r1", Backend.params("/api/gift/send").get("roomid"));
        GiftEvent event = events.get(0);
        assertEquals("g1", event.giftId);
        assertNotNull(event.result);

        // The service is started from the activity, so it is read from the activity's shadow.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(QuickSendServer.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra(QuickSendServer.KEY_PAGE_TYPE, 0));
        assertEquals(1, service.getIntExtra(QuickSendServer.KEY_GROUP_COUNT, 0));
        assertEquals("rose", service.getStringExtra(QuickSendServer.KEY_GIFT_NAME));
        assertEquals("1", service.getStringExtra(QuickSendServer.KEY_ANIM_TYPE));
        assertEquals("0", service.getStringExtra(QuickSendServer.KEY_GIFT_PRICE));
        assertEquals("u2", service.getStringExtra(QuickSendServer.KEY_USER_ID));
    }

    @Test
    public void failedGiftToastsAndHandsTheMessageOn() throws Exception {
        Backend.fail("/api/gift/send", 502, "in://pay");
        GiftSender.getInstance().sendGift(activity, gift, "u2", "s1", "r1");
        awaitAnswer(1);
        assertEquals("礼物赠送失败~~", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("in://pay", opened.getStringExtra(WebViewActivity.EXTRA_URL));
        // A failed send starts no quick-send service.
        assertNull(shadowOf(activity).getNextStartedService());

        // With the backend stopped the request fails on the network, and the network error toast
        // becomes the latest one.
        Backend.stop();
        GiftSender.getInstance().sendGift(activity, gift, "u2", "s1", "r1");
        awaitAnswer(3);
        assertEquals("网络连接失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        // No failure posts a GiftEvent.
        assertEquals(0, events.size());
    }

    @Test
    public void giftRefusedWithAnOrdinaryErrorOpensItsMessageInANewTask() throws Exception {
        // An ordinary error code opens its message from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        Backend.fail("/api/gift/send", 101, "余额不足");
        GiftSender.getInstance().sendGift(activity, gift, "u2", "s1", "r1");
        awaitAnswer(1);
        assertEquals("礼物赠送失败~~", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("余额不足", opened.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
