/*
 * Checks how PushRegistrar picks a push client. registerByBrand maps a brand name to PushManager,
 * MiPush, OPPO or vivo registration, and registerPush detects the ROM from system properties.
 * Results are read from static fields on the client classes, from PushTokenEvent posts caught
 * through EventBus, from the token stored in PrefsStore, and from error-tagged log lines that must
 * carry the user id. setUp clears the client state and sets user 1001 so each test starts
 * unregistered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.android.pushagent.PushManager;
import com.mm.michat.app.MiChatApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrarTest {

    /**
     * Tokens from PushTokenEvent posts, in order; stays empty when registration fails or MiPush is
     * used.
     */
    private final List<String> tokens = new ArrayList<>();

    @Subscribe
    public void onToken(PushTokenEvent event) {
        tokens.add(event.token);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        PushManager.tokenRequested = false;
        PushManager.deregisteredToken = null;
        // Clears MiPushClient.appId so that a later null check shows MiPush was not registered.
        MiPushClient.unregisterPush(MiChatApplication.getContext());
        UserSession.setUserid("1001");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the stored push token, defaulting to an empty string when none was saved.
     */
    private static String storedToken() {
        return new PrefsStore(PrefsStore.PREFS_NAME).getString(PrefsStore.PUSH_TOKEN, "");
    }

    /**
     * With no active network, the OPPO and vivo registrations in the later tests fail.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) MiChatApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * True when an "error"-tagged log line contains both the text and the user id 1001 set in
     * setUp.
     */
    private static boolean reported(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("error")) {
            if (item.msg.contains(text) && item.msg.contains("1001")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registerByBrandUsesTheBrandsClient() {
        // EMUI goes to PushManager, which records the token request.
        PushRegistrar.registerByBrand("EMUI", "id", "key");
        assertTrue(PushManager.tokenRequested);

        // MIUI and any other brand get MiPush, with the two values in the order the code passes them.
        PushRegistrar.registerByBrand("MIUI", "id", "key");
        assertEquals("key", MiPushClient.appId);
        assertEquals("id", MiPushClient.appKey);
        MiPushClient.unregisterPush(MiChatApplication.getContext());
        PushRegistrar.registerByBrand("SAMSUNG", "id2", "key2");
        assertEquals("key2", MiPushClient.appId);
    }

    @Test
    public void registerByBrandWithAnEmptyCredentialRegistersNothing() {
        // An empty id or a null key stops registration before any client is touched.
        PushRegistrar.registerByBrand("EMUI", "", "key");
        PushRegistrar.registerByBrand("MIUI", "id", null);
        assertFalse(PushManager.tokenRequested);
        assertNull(MiPushClient.appId);
    }

    @Test
    public void oppoTokenIsPostedAndStored() {
        // Setting the OPPO ROM property lets the OPPO path register; it posts one non-empty token
        // and stores the same value.
        ShadowSystemProperties.override("ro.build.version.opporom", "V7.0");
        PushRegistrar.registerByBrand("OPPO", "key", "secret");
        assertEquals(1, tokens.size());
        assertFalse(tokens.get(0).isEmpty());
        assertEquals(tokens.get(0), storedToken());
    }

    @Test
    public void oppoUnsupportedOrFailingIsReported() {
        // Without the ROM property the phone counts as unsupported and an error line is logged;
        // offline, registration fails, no token is posted or stored, and MiPush is not used
        // instead.
        PushRegistrar.registerByBrand("OPPO", "key", "secret");
        assertTrue(reported("手机不支持OPPO推送"));

        ShadowSystemProperties.override("ro.build.version.opporom", "V7.0");
        goOffline();
        PushRegistrar.registerByBrand("OPPO", "key", "secret");
        assertTrue(reported("OPPO推送注册失败"));
        assertTrue(tokens.isEmpty());
        assertEquals("", storedToken());
        assertNull(MiPushClient.appId);
    }

    @Test
    public void vivoTokenIsPostedAndStored() {
        ShadowSystemProperties.override("ro.vivo.os.version", "3.0");
        PushRegistrar.registerByBrand("VIVO", "id", "key");
        assertEquals(1, tokens.size());
        assertFalse(tokens.get(0).isEmpty());
        assertEquals(tokens.get(0), storedToken());
    }

    @Test
    public void vivoUnsupportedOrFailingIsReported() {
        PushRegistrar.registerByBrand("VIVO", "id", "key");
        assertTrue(reported("手机不支持VIVO推送"));

        ShadowSystemProperties.override("ro.vivo.os.version", "3.0");
        goOffline();
        PushRegistrar.registerByBrand("VIVO", "id", "key");
        assertTrue(reported("VIVO推送打开异常"));
        assertTrue(tokens.isEmpty());
        assertEquals("", storedToken());
    }

    @Test
    public void registerPushPicksTheVendorByRom() {
        // With no vendor property set, registerPush registers MiPush with the app constants and
        // does not ask PushManager for a token.
        PushRegistrar.registerPush();
        assertEquals(AppConstants.MI_PUSH_APP_ID, MiPushClient.appId);
        assertEquals(AppConstants.MI_PUSH_APP_KEY, MiPushClient.appKey);
        assertFalse(PushManager.tokenRequested);

        // EMUI is checked first, so it wins over a vivo or OPPO property.
        MiPushClient.unregisterPush(MiChatApplication.getContext());
        ShadowSystemProperties.override("ro.vivo.os.version", "3.0");
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_5.0");
        PushRegistrar.registerPush();
        assertTrue(PushManager.tokenRequested);
        assertNull(MiPushClient.appId);
    }

    @Test
    public void registerPushOnVivoAndOppoFallsBackToMiPush() {
        // vivo and OPPO ROMs still get MiPush from registerPush and post no token, unlike
        // registerByBrand with those brand names.
        ShadowSystemProperties.override("ro.vivo.os.version", "3.0");
        PushRegistrar.registerPush();
        assertEquals(AppConstants.MI_PUSH_APP_ID, MiPushClient.appId);

        MiPushClient.unregisterPush(MiChatApplication.getContext());
        ShadowSystemProperties.override("ro.vivo.os.version", "");
        ShadowSystemProperties.override("ro.build.version.opporom", "V7.0");
        PushRegistrar.registerPush();
        assertEquals(AppConstants.MI_PUSH_APP_ID, MiPushClient.appId);
        assertTrue(tokens.isEmpty());
    }

    @Test
    public void unregisterPushDeregistersTheStoredEmuiToken() {
        // On EMUI, unregisterPush hands the stored token to PushManager; with none stored,
        // deregisteredToken stays null.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_5.0");
        PushRegistrar.unregisterPush();
        assertNull(PushManager.deregisteredToken);

        new PrefsStore(PrefsStore.PREFS_NAME).putString(PrefsStore.PUSH_TOKEN, "hw-token");
        PushRegistrar.unregisterPush();
        assertEquals("hw-token", PushManager.deregisteredToken);
    }

    @Test
    public void unregisterPushElsewhereLeavesMiPush() {
        // After a MiPush registration, unregisterPush on a non-EMUI ROM leaves MiPushClient.appId
        // null.
        PushRegistrar.registerPush();
        ShadowSystemProperties.override("ro.build.version.opporom", "V7.0");
        PushRegistrar.unregisterPush();
        assertNull(MiPushClient.appId);
    }
}
