/*
 * Robolectric tests drive RegisterUserActivity through its sign-in paths: phone number with an SMS
 * or voice code, guest skip, country-code choice, WeChat and QQ. Each test opens the screen with a
 * registerType extra, types and taps as a user would, and pumps the main looper with waitFor until
 * the asynchronous answer lands. It then checks the Intent that was started, the parameters
 * Backend recorded for an endpoint, and what UserSession and PrefsStore saved. Every request goes
 * to the Backend started in setUp, and tearDown relies on open having set controller.
 */
package com.mm.michat.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import backend.Backend;
import unnamed.LoadingDialog;
import unnamed.PrefsStore;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxCodeEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest {
    /**
     * Set only by open; tearDown uses it unconditionally, so every test must call open before it
     * ends.
     */
    private ActivityController<RegisterUserActivity> controller;
    private RegisterUserActivity activity;

    @Before
    public void setUp() throws Exception {
        // The chained assignment gives the app's API host and the WeChat API host the same value,
        // so phone, guest and third-party logins all reach this test's Backend; it is started
        // fresh for each test and stopped in tearDown.
        MiChatApplication.HOST = WxApi.WX_HOST = Backend.start(0);
    }

    @After
    public void tearDown() {
        // Leaves no screen registered with the SMS service and the event bus for the next test.
        LoadingDialog.dismiss();
        // Runs after the loading dialog is gone, taking the screen through its full shutdown so
        // its listeners unregister.
        controller.pause().stop().destroy();
        Backend.stop();
    }

    /**
     * setup() runs the activity through create, start and resume; "phone" hides the skip link and
     * "new" shows it, as the tests below check.
     */
    private void open(String registerType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterUserActivity.class);
        intent.putExtra("registerType", registerType);
        controller = Robolectric.buildActivity(RegisterUserActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Appends one character at a time so text watchers fire per keystroke, the way typing does;
     * this is what reformats "13812345678" into "138 1234 5678" and arms commit only at the fourth
     * code digit, which setText would not show step by step.
     */
    private void type(TextView view, String text) {
        for (char c : text.toCharArray()) {
            view.append(String.valueOf(c));
        }
    }

    /** Runs the main looper until cond holds: answers come from the backend or the SMS thread. */
    private void waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        // At most 250 rounds of a 20 ms sleep plus a looper idle, about 5 seconds: the sleep lets
        // background threads post their results and idle runs them; a condition already true
        // returns at once.
        for (int i = 0; i < 250 && !cond.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the rounds ran out before the condition held.
        assertTrue(cond.call());
    }

    private void confirmLatestDialog() {
        // Clicks the positive button of the app's own confirm dialog; fails if the latest dialog
        // has no btn_pos.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    private Intent waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the Intent from Robolectric's queue, so the first
        // non-null one is kept in started[0] and the short-circuit stops further polling that
        // would return null or a later Intent.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void phoneRegistrationSendsCodeRegistersAndGoesHome() throws Exception {
        open("phone");
        // A "phone" screen offers no guest skip.
        assertEquals(View.GONE, activity.tvSkip.getVisibility());
        type(activity.etPhone, "13812345678");
        assertEquals("138 1234 5678", activity.etPhone.getText().toString());
        // An 11-digit number arms the get-code button.
        assertTrue(activity.tvGetauthcode.hasOnClickListeners());

        activity.tvGetauthcode.performClick();
        // The confirm dialog repeats area code and number, joined by a space, before any SMS
        // request is sent.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertTrue(message.getText().toString().contains("86 13812345678"));
        confirmLatestDialog();
        waitFor(() -> activity.llAuthcodestatus.getVisibility() == View.VISIBLE);
        // One simulated second after the code is sent moves the 60-second countdown to 59, shown
        // on the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", activity.tvGetauthcode.getText().toString());

        type(activity.etAuthcode, "123");
        // Three code digits leave commit unarmed; the fourth arms it.
        assertFalse(activity.tvCommit.hasOnClickListeners());
        type(activity.etAuthcode, "4");
        activity.tvCommit.performClick();
        // The second tap, while the first login is still running, is refused with the in-progress
        // toast.
        activity.tvCommit.performClick();
        assertEquals("正在登录中。。。", ShadowToast.getTextOfLatestToast());

        Intent home = waitForStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("first", home.getStringExtra("type"));
        Map<String, String> params = Backend.params("/api/user/register");
        // No key can be decoded, so the number goes out plain.
        assertEquals("13812345678", params.get("phone"));
        assertEquals("86", params.get("areacode"));
        assertEquals("1234", params.get("code"));
        assertEquals("1", params.get("type"));
        // The token the screen generates and sends is 12 characters long.
        assertEquals(12, params.get("access_token").length());
        UserSession.load();
        assertEquals("2001", UserSession.getUserid());
        assertEquals("13812345678", UserSession.getPhone());
        // Register stores the returned password under loginpwd in the user prefs.
        assertEquals("pw2001", new PrefsStore(PrefsStore.PREF_USER).getString("loginpwd"));
        assertTrue(PrefsStore.getBoolean("SettingParam"));
    }

    @Test
    public void wrongInputsGetTheirMessages() throws Exception {
        open("phone");
        // setText replaces the field at once; "123" still gets through to the confirm dialog, and
        // the refusal shows up afterwards as the latest dialog's message.
        activity.etPhone.setText("123");
        activity.tvGetauthcode.performClick();
        confirmLatestDialog();
        waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText()
                .toString().equals("手机号格式或手机区号不正确,请检查"));
        // A refused number never reveals the code status row.
        assertEquals(View.INVISIBLE, activity.llAuthcodestatus.getVisibility());

        // Only a prefix, no digits: the number is empty once stripped.
        activity.etPhone.setText("+86");
        activity.tvGetauthcode.performClick();
        assertEquals("提交的手机号码不可为空", ShadowToast.getTextOfLatestToast());
        type(activity.etAuthcode, "1234");
        // Commit checks the number too, and refuses with the same toast.
        activity.tvCommit.performClick();
        assertEquals("提交的手机号码不可为空", ShadowToast.getTextOfLatestToast());
        // A refused commit leaves no login running.
        activity.tvGetauthcode.performClick();
        assertEquals("提交的手机号码不可为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannedAccountShowsTheServerAlertWithContact() throws Exception {
        // Register will answer with status 612 and a body carrying message and tl; the screen
        // shows that message in an alert whose positive button offers contact with support.
        Backend.fail("/api/user/register", 612, "{\"message\":\"账号已被封禁\",\"tl\":\"10001\"}");
        open("phone");
        type(activity.etPhone, "13812345678");
        type(activity.etAuthcode, "1234");
        activity.tvCommit.performClick();
        // The loading ProgressDialog is an AlertDialog too, so the wait is for it to be replaced
        // by the server's alert.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号已被封禁", shadowOf(alert).getMessage().toString());
        assertEquals("联系客服", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void voiceCodeLinkShowsWhenTheCountdownsRunOut() throws Exception {
        // Written before open so the screen sees the voice retry count when it is created.
        new PrefsStore(PrefsStore.PREF_CONFIG).putString(PrefsStore.KEY_VOICE_RETRY_COUNT, "1");
        open("phone");
        type(activity.etPhone, "13812345678");
        activity.tvGetauthcode.performClick();
        confirmLatestDialog();
        // 61 seconds outlasts the 60-second countdown: the voice link and its toast appear and the
        // button text resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("收不到短信？请尝试语音验证", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.tvVoiceverifycode.getVisibility());
        assertEquals("获取验证码", activity.tvGetauthcode.getText().toString());

        activity.tvVoiceverifycode.performClick();
        confirmLatestDialog();
        // Once a voice code is requested the link loses its listener, so it can't be tapped again.
        assertFalse(activity.tvVoiceverifycode.hasOnClickListeners());
        waitFor(() -> activity.llAuthcodestatus.getVisibility() == View.VISIBLE);
    }

    @Test
    public void countryCodeScreenReturnsTheAreaCodeTheScreenUses() throws Exception {
        open("phone");
        activity.tvCountrycode.performClick();
        // The country picker is started for a result, so it is read from the for-result queue.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CountryCodeActivity.class.getName(), pick.getComponent().getClassName());

        // Built from the very Intent the screen sent, so it sees the same extras.
        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        ListView list = (ListView) countries.findViewById(R.id.lv_countrycode);
        // The second row of the list, position 1, is the one whose area code the test then
        // expects.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(CountryCodeActivity.RESULT_COUNTRY, shadowOf(countries).getResultCode());
        Intent result = shadowOf(countries).getResultIntent();
        // Feeds the picker's result back through onActivityResult under the original request.
        shadowOf(activity).receiveResult(pick, CountryCodeActivity.RESULT_COUNTRY, result);
        assertEquals("852", activity.tvCountrycode.getText().toString());

        type(activity.etPhone, "61234567");
        activity.tvGetauthcode.performClick();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        // The chosen area code replaces the default in the confirm dialog.
        assertTrue(message.getText().toString().contains("852 61234567"));

        // A region without an area code is refused before any request.
        shadowOf(activity).receiveResult(pick, CountryCodeActivity.RESULT_COUNTRY, new Intent().putExtra("citymodel", new CityModel("")));
        activity.tvGetauthcode.performClick();
        assertEquals("提交的区号不可为空,请检查当前国家和地区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestSkipRegistersAndOpensProfileEditing() throws Exception {
        open("new");
        // Only a "new" registration offers the skip.
        assertEquals(View.VISIBLE, activity.tvSkip.getVisibility());
        activity.tvSkip.performClick();
        Intent next = waitForStarted();
        // The guest answer is sex "2" without profile.
        assertEquals("com.mm.michat.personal.ui.activity.EditInfoActivity", next.getComponent().getClassName());
        // Guest registration sends a 12-character token as well.
        assertEquals(12, Backend.params("/api/user/guest").get("access_token").length());
        UserSession.load();
        assertEquals("2002", UserSession.getUserid());
    }

    @Test
    public void weChatTapAsksWeChatAndItsCodeLogsInThroughThirdPartyLogin() throws Exception {
        // Installed before open and before the tap; without it the tap only shows the
        // not-installed toast, as the next test shows.
        installWeChat();
        open("phone");
        activity.llWxlogin.performClick();
        // The SDK starts WeChat through the application context, so the request is read from the
        // application's queue, not the activity's.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        answerFromWeChat(BaseResp.ErrCode.ERR_OK, "wxcode");
        Intent next = waitForStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A successful WeChat login closes the register screen as well as starting HomeActivity.
        assertTrue(activity.isFinishing());
        Map<String, String> params = Backend.params("/api/user/third_login");
        assertEquals("wx", params.get("type"));
        assertEquals("wxopenid", params.get("openid"));
        assertEquals("wxtoken", params.get("access_token"));
        assertEquals("微信用户", params.get("username"));
        UserSession.load();
        assertEquals("2003", UserSession.getUserid());
        // For WeChat the session keeps the third-party token as the password.
        assertEquals("wxtoken", UserSession.getPassword());
    }

    @Test
    public void weChatFailureAndCancelCloseTheLoadingDialog() throws Exception {
        open("phone");
        activity.llWxlogin.performClick();
        assertEquals("本机未安装微信应用", ShadowToast.getTextOfLatestToast());
        installWeChat();
        activity.llWxlogin.performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A cancelled WeChat answer closes the loading dialog at once, without any request.
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertFalse(loading.isShowing());

        // Posted straight onto the default EventBus, skipping WeChat's answer; this code ends in
        // the failure toast.
        EventBus.getDefault().post(new WxCodeEvent("bad"));
        waitFor(() -> "微信绑定失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void qqSignInLogsInThroughThirdPartyLogin() throws Exception {
        installApp("com.tencent.mobileqq");
        open("phone");
        activity.llQqlogin.performClick();
        // The QQ sign-in targets the QQ package and is started for a result.
        Intent qq = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals(qq, shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(qq, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "qqtoken").putExtra("openid", "qqopenid"));
        Intent next = waitForStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Map<String, String> params = Backend.params("/api/user/third_login");
        assertEquals("qq", params.get("type"));
        assertEquals("qqopenid", params.get("openid"));
        // QQ's token is sent as password, while WeChat's goes as access_token.
        assertEquals("qqtoken", params.get("password"));

        // A cancelled QQ result with no data gives the cancel toast.
        shadowOf(activity).receiveResult(qq, Activity.RESULT_CANCELED, null);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
    }

    /** Installs WeChat with the signature that its SDK checks for. */
    private void installWeChat() throws Exception {
        // getDeclaredField plus setAccessible reads the SDK's field whatever its access, so the
        // installed package carries exactly the signature the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // get(null) works because the field is static.
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Plays WeChat: sends its answer to the app's WXEntryActivity the way WeChat does. */
    private void answerFromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The wrapper reports WeChat's package name, so the message is sent as if WeChat sent it.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send starts an activity through the application; that Intent is taken from the queue and
        // used to build WXEntryActivity.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Adds wx_token_key to the Intent before WXEntryActivity is built, so the activity handles
        // the response as it would in the app.
        Robolectric.buildActivity(WXEntryActivity.class, answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
    }

    /**
     * Installs a package with no signature, which is enough for the QQ sign-in check used here.
     */
    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
