/*
 * Runs the launch screen. It closes itself at once when the task is only brought back to the
 * front. Otherwise it loads system parameters from the server (retrying, then offering reconnect),
 * then shows a privacy agreement on first launch and requests runtime permissions. Finally it
 * either logs in through the server or routes a stored session to profile editing or the home
 * screen. Network callbacks never act directly: they post codes 1, 2 or 3 to the shared handler,
 * which drives each next step on the thread that built the activity. State is shared through
 * isFirstLaunch, hasSettingParam, retryCount and sysParam.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.OneKeyLoginManager;
import unnamed.PrivacyAlertDialog;
import unnamed.AppConstants;
import unnamed.ChatLauncher;
import unnamed.ResultCallback;
import unnamed.MessageManager;
import unnamed.GuideLauncher;
import unnamed.AlertBean;
import unnamed.UserSession;
import unnamed.LoginNavigator;
import unnamed.PrefNames;
import unnamed.LoginResult;
import unnamed.SysSettingsApi;
import unnamed.HttpRequest;
import unnamed.AccountManager;
import unnamed.AppInstallChecker;
import unnamed.LoadingDialog;
import unnamed.PrefsStore;
import unnamed.StringUtils;
import unnamed.AlertDialogWrapper;

public class SplashActivity2 extends MichatBaseActivity {
  private static final String TAG = SplashActivity2.class.getSimpleName();

  /**
   * Request code tying the requestPermissions call in checkPermissions to its result. Being a
   * final field set to a constant, it is a compile-time constant and can serve as a switch case
   * label.
   */
  private final int permissionRequestCode = 188;

  @Override protected boolean hasTitleBar() {
    return false;
  }

  /**
   * requestWindowFeature only takes effect if called before the content view is set, so both
   * window changes are made in this pre-creation hook.
   */
  @Override protected void beforeCreate(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //隐藏状态栏
    requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题、、去掉app标题，不占据手机顶部
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Automatic activity duration tracking is turned off, so the onPageStart and onPageEnd calls
    // in onResume and onPause do the page tracking by hand.
    MobclickAgent.openActivityDurationTrack(false); //友盟禁止统计页面View
    checkHomeNoExit();
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName());
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
    MobclickAgent.onPause(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  // 从后台被带到前台时直接关闭启动页
  protected void checkHomeNoExit() {
    // Because the activity finishes here, the handler's isFinishing check later ignores any
    // network result that still arrives.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      Log.i("callvideo", "splash--pressHomeNoExittaskId" + getTaskId());
      finish();
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override protected void initView() {
    // isFirstLaunch is read from preferences here but is replaced a few lines later by
    // checkLoginState. hasSettingParam keeps the stored value and is used by proceedToNext for
    // returning users.
    isFirstLaunch = PrefsStore.getBoolean("isfrist");
    hasSettingParam = PrefsStore.getBoolean("SettingParam");
    MiChatApplication.setStartFlag("0");

    // 开启打印调试信息
    if ("Y".equals(new PrefsStore(PrefsStore.PREF_APP_CONFIG).getString("print_log", "N"))) {
      AppInstallChecker.enableLog();
    }

    // Decides first launch from the stored session, not from the saved flag. This must run before
    // loadSysParam so the handler knows whether to show the agreement.
    checkLoginState();

    // Starts the chain: the request's callback posts message 1, and the handler takes over from
    // there.
    loadSysParam();
  }

  @Override protected void initData() {

  }

  /**
   * True when no complete session (user id plus signature) exists. It selects between server login
   * and direct routing in proceedToNext.
   */
  boolean isFirstLaunch;

  /**
   * Mirrors the "SettingParam" preference, which handleLoginResult sets to true once a sex "2"
   * account is known to have profile data.
   */
  boolean hasSettingParam;

  /**
   * Treats a session as missing if either the user id or the signature is empty. It persists the
   * result under "isfrist" and returns it. handleServerCode reuses the return value to tell a
   * logged-out user from a logged-in one.
   */
  private boolean checkLoginState() {
    UserSession.load();
    if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
      PrefsStore.putBoolean("isfrist", true);
      isFirstLaunch = true;
    } else {
      PrefsStore.putBoolean("isfrist", false);
      isFirstLaunch = false;
    }

    return isFirstLaunch;
  }

  private void showAgreementDialog(String message) {
    // Declining finishes the splash screen. Agreeing moves on to the permission check, so the
    // first-launch flow cannot continue without consent.
    PrivacyAlertDialog dialog = new PrivacyAlertDialog(this, false, false, message,
        "暂不使用", new View.OnClickListener() {

      @Override public void onClick(View v) {
        finish();
      }
    }, new View.OnClickListener() {
      @Override public void onClick(View view) {
        checkPermissions();
      }
    });
    dialog.show();
  }

  private void checkPermissions() {
    // Collects only the permissions not yet granted, so a repeat launch with all three granted
    // asks nothing.
    List<String> permissions = new ArrayList<>();
    //申请所需权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.READ_PHONE_STATE);
      }

      if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
      }

      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      // The loading dialog shown here is dismissed at once by proceedToNext, which first runs the
      // phone-number prefetch that relies on the phone-state permission.
      if (permissions.size() == 0) {//权限都已授予
        LoadingDialog.show(this, "加载中...");
        OneKeyLoginManager.getInstance().prefetchPhoneNumber();
        proceedToNext();
      } else {//缺少权限，去申请
        requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
      }
    } else {
      LoadingDialog.show(this, "加载中...");
      OneKeyLoginManager.getInstance().prefetchPhoneNumber();
      proceedToNext();
    }
  }


  @Override
  @RequiresApi(api = Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    switch (requestCode) {
      case permissionRequestCode:
        // The flow continues whatever the user chose; only the number prefetch depends on the
        // phone-state grant.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
          OneKeyLoginManager.getInstance().prefetchPhoneNumber();
        }
        proceedToNext();
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }


  /**
   * Every caller shows a loading dialog first, so it is dismissed before routing. A first launch
   * logs in through the server. A returning user initialises messaging and is routed by stored
   * sex. Only sex "2" without saved profile data goes to profile editing; every other case goes
   * home.
   */
  private void proceedToNext() {
    LoadingDialog.dismiss();
    if (isFirstLaunch) {
      loadLoginData();
    } else {
      MessageManager.getInstance().init();
      String sex = UserSession.getSex();
      if (sex.equals("2")) {
        if (!hasSettingParam) {
          //资料未填写完成
          LoginNavigator.startEditInfo(this, false);
          finish();
        } else {
          //已填完资料
          goToFirstPage();
        }
      } else {
        goToFirstPage();
      }
    }
  }

  /**
   * Built in a field initializer with no explicit looper, so it uses the looper of the thread
   * constructing the activity. The network callbacks post here instead of touching the UI
   * themselves.
   */
  Handler handler = new Handler(new Handler.Callback() {

    @Override public boolean handleMessage(Message msg) {
      // Message codes: 1 means the system parameter request finished either way, 2 carries a
      // LoginResult, and 3 carries a failure status in arg1 with the server text in obj. A screen
      // that is already finishing (brought to front, or left by the user) takes no further step.
      if (isFinishing()) {
        return false;
      }
      if (msg.what == 1) {
        // Success and failure of the parameter request both arrive here. A failed request still
        // passes if an earlier run left cached parameters.
        if (hasCachedSysParam()) {
          // 初始化本地设置和系统参数成功， 进行权限请求
          // A first launch shows the privacy agreement first; its agree button asks for them.
          if (isFirstLaunch) {
            showAgreementDialog(new PrefsStore(PrefsStore.PREF_SYS_CONFIG).getString(PrefsStore.KEY_PROTOCOL_PRIVACY_ALERT, ""));
          } else {
            checkPermissions();
          }
        } else {
          // Counts failed checks. Failures one and two reload the parameters; the third resets the
          // counter to 0 and shows the reconnect dialog. Choosing reconnect therefore allows three
          // more attempts.
          retryCount++;
          if (retryCount >= 3) {
            retryCount = 0;
            showNetworkErrorDialog();
          } else {
            loadSysParam();
          }
        }
      } else if (msg.what == 2) { // 检测登录参数是否有效
        handleLoginResult((LoginResult) msg.obj);
      } else if (msg.what == 3) { // 登录失败对话框
        handleServerCode(msg.arg1, (String) msg.obj);
      }

      return false;
    }
  });

  /**
   * Parsed system parameters, set either by saveSysParam or lazily from the stored string in
   * hasCachedSysParam.
   */
  SysParamBean sysParam;

  /**
   * Returns true only when a non-empty parameter string is stored. It parses that string into
   * sysParam just once, leaving an existing object in place.
   */
  private boolean hasCachedSysParam() {
    PrefsStore store = new PrefsStore(PrefNames.SYS_PARAM);
    String sysParamStr = store.getString(AppConstants.Keys.SYS_PARAM_DATA, "");

    if (StringUtils.isEmpty(sysParamStr)) {
      return false;
    }
    if (sysParam == null && !StringUtils.isEmpty(sysParamStr)) {
      sysParam = SysParamBean.paseSysPamData(sysParamStr);
    }

    return true;
  }

  int retryCount = 0;

  boolean hasRequested = false;

  /**
   * Offered after three failed parameter checks. Reconnect restarts loadSysParam; cancel closes
   * the app's splash screen. It is not cancelable, so one of the two buttons must be chosen.
   */
  private void showNetworkErrorDialog() {
    AlertDialogWrapper.MaterialDialogBuilder builder = new AlertDialogWrapper.MaterialDialogBuilder(this);
    builder.setMessage("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
    builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {

      @Override public void onClick(DialogInterface dialog, int which) {
        loadSysParam();
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

      @Override public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
    builder.setCancelable(false);
    // isDestroyed exists only from API 17. Older devices show the dialog unchecked; newer ones
    // skip it for a dying activity, whose window could not host a dialog.
    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) || (!isFinishing()
        && !isDestroyed())) {
      builder.show();
    }
  }

  /**
   * Performs the login request whose result feeds message 2 or 3.
   */
  HttpRequest loginLoader = new HttpRequest();

  /**
   * Both callbacks dismiss the loading dialog and pass the outcome to the handler: code 2 with the
   * LoginResult, or code 3 with the status in arg1 and the server text in obj.
   */
  private void loadLoginData() {
    LoadingDialog.show(this, "加载中");
    loginLoader.login(new ResultCallback<LoginResult>() {
      @Override public void onSuccess(LoginResult obj) {
        LoadingDialog.dismiss();
        Message message = new Message();
        message.obj = obj;
        message.what = 2;
        handler.sendMessage(message);
      }

      @Override public void onFail(int status, String msg) {
        LoadingDialog.dismiss();
        Message message = new Message();
        message.what = 3;
        message.arg1 = status;
        message.obj = msg;
        handler.sendMessage(message);
      }
    });
  }

  /**
   * Empty credentials in a returned result send the user to the guide for new users. Full
   * credentials are stored in the session and saved before messaging is initialised. A null result
   * is turned into a synthetic failure with status 2 and empty text, which handleServerCode treats
   * as a network problem.
   */
  private void handleLoginResult(LoginResult obj) {
    if (obj != null) {
      if (StringUtils.isEmpty(obj.userid) || StringUtils.isEmpty(obj.usersig)) {
        GuideLauncher.startGuide(this, "new");
        finish();
      } else {
        AccountManager.getInstance().onLogin(this, obj.userid);
        UserSession.setUserid(obj.userid);
        UserSession.setPassword(obj.pwd);
        UserSession.setSex(obj.sex);
        UserSession.setUsersig(obj.usersig);
        UserSession.setUsernum(obj.usernum);
        
        UserSession.setLoginPwd(obj.pwd);
        UserSession.save();
        MessageManager.getInstance().init();
        // Only a sex "2" account whose haveuserinfo is exactly "0" goes to profile editing. A
        // missing or other value counts as having data and also records SettingParam, so later
        // launches skip editing.
        if (!StringUtils.isEmpty(obj.sex) && obj.sex.equals("2")) {//女士登录
          if (!StringUtils.isEmpty(obj.haveuserinfo) && obj.haveuserinfo.equals("0")) {//没有资料
            LoginNavigator.startEditInfo(this, false);
            finish();
          } else {//有资料
            PrefsStore.putBoolean("isfrist", false);
            PrefsStore.putBoolean("SettingParam", true);
            goToFirstPage();
          }
        } else {
          PrefsStore.putBoolean("isfrist", false);
          goToFirstPage();
        }
      }
    } else {
      Message message = new Message();
      message.what = 3;
      message.arg1 = 2; // 自己处理 网络链接异常
      message.obj = "";
      handler.sendMessage(message);
    }
  }

  /**
   * Status -1 carries a JSON alert in msg, shown with a contact option. Status 1 sends the user to
   * the guide. Every other status is a request or network failure, handled by login state.
   */
  private void handleServerCode(int status, String msg) {
    if (status == -1) {
      JsonParser parser = new JsonParser();
      JsonElement el = parser.parse(msg);
      Gson gson = new Gson();
      final AlertBean alert = gson.fromJson(el, AlertBean.class);
      AlertDialogWrapper.MaterialDialogBuilder builder = new AlertDialogWrapper.MaterialDialogBuilder(this);
      builder.setMessage(alert.message);
      builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          // The contact button needs the QQ package installed and a non-empty tl value to open a
          // chat. Otherwise it only shows a toast, and the screen finishes either way.
          if (AppInstallChecker.isInstalled(SplashActivity2.this, "com.tencent.mobileqq")) {
            if (alert != null && !StringUtils.isEmpty(alert.tl)) {
              ChatLauncher.openChat(alert.tl, SplashActivity2.this);
            }
          } else {
            showShortToast("本机未安装QQ应用");
          }
          finish();
        }
      });
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
      builder.setCancelable(false);
      if (!isFinishing()) {
        builder.show();
      }
    } else if (status == 1) {
      GuideLauncher.startGuide(this, "new");
      finish();
    } else {//接口访问异常或者网络异常
      // checkLoginState re-reads the session. Without one, the user gets a retry dialog that
      // repeats the login request. With one, the app continues home despite the failure.
      if (checkLoginState()) {//未登录状态
        AlertDialogWrapper.MaterialDialogBuilder builder = new AlertDialogWrapper.MaterialDialogBuilder(this);
        builder.setMessage("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
        builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {

          @Override public void onClick(DialogInterface dialog, int which) {
            loadLoginData();
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
        builder.setCancelable(false);
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            || (!isFinishing() && !isDestroyed())) {
          builder.show();
        }
      } else {// 已登录状态
        goToFirstPage();
      }

    }
  }

  /**
   * A fresh Message is created on each call because a Message may be sent only once. Exactly one
   * of the two callbacks sends it. A success with a null body still posts code 1 and falls back on
   * the cache check.
   */
  private void loadSysParam() {
    LoadingDialog.show(this, "加载中");
    final Message sysParamMessage = new Message();
    sysParamMessage.what = 1;
    sysParamLoader.getSysParam(true, new ResultCallback<SysParamBean>() {

      public void onSuccess(SysParamBean obj) {
        LoadingDialog.dismiss();
        if (obj != null) {
          // 存储配置项
          saveSysParam(obj);
        }
        handler.sendMessage(sysParamMessage);
      }

      @Override public void onFail(int status, String msg) {
        // 直接读取缓存值
        LoadingDialog.dismiss();
        handler.sendMessage(sysParamMessage);
      }
    });
  }

  /**
   * Copies the server configuration into two preference files, the account constants and
   * application-wide fields. Any exception, such as a missing config section, ends the copy
   * silently and leaves earlier writes in place.
   */
  public void saveSysParam(SysParamBean sysbean) {
    try {
      sysParam = sysbean;
      new PrefsStore(PrefsStore.PREF_SYS_CONFIG).putString(PrefsStore.KEY_SMS_NUM, sysParam.config.sms_num);// 存储短信服务号码
      new PrefsStore(PrefsStore.PREF_SYS_CONFIG).putString("protocol_url", sysParam.config.protocol_url);// 存储用户协议的url
      new PrefsStore(PrefsStore.PREF_SYS_CONFIG).putString("privacy_policy_url",
          sysParam.config.privacy_policy_url); // 存储用户隐私政策的url
      new PrefsStore(PrefsStore.PREF_SYS_CONFIG).putString(PrefsStore.KEY_D_LIST, sysParam.config.dList);
      new PrefsStore(PrefsStore.PREF_SYS_CONFIG).putString(PrefsStore.KEY_I_LIST, sysParam.config.iList);
      new PrefsStore(PrefsStore.PREF_SYS_CONFIG).putString(PrefsStore.KEY_PROTOCOL_PRIVACY_ALERT,
          sysParam.config.protocolPrivacyAlert);

      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("ranking_help", sysParam.config.ranking_help);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("trends_help", sysParam.config.trends_help);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("pay_help", sysParam.config.pay_help);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("systemuser", sysParam.config.systemUser);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("wxappid", sysParam.config.wx_appid);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("wxappsecret", sysParam.config.wx_appsecret);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("qqappid", sysParam.config.qq_appid);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("qqappkey", sysParam.config.qq_appsecret);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("wxtixianappid", sysParam.config.wx_tixianappid);
      new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("wxtixianappsecret",
          sysParam.config.wx_tixianappsecret);

      // Each id and secret pair is applied only when both parts are non-empty. Otherwise the
      // built-in defaults are loaded, so a half-filled pair is never used.
      if (!StringUtils.isEmpty(sysbean.config.qq_appid)
          && !StringUtils.isEmpty(sysbean.config.qq_appsecret)) {
        AppConstants.QQ_APP_ID = sysbean.config.qq_appid;
        AppConstants.QQ_APP_KEY = sysbean.config.qq_appsecret;
      } else {
        AppConstants.loadDefaultQQ(MiChatApplication.getInstance());
      }
      if (!StringUtils.isEmpty(sysbean.config.wx_appid)
          && !StringUtils.isEmpty(sysbean.config.wx_appsecret)) {
        AppConstants.WX_APP_ID = sysbean.config.wx_appid;
        AppConstants.WX_APP_SECRET = sysbean.config.wx_appsecret;
      } else {
        AppConstants.loadDefaultWx(MiChatApplication.getInstance());
      }
      if (!StringUtils.isEmpty(sysbean.config.wx_tixianappid)
          && !StringUtils.isEmpty(sysbean.config.wx_tixianappsecret)) {
        AppConstants.WX_TIXIAN_APP_ID = sysbean.config.wx_tixianappid;
        AppConstants.WX_TIXIAN_APP_SECRET = sysbean.config.wx_tixianappsecret;
      } else {
        AppConstants.loadDefaultWxTixian(MiChatApplication.getInstance());
      }

      PrefsStore.putValue(PrefsStore.KEY_VOICE_V3, sysbean.voiceadapter.v3);
      PrefsStore.putValue(PrefsStore.KEY_VOICE_V4, sysbean.voiceadapter.v4);
      PrefsStore.putValue(PrefsStore.KEY_VOICE_V11, sysbean.voiceadapter.v11);
      PrefsStore.putValue(PrefsStore.KEY_VOICE_V12, sysbean.voiceadapter.v12);
      // These three values are written only when present, so an empty server value keeps the
      // previously stored one.
      if (!StringUtils.isEmpty(sysbean.config.help_text)) {
        new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("quickreplymessage", sysbean.config.help_text);
      }
      if (!StringUtils.isEmpty(sysbean.config.video_chat_tips)) {
        new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("videochat_tips", sysbean.config.video_chat_tips);
      }
      if (!StringUtils.isEmpty(sysbean.config.print_log)) {
        new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString("print_log", sysbean.config.print_log);
      }
      PrefsStore defaultprefs = new PrefsStore(PrefsStore.PREF_DEFAULT_MESSAGE);
      // Every greeting is appended to the application list. Only the first three are also stored,
      // under defaultone to defaultthree. For example, five greetings give five list entries and
      // three stored keys.
      for (int i = 0; i < sysbean.defaultmessage.hi_message.size(); i++) {
        MiChatApplication.hiMessages.add(sysbean.defaultmessage.hi_message.get(i));
        if (i == 0) {
          defaultprefs.putString("defaultone", sysbean.defaultmessage.hi_message.get(i));
        }
        if (i == 1) {
          defaultprefs.putString("defaulttwo", sysbean.defaultmessage.hi_message.get(i));
        }
        if (i == 2) {
          defaultprefs.putString("defaultthree", sysbean.defaultmessage.hi_message.get(i));
        }
      }
      PrefsStore refusePrefs = new PrefsStore("refusemessage");
      // Same rule for refusal messages: indexes 0 to 2 are stored as refuseone to refusethree, and
      // any further ones are ignored.
      for (int i = 0; i < sysbean.defaultmessage.refuse_message.size(); i++) {
        if (i == 0) {
          refusePrefs.putString("refuseone", sysbean.defaultmessage.refuse_message.get(i));
        }
        if (i == 1) {
          refusePrefs.putString("refusetwo", sysbean.defaultmessage.refuse_message.get(i));
        }
        if (i == 2) {
          refusePrefs.putString("refusethree", sysbean.defaultmessage.refuse_message.get(i));
        }
      }
      if (sysbean.reportlist != null && sysbean.reportlist.size() > 0) {
        MiChatApplication.reportList = sysbean.reportlist;
      }
      // Labels are replaced only when the server sends a non-empty list. Each list is also stored
      // as one string joined by "|".
      if (sysbean.label != null) {
        if (sysbean.label.girl.size() > 0) {
          MiChatApplication.girlLabels = sysbean.label.girl;
          new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString(PrefsStore.KEY_GIRL_LABELS,
              StringUtils.join("|", sysbean.label.girl));
        }
        if (sysbean.label.boy.size() > 0) {
          MiChatApplication.boyLabels = sysbean.label.boy;
          new PrefsStore(PrefsStore.PREF_APP_CONFIG).putString(PrefsStore.KEY_BOY_LABELS,
              StringUtils.join("|", sysbean.label.boy));
        }
      }

      if (!StringUtils.isEmpty(sysbean.config.goldName)) {
        MiChatApplication.goldName = sysbean.config.goldName;
      }
    } catch (Exception e) {

    }
  }

  private void init() {

  }

  SysSettingsApi sysParamLoader = new SysSettingsApi();

  /**
   * Opens the home screen and closes the splash screen so that back does not return here.
   */
  public void goToFirstPage() {
    GuideLauncher.startHome(this, "first");
    finish();
  }
}
