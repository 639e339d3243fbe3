/*
 * Drives the splash screen under Robolectric against a local Backend for each test. The tests
 * cover the privacy dialog, stored sessions, account login, network retries and login failures.
 * Each test prepares UserSession or Backend state and launches the splash through launch. launch
 * lets StartExample.settle run the main looper until the screen stops changing. The test then
 * checks the dialog shown, the next activity started and whether the splash is finishing. The
 * helpers agree, next and shownAlert hold the shared checks for the privacy dialog, the started
 * screen and the latest alert.
 */
package com.mm.michat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity;
import com.mm.michat.personal.ui.activity.EditInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import backend.Backend;
import unnamed.CallLauncher;
import unnamed.PrefsStore;
import unnamed.PrivacyAlertDialog;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

  @Before public void setUp() throws Exception {
    // The host that Backend.start returns replaces MiChatApplication.HOST, so the app's requests
    // go to that Backend.
    MiChatApplication.HOST = Backend.start(0);
    // Reloads memory from the preference file, so each test starts from what is stored there.
    UserSession.load();
    // These permissions are granted before launch, so the flow runs as it would on a device that
    // already allowed them.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @After public void tearDown() {
    Backend.stop();
  }

  static SplashActivity2 launch() throws Exception {
    // setup takes the activity through create, start, resume and visible.
    SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
    // Waits until the dialog, the finishing flag and the next intent have stopped changing.
    StartExample.settle(splash);
    return splash;
  }

  static void agree(SplashActivity2 splash) throws Exception {
    Dialog privacy = ShadowDialog.getLatestDialog();
    // Fails unless the newest dialog is the privacy dialog and it is showing.
    assertTrue(privacy instanceof PrivacyAlertDialog && privacy.isShowing());
    privacy.findViewById(R.id.tv_agree).performClick();
    // Agreeing starts more asynchronous work, so the flow is settled again.
    StartExample.settle(splash);
  }

  static String next(SplashActivity2 splash) {
    // Pops the next started intent, so a second call returns the intent after it.
    return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
  }

  static AlertDialog shownAlert(String message) {
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(alert.isShowing());
    // The alert message must match exactly.
    assertEquals(message, shadowOf(alert).getMessage().toString());
    return alert;
  }

  @Test public void firstLaunchShowsThePrivacyTextAndAgreeingOpensTheRegisterGuide() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
        .setLine1Number("13800000000");
    // Cleared so the test can show that the prefetch only happens after the user agrees.
    MiChatApplication.phonePrefetched = false;
    SplashActivity2 splash = launch();
    // The launch has already stored the SMS number in the system config file before any privacy
    // choice.
    assertEquals("10690000", new PrefsStore(PrefsStore.PREF_SYS_CONFIG).getString(PrefsStore.KEY_SMS_NUM));
    Dialog privacy = ShadowDialog.getLatestDialog();
    assertEquals("欢迎使用！请阅读并同意《用户协议》和《隐私政策》后开始使用。",
        ((TextView) privacy.findViewById(R.id.tv_content)).getText().toString());
    // No login is sent while the privacy dialog waits.
    assertNull(Backend.params("/api/user/login"));

    agree(splash);
    assertTrue(MiChatApplication.phonePrefetched);
    assertEquals(RegisterUserActivity.class.getName(), next(splash));
    assertTrue(splash.isFinishing());
  }

  @Test public void declinedPrivacyClosesTheSplash() throws Exception {
    SplashActivity2 splash = launch();
    // tv_browse is the decline choice here; tapping it finishes the splash.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_browse).performClick();
    assertTrue(splash.isFinishing());
  }

  @Test public void aSplashBroughtToFrontClosesAndTakesNoFurtherStep() throws Exception {
    Intent front = new Intent(RuntimeEnvironment.getApplication(), SplashActivity2.class)
        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, front).setup().get();
    StartExample.settle(splash);
    assertTrue(splash.isFinishing());
    // No dialog is left showing, so the privacy step never runs.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test public void storedSessionGoesHomeOrToAnUnfinishedProfile() throws Exception {
    UserSession.setUserid("1001");
    UserSession.setUsersig("sig-1001");
    UserSession.setSex("1");
    // The setters already wrote the file; save writes every value in memory again before the
    // launch reads them.
    UserSession.save();
    // With sex "1" and a stored sig, the splash goes straight to HomeActivity.
    assertEquals(HomeActivity.class.getName(), next(launch()));

    // The same session with sex "2" goes to EditInfoActivity instead.
    UserSession.setSex("2");
    UserSession.save();
    assertEquals(EditInfoActivity.class.getName(), next(launch()));
    // Neither launch logs in again.
    assertNull(Backend.params("/api/user/login"));
  }

  @Test public void aStoredSessionStartsMessagingSoAnOutgoingVideoCallStartsAtOnce() throws Exception {
    // Cleared, so any start of messaging has to come from the stored-session path.
    MiChatApplication.isLoginOk = false;
    UserSession.setUserid("1001");
    UserSession.setUsersig("sig-1001");
    UserSession.setSex("1");
    // No save is needed here, because each setter already wrote the file the launch reads.
    assertEquals(HomeActivity.class.getName(), next(launch()));
    CallLauncher.startVideoCallToFriendWithTips(RuntimeEnvironment.getApplication(), "f1", "{}", 60, "chat", "tips");
    // Building the call activity from the queued intent is enough to start the ringtone.
    Robolectric.buildActivity(CallVideoActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().destroy();
    // The ringtone shows that the call went ahead without waiting for a login.
    assertEquals(ToneGenerator.TONE_SUP_RINGTONE, ShadowToneGenerator.getPlayedTones().get(0).type());
  }

  @Test public void loginWithTheStoredAccountStoresTheSessionAndGoesHome() throws Exception {
    UserSession.setUserid("1001");
    // Only the user id and the password are stored; there is no sig, so the splash logs in.
    UserSession.setPassword("pw-1001");
    UserSession.save();
    SplashActivity2 splash = launch();
    agree(splash);
    // The stored password is sent as pwd.
    assertEquals("pw-1001", Backend.params("/api/user/login").get("pwd"));
    assertEquals(HomeActivity.class.getName(), next(splash));
    // Reloading from the file shows that the sig from the login reply was written there, not only
    // kept in memory.
    UserSession.load();
    assertEquals("sig-1001", UserSession.getUsersig());
  }

  @Test public void backendDownShowsTheNetworkDialogAfterThreeTries() throws Exception {
    // Stopped before launch, so every request fails.
    Backend.stop();
    SplashActivity2 splash = launch();
    AlertDialog dialog = shownAlert("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
    int tries = 0;
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      // Each try shows one ProgressDialog, so a count of three means three tries before the
      // network alert.
      tries += shown instanceof ProgressDialog ? 1 : 0;
    }
    assertEquals(3, tries);

    MiChatApplication.HOST = Backend.start(0);
    // After the restart, the positive button retries, and the flow goes on to the privacy dialog.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    StartExample.settle(splash);
    assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAlertDialog);
  }

  @Test public void loginFailuresTakeTheirPaths() throws Exception {
    // A -1 failure whose body carries a message shows that message in an alert.
    Backend.fail("/api/user/login", -1, "{\"message\":\"账号异常，请联系客服\",\"tl\":\"800800\"}");
    SplashActivity2 splash = launch();
    agree(splash);
    shownAlert("账号异常，请联系客服").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Confirming the alert leads to this toast, and the splash finishes.
    assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
    assertTrue(splash.isFinishing());

    // A failure with code 1 and an empty body sends the user to registration instead.
    Backend.fail("/api/user/login", 1, "");
    splash = launch();
    agree(splash);
    assertEquals(RegisterUserActivity.class.getName(), next(splash));

    splash = launch();
    // The backend stops after launch but before agreeing, so only the login fails.
    Backend.stop();
    agree(splash);
    shownAlert("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
    // The splash stays open behind the network alert, so the user can retry.
    assertFalse(splash.isFinishing());
  }
}
