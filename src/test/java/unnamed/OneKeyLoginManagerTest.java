/*
 * Exercises OneKeyLoginManager's one-key login, bind, recovery and token-login flows against
 * Backend, whose address becomes MiChatApplication.HOST. Most flows run in two steps:
 * prefetchPhoneNumber reads the SIM number and sets MiChatApplication.phonePrefetched, then a
 * start call or an on…Result callback with a result code sends the token to the backend. The
 * answer starts an activity, shows a toast or fills a tip dialog. Because answers arrive later,
 * waitFor polls while idling the main looper. tearDown closes the dialog, the auth page and the
 * backend so state does not carry into the next test.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginManagerTest {
    private final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
    private Activity activity;
    /**
     * Set by onPhoneBound when the bind flow posts a PhoneBoundEvent; null until then.
     */
    private PhoneBoundEvent boundEvent;

    @Before
    public void setUp() throws Exception {
        MiChatApplication.HOST = Backend.start(0);
        // Reset so each test starts unprefetched; a successful prefetch sets it back to true.
        MiChatApplication.phonePrefetched = false;
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Granted by default so a prefetch can read the number; one test denies it to reach the
        // permission-request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoadingDialog.dismiss();
        manager.finishAuthPage();
        Backend.stop();
    }

    @Subscribe
    public void onPhoneBound(PhoneBoundEvent event) {
        boundEvent = event;
    }

    private void simCard(String number) {
        // Sets the line number the TelephonyManager reports; passing null leaves no number to
        // prefetch.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number(number);
    }

    /**
     * Puts a known number on the SIM, runs the prefetch and asserts that it took; flows that need
     * a number call this first.
     */
    private void prefetched() {
        simCard("13900001111");
        manager.prefetchPhoneNumber();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiChatApplication.phonePrefetched);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper each round so
     * posted callbacks run, then asserts the condition a final time.
     */
    private void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 250 && !cond.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
    }

    private Intent waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the lambda stores the first
        // one in started[0] and stops asking once it has it.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private String started(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    /**
     * Reads the message text of the most recent dialog, where the bind and recovery flows show
     * their tips.
     */
    private String tipText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void prefetchSetsTheFlagOnlyForANumber() {
        // Starts true to show that a null number clears the flag rather than just leaving it
        // alone.
        MiChatApplication.phonePrefetched = true;
        simCard(null);
        manager.prefetchPhoneNumber();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiChatApplication.phonePrefetched);
        prefetched();

        MiChatApplication.phonePrefetched = false;
        // With the permission denied, prefetchWithPermission requests READ_PHONE_STATE from the
        // activity instead of prefetching; once it is granted, the same call prefetches.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        manager.prefetchWithPermission(activity, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiChatApplication.phonePrefetched);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        manager.prefetchWithPermission(activity, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiChatApplication.phonePrefetched);
    }

    @Test
    public void oneKeyLoginStoresTheAccountAndOpensProfileEditing() throws Exception {
        prefetched();
        manager.startOneKeyAuth(activity, "key", "", "login");
        // The regex strips everything up to the last dot, so only the simple class name is
        // compared.
        assertEquals("EditInfoActivity", started(waitForStarted()).replaceAll(".*\\.", ""));
        Map<String, String> params = Backend.params("/api/user/onekey_login");
        assertEquals("2", params.get("type"));
        assertEquals("key", params.get("cryptokey"));
        // The token sent to onekey_login must be 36 characters long.
        assertEquals(36, params.get("token").length());
        UserSession.load();
        // The values 2004, pw2004 and um2004 come from the backend's answer; the flow must store
        // the user in UserSession, loginpwd and umappkey in their preference files, and set
        // isLoginOk.
        assertEquals("2004", UserSession.getUserid());
        assertEquals("13900001111", UserSession.getPhone());
        assertEquals("pw2004", new PrefsStore(PrefsStore.PREF_USER).getString("loginpwd"));
        assertEquals("um2004", new PrefsStore(PrefsStore.PREFS_NAME).getString("umappkey"));
        assertTrue(MiChatApplication.isLoginOk);
    }

    @Test
    public void oneKeyLoginFailuresFallBackToCodeLogin() throws Exception {
        // No number: the auth page does not open and code login opens with the openType.
        simCard(null);
        manager.prefetchPhoneNumber();
        manager.startOneKeyAuth(activity, "key", "", "new");
        Intent login = waitForStarted();
        assertEquals(".login.ui.activity.RegisterUserActivity", started(login));
        assertEquals("new", login.getStringExtra("registerType"));

        // An answer of -803 leads to RegisterUserActivity together with the fallback toast.
        Backend.fail("/api/user/onekey_login", -803, "号码认证失败");
        manager.onOneKeyLoginResult(1000, "token", activity, "key", "login");
        assertEquals(".login.ui.activity.RegisterUserActivity", started(waitForStarted()));
        assertEquals("一键登录失败，请用验证码登录重试", ShadowToast.getTextOfLatestToast());

        // Any other error code only shows the server's message as a toast, with no page opened.
        Backend.fail("/api/user/onekey_login", 500, "服务繁忙");
        manager.onOneKeyLoginResult(1000, "token", activity, "key", "login");
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Result code 1011 starts nothing, while 1023 opens RegisterUserActivity at once, so both
        // are checked without waitFor.
        manager.onOneKeyLoginResult(1011, "cancel", activity, "key", "login");
        assertNull(shadowOf(activity).getNextStartedActivity());
        manager.onOneKeyLoginResult(1023, "no number", activity, "key", "login");
        assertEquals(".login.ui.activity.RegisterUserActivity", started(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void tokenLoginStoresTheAccountAndGoesHome() throws Exception {
        // Token login needs no prefetch: it posts the token to token_login and opens HomeActivity
        // with type "first".
        manager.loginWithToken(activity, "t1");
        Intent home = waitForStarted();
        assertEquals(".home.ui.activity.HomeActivity", started(home));
        assertEquals("first", home.getStringExtra("type"));
        assertEquals("t1", Backend.params("/api/user/token_login").get("token"));
        UserSession.load();
        assertEquals("2005", UserSession.getUserid());
    }

    @Test
    public void oneKeyBindStoresAnnouncesAndOpensPhoneBinding() throws Exception {
        prefetched();
        // On success the bind flow starts BindPhoneActivity with the phone extra, posts the
        // PhoneBoundEvent that onPhoneBound catches, shows a toast and stores the phone in
        // UserSession.
        manager.startOneKeyLogin(activity);
        Intent bind = waitForStarted();
        assertEquals(".login.ui.activity.BindPhoneActivity", started(bind));
        assertEquals("13900001111", bind.getStringExtra("phone"));
        assertEquals("13900001111", boundEvent.phone);
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        UserSession.load();
        assertEquals("13900001111", UserSession.getPhone());
    }

    @Test
    public void oneKeyBindFailures() throws Exception {
        // -6 shows the server's message in a tip dialog instead of opening another page.
        Backend.fail("/api/user/onekey_bind", -6, "该手机号已绑定其他账号");
        manager.onPhoneBindResult(1000, "token", activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && tipText().equals("该手机号已绑定其他账号"));

        // -803 falls back to RegisterUserActivity with a toast.
        Backend.fail("/api/user/onekey_bind", -803, "认证失败");
        manager.onPhoneBindResult(1000, "token", activity);
        assertEquals(".login.ui.activity.RegisterUserActivity", started(waitForStarted()));
        assertEquals("一键绑定失败，请尝试手机验证码绑定", ShadowToast.getTextOfLatestToast());

        // Result code 1023 opens the next page with registerType "new" and no backend answer to
        // wait for.
        manager.onPhoneBindResult(1023, "no number", activity);
        assertEquals("new", shadowOf(activity).getNextStartedActivity().getStringExtra("registerType"));

        // Unreachable server: only a toast, the page stays for a retry.
        Backend.stop();
        manager.onPhoneBindResult(1000, "token", activity);
        waitFor(() -> "网络连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oneKeyRecoveryShowsTheAccountOrTheNoAccountTip() throws Exception {
        prefetched();
        // Success shows the bound account in a tip dialog; error 900 puts the no-account tip in
        // the same dialog, and result code 1023 only shows a toast.
        manager.startOneKeyRecover(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && tipText().equals("您的手机号绑定的账号：80002004"));

        Backend.fail("/api/user/recover", 900, "no account");
        manager.onRecoverResult(1000, "token", activity);
        waitFor(() -> tipText().equals("抱歉，系统未检查到您提供的手机绑定过账号！"));
        manager.onRecoverResult(1023, "no number", activity);
        assertEquals("一键找回失败，请尝试手机验证码找回", ShadowToast.getTextOfLatestToast());

        // With the backend stopped the request fails and only a toast appears; its wording differs
        // from the bind flow's network toast.
        Backend.stop();
        manager.onRecoverResult(1000, "token", activity);
        waitFor(() -> "网络链接失败，请检查网络重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
