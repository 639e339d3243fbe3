/*
 * Runs one-tap phone authentication: it prefetches the device number, opens the carrier
 * authorization page configured for login, binding or account recovery, and sends the returned
 * token to the server. It reads MiChatApplication.oneKeyInited as the gate for prefetching and
 * writes MiChatApplication.phonePrefetched from the prefetch callbacks and from a failed bind.
 * Each start method calls setConfig before authorize and passes two listeners: one reports whether
 * the page came up, the other delivers the token code. The token code is routed to
 * onOneKeyLoginResult, onPhoneBindResult or onRecoverResult, which map server outcomes to toasts,
 * fallback screens and finishAuthPage. A successful login goes through persistLoginInfo, which
 * saves the session and then picks the next screen.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import com.mm.michat.app.MiChatApplication;
import org.greenrobot.eventbus.EventBus;
import com.mm.michat.personal.model.PersonalInfo;

public class OneKeyLoginManager {

    /**
     * volatile is needed by the double-checked locking in getInstance, so a thread that sees a
     * non-null instance also sees a fully constructed object.
     */
    private volatile static OneKeyLoginManager instance;

    private OneKeyLoginManager(){}

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                // The second null check runs inside the lock, so two threads that both passed the
                // first check cannot each create an instance.
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * When READ_PHONE_STATE is missing, this only requests it with requestCode and returns without
     * prefetching, and nothing here retries after the grant. When the permission is held but
     * oneKeyInited is false, it does nothing and leaves phonePrefetched unchanged, unlike
     * prefetchPhoneNumber, which resets it.
     */
    public void prefetchWithPermission(Context context, int requestCode) {
        if (PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (MiChatApplication.oneKeyInited) {
                AuthManager.getInstance().prefetchNumber(new PrefetchListener() {
                    @Override
                    public void onResult(int code, String result) {
                        AppLogger.debug("OneKeyLogin","code="+code+"----message="+result);
                        // 1022 is the only prefetch code treated as success. Any other code clears
                        // phonePrefetched and is reported together with the raw result text.
                        if (code == 1022) {
                            MiChatApplication.phonePrefetched = true;
                        } else {
                            MiChatApplication.phonePrefetched = false;
                            ErrorReporter.getInstance().report(code,result,"预取号失败");
                        }
                    }
                });
            }
        } else {
            PermissionUtil.requestPermission(context,"此应用需要访问您的设备信息",
                    requestCode, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Same prefetch callback as prefetchWithPermission, but with no permission check.
     */
    public void prefetchPhoneNumber() {
        AppLogger.debug("OneKeyLogin","CMCC_ISINITSUCCESS="+MiChatApplication.oneKeyInited);
        if (MiChatApplication.oneKeyInited) {
            AuthManager.getInstance().prefetchNumber(new PrefetchListener() {
                @Override
                public void onResult(int code,String result) {
                    AppLogger.debug("OneKeyLogin","code="+code+"----message="+result);
                    if (code == 1022) {
                        MiChatApplication.phonePrefetched = true;
                    } else {
                        MiChatApplication.phonePrefetched = false;
                        ErrorReporter.getInstance().report(code,result,"预取号失败");
                    }
                }
            });
        } else {
            // Without an initialized SDK the flag is forced to false, so a value left from an
            // earlier prefetch does not survive.
            MiChatApplication.phonePrefetched = false;
        }
    }

    /**
     * 关闭授权页面
     * */
    public void finishAuthPage() {
        // Called after each outcome that ends a flow, including success, fallback to another
        // screen and failures that give up.
        AuthManager.getInstance().quitAuthPage();
    }

    /**
     * 一键授权登录
     * */
    public void startOneKeyAuth(final Context context,final String cryptoKey,final String lastDate,final String openType) {
        AuthConfigFactory.createLoginConfig(MiChatApplication.getAppContext(),cryptoKey,openType);
        // openType "new" selects the register config and "bind" the bind config; any other value
        // falls through to the login config. A null openType throws here, before authorize is
        // reached.
        AuthConfig config = openType.equals("new") ? AuthConfigFactory.createRegisterConfig(MiChatApplication.getAppContext(),cryptoKey,openType) : openType.equals("bind") ? AuthConfigFactory.createBindConfig(MiChatApplication.getAppContext(),cryptoKey,openType) : AuthConfigFactory.createLoginConfig(MiChatApplication.getAppContext(),cryptoKey,openType);
        AuthManager.getInstance().setConfig(config);
        AuthManager.getInstance().authorize(false,
                new AuthPageListener() {
                    @Override
                    public void onPageResult(int code, String result) {
                        AppLogger.debug("OneKeyLogin","code="+code+"----message="+result);
                        // Any page code other than 1000 means the page did not open, so the user
                        // is sent straight to the regular auth-login screen with the same
                        // cryptoKey and openType.
                        if (code != 1000) {
                            ErrorReporter.getInstance().report(code,result,"授权页拉起失败");
                            // 授权页拉起失败，直接启动到普通登陆
                            GuideLauncher.startAuthLogin(context,cryptoKey,openType);
                        }
                    }
                },new AuthTokenListener() {
                    @Override
                    public void onTokenResult(int code, String result) {
                        AppLogger.debug("OneKeyLogin","code="+code);
                        // The dialog is shown only for a token (1000), the one result that makes a
                        // request; the network callbacks in onOneKeyLoginResult dismiss it.
                        if (code == 1000) {
                            LoadingDialog.show(context,"登录中");
                        }
                        onOneKeyLoginResult(code,result,context,cryptoKey,openType);
                    }
        });
    }

    /**
     * 一键授权绑定
     * */
    public void startOneKeyLogin(final Context context) {
        // The token from this page goes to onPhoneBindResult, not to the login handler. If the
        // page fails to open, the fallback is the guide screen with "new".
        AuthConfig config = AuthConfigFactory.createOneKeyConfig(MiChatApplication.getAppContext());
        AuthManager.getInstance().setConfig(config);
        AuthManager.getInstance().authorize(false,
                new AuthPageListener() {
                    @Override
                    public void onPageResult(int code, String result) {
                        AppLogger.debug("OneKeyLogin","code="+code+"----message="+result);
                        if (code != 1000) {
                            ErrorReporter.getInstance().report(code,result,"授权页拉起失败");
                            GuideLauncher.startGuide(context, "new");
                        }
                    }
                },new AuthTokenListener() {
                    @Override
                    public void onTokenResult(int code, String result) {
                        AppLogger.debug("OneKeyLogin","code="+code);
                        onPhoneBindResult(code,result,context);
                    }
        });
    }

    /**
     * 一键找回入口
     * @param context 上下文
     */
    public void startOneKeyRecover(final Context context) {
        // Same page-failure fallback as startOneKeyLogin, but the token goes to onRecoverResult.
        AuthConfig config = AuthConfigFactory.createRecoverConfig(MiChatApplication.getAppContext());
        AuthManager.getInstance().setConfig(config);
        AuthManager.getInstance().authorize(false,
                new AuthPageListener() {
                    @Override
                    public void onPageResult(int code, String result) {
                        AppLogger.debug("OneKeyLogin","code="+code+"----message="+result);
                        if (code != 1000) {
                            ErrorReporter.getInstance().report(code,result,"授权页拉起失败");
                            GuideLauncher.startGuide(context, "new");
                        }
                    }
                },new AuthTokenListener() {
                    @Override
                    public void onTokenResult(int code, String result) {
                        AppLogger.debug("OneKeyLogin","code="+code);
                        onRecoverResult(code,result,context);
                    }
                });
    }

    /**
     * 绑定同步
     * @param code 返回码
     * @param result 返回码对应的结果
     * @param context 上下文
     */
    public void onPhoneBindResult(int code,String result,final Context context) {
        // Only code 1000 carries a token, and result is then sent as the token to bindOneKeyPhone.
        // Code 1011 is a user cancel, which just logs and leaves the page open. Any other code is
        // reported, shows the fallback toast, opens the guide screen and closes the page.
        if (code == 1000) {
            new HttpRequest().bindOneKeyPhone(result,new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleBindResult((BindResult) data);
                }
                public void handleBindResult(BindResult bindResult) {
                    // A bind counts as successful only with a non-null result and a non-empty
                    // phone. The phone is decrypted with the app key and AppConstants.CRYPTO_IV
                    // before it is stored and posted in PhoneBoundEvent.
                    if (bindResult != null && !StringUtils.isEmpty(bindResult.phone)) {
                        String phone = CryptoUtils.decrypt(bindResult.phone, MiChatApplication.cryptoKey, AppConstants.CRYPTO_IV);
                        ToastUtil.showToast("手机绑定成功");
                        UserSession.setPhone(phone);
                        UserSession.setEncryptedPhone(phone);
                        EventBus.getDefault().post(new PhoneBoundEvent(phone));
                        GuideLauncher.startBindPhone(context,phone);
                    } else {
                        MiChatApplication.phonePrefetched = false;
                        ToastUtil.showToast("一键绑定失败，请尝试手机验证码绑定");
                        GuideLauncher.startGuide(context, "new");
                    }
                    // Runs after both branches, so the auth page is closed whether the bind
                    // succeeded or not.
                    finishAuthPage();
                }
                @Override
                public void onFail(int code,String error) {
                    // Only -6 and -803 close the auth page. -6 hands the server message to the
                    // existing-account flow. -1 and any other code show a toast and leave the page
                    // open.
                    if (code == -6) {
                        finishAuthPage();
                        ExistingAccountHandler.getInstance().showAccountExists(error,context);
                    } else if (code == -803){
                        ToastUtil.showToast("一键绑定失败，请尝试手机验证码绑定");
                        GuideLauncher.startGuide(context, "new");
                        finishAuthPage();
                    } else if (code == -1) {
                        ToastUtil.showToast("网络连接失败，请重试");
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else if (code == 1011) {
            AppLogger.debug("OneKeyLogin","用户取消绑定");
        } else {
            ErrorReporter.getInstance().report(code,result,"绑定失败");
            ToastUtil.showToast("一键绑定失败，请尝试手机验证码绑定");
            GuideLauncher.startGuide(context, "new");
            finishAuthPage();
        }
    }

    /**
     * 一键找回的返回结果
     * @param code 返回码
     * @param result 返回码对应的解释
     * @param context  上下文
     */
    public void onRecoverResult(int code,String result,final Context context) {
        // On success the page closes only when the server returns non-empty data. Empty data shows
        // a toast and keeps the page open.
        if (code == 1000) {
            new HttpRequest().recoverAccount(result,new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!StringUtils.isEmpty(data)) {
                        ExistingAccountHandler.getInstance().showRecovered(data,context);
                        finishAuthPage();
                    } else {
                        ToastUtil.showToast("找回失败，请重试");
                    }
                }
                @Override
                public void onFail(int code,String error) {
                    // -1 and generic errors only toast. 900 opens the no-account dialog, which
                    // also closes the page.
                    if (code == -1) {
                        ToastUtil.showToast("网络链接失败，请检查网络重试");
                    } else if (code == 900) {
                        showNoAccountFound(context);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else if (code == 1011) {
            AppLogger.debug("OneKeyLogin","用户取消找回");
        } else {
            ErrorReporter.getInstance().report(code, result, "找回失败");
            ToastUtil.showToast("一键找回失败，请尝试手机验证码找回");
            finishAuthPage();
        }
    }

    /**
     * 没找到对应账号的提示
     * @param context 上下文
     */
    public void showNoAccountFound(Context context) {
        // The tip dialog is shown before the auth page is closed.
        new TipDialog(context,false,false,"抱歉，系统未检查到您提供的手机绑定过账号！").show();
        finishAuthPage();
    }

    /**
     * 一键登录
     * 结果回调
     * */
    public void onOneKeyLoginResult(int code,String result,final Context context,final String cryptoKey,final String openType) {
        // A random 12-character seed is stored as the login password before the request and passed
        // with the token into buildLoginParams. On success persistLoginInfo overwrites it with the
        // server pwd. For token codes other than 1000 and 1011, this path reports and opens auth
        // login but does not call finishAuthPage, unlike the bind and recover handlers.
        if (code == 1000) {
            String seed = StringUtils.randomString(12);
            UserSession.setLoginPwd(seed);
            new HttpRequest().requestOneKeyLogin("2",UserApi.buildLoginParams(cryptoKey,seed,"",result),new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    handlePersonalInfo((PersonalInfo) data);
                }
                public void handlePersonalInfo(PersonalInfo personalInfo) {
                    // Dismisses the dialog that onTokenResult showed for code 1000, before either
                    // branch runs.
                    LoadingDialog.dismiss();
                    if (personalInfo != null) {
                        persistLoginInfo(context,personalInfo);
                    } else {
                        ToastUtil.showToast("一键登录失败，请用验证码登录重试");
                        GuideLauncher.startAuthLogin(context,cryptoKey,openType);
                        finishAuthPage();
                    }

                }
                @Override
                public void onFail(int code,String error) {
                    LoadingDialog.dismiss();
                    // -1 and -803 get the same fallback to verification-code login with the page
                    // closed. Any other code only shows the server message and keeps the page
                    // open.
                    if (code == -1) {
                        ToastUtil.showToast("一键登录失败，请用验证码登录重试");
                        GuideLauncher.startAuthLogin(context,cryptoKey,openType);
                        finishAuthPage();
                    } else if (code == -803){
                        ToastUtil.showToast("一键登录失败，请用验证码登录重试");
                        GuideLauncher.startAuthLogin(context,cryptoKey,openType);
                        finishAuthPage();
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else if (code == 1011) {
            AppLogger.debug("OneKeyLogin","用户取消登录");
        } else {
            ErrorReporter.getInstance().report(code, result, "登录失败");
            GuideLauncher.startAuthLogin(context,cryptoKey,openType);
        }
    }

    /**
     * 保存登录信息
     * @param context 上下文
     * @param personalInfo 个人信息
     */
    private void persistLoginInfo(Context context, PersonalInfo personalInfo) {
        // AccountManager.onLogin runs first. The session fields are then set and saved before
        // notifyLogin is called. The stored phone is replaced only when the server sends a
        // non-empty one, so a missing phone keeps the previous value.
        AccountManager.getInstance().onLogin(context,personalInfo.userid);
        if (!StringUtils.isEmpty(personalInfo.phone)) {
            String phone = CryptoUtils.decrypt(personalInfo.phone, MiChatApplication.cryptoKey, AppConstants.CRYPTO_IV);
            UserSession.setPhone(phone);
            UserSession.setEncryptedPhone(phone);
        }
        UserSession.setUserid(personalInfo.userid);
        UserSession.setPassword(personalInfo.pwd);
        UserSession.setUsersig(personalInfo.usersig);
        UserSession.setSex(personalInfo.sex);
        UserSession.setUsernum(personalInfo.usernum);
        String pwd = personalInfo.pwd;
        // The stored login password becomes the server pwd, replacing the random seed written
        // before the request.
        UserSession.setLoginPwd(pwd);
        UserSession.save();
        UserSession.notifyLogin();
        // umappkey is written to the PREFS_NAME store, and MessageManager is initialized only
        // after the session has been saved and notified.
        PrefsStore prefsUtil = new PrefsStore(PrefsStore.PREFS_NAME);
        prefsUtil.putString("umappkey", personalInfo.umappkey);
        MessageManager.getInstance().init();
        // Only sex "2" with haveuserinfo "0" opens profile setup, and in that case SettingParam is
        // not written. Any other combination, including an empty sex, sets SettingParam and opens
        // home ("first").
        if (!StringUtils.isEmpty(personalInfo.sex) && personalInfo.sex.equals("2")) {
            if (!StringUtils.isEmpty(personalInfo.haveuserinfo) && personalInfo.haveuserinfo.equals("0")) {
                LoginNavigator.startEditInfo(context,false);
            } else {
                PrefsStore.putBoolean("SettingParam",true);
                GuideLauncher.startHome(context,"first");
            }
        } else {
            PrefsStore.putBoolean("SettingParam",true);
            GuideLauncher.startHome(context,"first");
        }
        // Closes the auth page after navigation, whichever screen was chosen.
        finishAuthPage();
    }

    /**
     * Uses the same random-seed scheme as onOneKeyLoginResult, but through
     * UserApi.requestTokenLogin, and never shows the loading dialog itself. A successful response
     * with null info only dismisses the dialog, with no message and no navigation.
     */
    public void loginWithToken(final Context context, String token) {
        String seed = StringUtils.randomString(12);
        UserSession.setLoginPwd(seed);
        UserApi.requestTokenLogin(token, seed, "", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePersonalInfo((PersonalInfo) data);
            }
            public void handlePersonalInfo(PersonalInfo personalInfo) {
                LoadingDialog.dismiss();
                if (personalInfo != null) {
                    persistLoginInfo(context, personalInfo);
                }
            }
            @Override
            public void onFail(int code, String error) {
                LoadingDialog.dismiss();
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }

}
