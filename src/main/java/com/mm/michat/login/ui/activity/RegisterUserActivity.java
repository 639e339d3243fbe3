/*
 * Registers a user by phone number and a verification code that the SMS SDK sends as a text or a
 * voice call, and also signs users in through QQ, WeChat or a guest skip. Text watchers on the
 * phone and code fields set phoneValid and authCodeValid. updateCommitButton and
 * setAuthCodeButtonEnabled then recolour the buttons and attach or detach this activity as their
 * click listener, so onClick is reached for those buttons only while they are enabled. The
 * loggingIn and registering flags block repeated submissions, and the request callbacks clear them
 * again. Each successful path writes the returned account into UserSession, saves it, initialises
 * MessageManager and opens profile editing or the home screen. The SMS handler is registered in
 * initView and onResume and unregistered in onPause and onDestroy, while EventBus registration
 * from onCreate to onDestroy carries WeChat auth results into onWxCodeEvent and onWxCancelEvent.
 */
package com.mm.michat.login.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AlertBean;
import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogWrapper;
import unnamed.AppConstants;
import unnamed.AppInstallChecker;
import unnamed.AppLogger;
import unnamed.ChatLauncher;
import unnamed.CryptoUtils;
import unnamed.DebugLog;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GuideLauncher;
import unnamed.HttpRequest;
import unnamed.LoadingDialog;
import unnamed.LoginNavigator;
import unnamed.LoginResult;
import unnamed.LoginTypeListener;
import unnamed.MessageManager;
import unnamed.PrefsStore;
import unnamed.QqLoginHelper;
import unnamed.QqLoginListener;
import unnamed.ResultCallback;
import unnamed.StatusBarHelper;
import unnamed.StringCodec;
import unnamed.StringConstants;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxCodeEvent;
import unnamed.WxLoginHelper;

/**
 * Registration by phone and SMS or voice code, with WeChat and QQ login and an optional guest
 * skip. All paths store the account in the session and then route to home or profile editing.
 */
public class RegisterUserActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * The phone field shows digits in groups separated by spaces, which the phone watcher inserts,
     * while phoneNumber keeps only the stripped digits that are sent.
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    @BindView(R.id.iv_clean)
    public ImageView ivClean;

    @BindView(R.id.tv_agreement)
    public AlxUrlTextView tvAgreement;

    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;

    @BindView(R.id.et_authcode)
    public EditText etAuthcode;

    /**
     * This button has no click listener until setAuthCodeButtonEnabled(true) or the end of a
     * countdown attaches this activity.
     */
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;

    /**
     * Made visible when the SMS SDK reports that a code was sent, and hidden again when a send
     * fails.
     */
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;

    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;

    @BindView(R.id.tv_commit)
    public TextView tvCommit;

    @BindView(R.id.ll_wxlogin)
    public LinearLayout llWxlogin;

    @BindView(R.id.ll_qqlogin)
    public LinearLayout llQqlogin;

    /**
     * The voice-code link gets this activity as its listener only after voiceCodeRetryCount
     * reaches zero at the end of a countdown, and a voice request detaches it again.
     */
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;

    /**
     * The skip button is shown only when registerType is "new".
     */
    @BindView(R.id.tv_skip)
    public TextView tvSkip;

    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    String TAG = getClass().getSimpleName();


    /**
     * Status bar height in pixels. beforeCreate computes it and initView uses it to size the
     * spacer image under the translucent status bar.
     */
    private int statusBarHeight = 0;
    private String agreementText = "";

    private WxLoginHelper wxLoginHelper;
    private QqLoginHelper qqLoginHelper;

    private WxApi wxApi = new WxApi();
    private WxUserInfo wxUserInfo = new WxUserInfo();
    private QqUserInfo qqUserInfo = new QqUserInfo();
    /**
     * Holds the result of the WeChat code-for-token exchange, including the openid and access
     * token used to fetch the WeChat profile.
     */
    private WxOpenInfo wxOpenInfo;
    /**
     * These hold the token and openid of the most recent QQ or WeChat login, and both are passed
     * on to loginWithThirdParty.
     */
    String thirdPartyToken;
    String thirdPartyOpenId;
    /**
     * Dialing code sent with every SMS, voice and registration request. It starts from cityModel
     * and changes when the country picker returns a model.
     */
    private String areaCode;
    /**
     * Digits only, refreshed whenever the phone field is non-empty. Emptying the field leaves the
     * last value here, but then the code button and submit button are disabled.
     */
    private String phoneNumber;
    /**
     * Sent as the invitation value with phone registration and third-party login.
     */
    String invite_num = "";
    /**
     * True whenever the trimmed phone text is non-empty. Length and format are not checked here.
     */
    boolean phoneValid;
    /**
     * True once the trimmed code text has at least 4 characters, so "123" keeps submit disabled
     * and "1234" enables it when the phone is also valid.
     */
    boolean authCodeValid;
    private String authCode;
    /**
     * Starts as "1" but getIntentData overwrites it with the intent extra, which is null when the
     * extra is absent. loginWithThirdParty maps null to "".
     */
    private String sex = "1";
    private String registerType = "";
    /**
     * Set once a phone submit passes its field checks or a guest skip starts. While it is set,
     * code requests, voice requests, submits and skips only show a toast.
     */
    private boolean loggingIn = false;
    CityModel cityModel = new CityModel();
    /**
     * Built in initView from two encoded constants. The same key and AppConstants.CRYPTO_IV
     * encrypt the outgoing phone and decrypt the phone returned by the server.
     */
    String encryptKey = "";
    /**
     * Counts countdowns that must run out before the voice-code link is offered. It is read from
     * config in initView. With 2, the first expiry lowers it to 1 and the second to 0, which
     * reveals the link.
     */
    private int voiceCodeRetryCount = 2;//第二次失败直接语音
    /**
     * True while a phone registration request is in flight, and cleared in both callbacks.
     */
    boolean registering = false;
    /**
     * These keep the buttons' original GradientDrawable backgrounds so the enable and disable
     * helpers can recolour them.
     */
    GradientDrawable authCodeButtonBackground;
    GradientDrawable commitButtonBackground;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registeruser;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getStringExtra returns null for a missing extra, so these two fields can end up null.
        sex = getIntent().getStringExtra("sex");
        registerType = getIntent().getStringExtra("registerType");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw under it, which is why initView adds a
        // spacer of statusBarHeight.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Looks up the platform's status bar dimension resource. An id of 0 means it was not
            // found, and the height stays 0.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(id);
            }
            // When no usable platform value was found, 20dp converted to pixels is used.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getContext(), 20.0F);
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any WeChat event can arrive and unregistered in onDestroy, so the
        // @Subscribe methods only run while this screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        StatusBarHelper.setStatusBarDark(this, true);
        // The status-bar spacer gets a height of statusBarHeight, so content starts below the
        // translucent bar.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        setImmersive(getResources().getColor(R.color.transparent0),
                false);

        // Both URLs come from the config prefs and default to "", in which case the agreement
        // links have empty targets.
        String protocolurl = new PrefsStore(PrefsStore.PREF_CONFIG).getString("protocol_url", "");
        String privacyPolicyUrl = new PrefsStore(PrefsStore.PREF_CONFIG).getString("privacy_policy_url", "");
        try {
            // Integer.valueOf throws on a missing or non-numeric value, and the catch then
            // restores the default of 2.
            voiceCodeRetryCount = Integer.valueOf(new PrefsStore(PrefsStore.PREF_CONFIG).getString(PrefsStore.KEY_VOICE_RETRY_COUNT));
        } catch (Exception e) {
            voiceCodeRetryCount = 2;
        }

        //注册mob短信
        SMSSDK.registerEventHandler(smsCallback);
        // Concatenates the two decoded parts into the symmetric key used by CryptoUtils in both
        // directions.
        encryptKey = StringCodec.decode(StringConstants.ENCODED_KEY_HEAD) + StringCodec.decode(StringCodec.decode(AppConstants.ENCODED_KEY_TAIL));
        tvVoiceverifycode.setText(Html.fromHtml(("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>")));

        // The agreement line is HTML with two anchors, one to the protocol URL and one to the
        // privacy URL, and AlxUrlTextView colours them with the span colour set next.
        agreementText = "注册使用即为表示同意<a href=\"" + protocolurl + "\">《使用协议》</a>和<a href=\"" + privacyPolicyUrl + "\">《隐私协议》</a>";
        tvAgreement.setSpanColor("#0066ff");
        tvAgreement.setText(agreementText);

        // Only "new" shows the skip button. "phone", any other value, and a null or empty type all
        // hide it.
        if (!StringUtils.isEmpty(registerType)) {
            if (registerType.equals("new")) {
                tvSkip.setVisibility(View.VISIBLE);
            } else if (registerType.equals("phone")) {
                tvSkip.setVisibility(View.GONE);
            } else {
                tvSkip.setVisibility(View.GONE);
            }
        } else {
            tvSkip.setVisibility(View.GONE);
        }


        // The cast assumes the layout gives this button a GradientDrawable background. Both
        // buttons start in the disabled colours and without listeners.
        authCodeButtonBackground = (GradientDrawable) (tvGetauthcode.getBackground());
        authCodeButtonBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        //提交的按钮默认色
        commitButtonBackground = (GradientDrawable) (tvCommit.getBackground());
        commitButtonBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // The helpers wire the WeChat and QQ buttons. loginTypeListener runs first to check the
        // app and show loading, QQ results come back through qqLoginListener, and WeChat results
        // come back as EventBus events.
        wxLoginHelper = new WxLoginHelper(this, llWxlogin, loginTypeListener);
        qqLoginHelper = new QqLoginHelper(this, llQqlogin, loginTypeListener, qqLoginListener);

        //手机号码默认用户所属地国家代码
        areaCode = cityModel.getAreaCode();
        //输入过程中的回调，根据手机号码长度判断按钮的颜色
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Formats the number as 3-4-4 with spaces. Typing the fourth digit turns "1234" into "123
        // 4", and typing a ninth character turns "123 45678" into "123 4567 8". The nested setText
        // call re-enters this watcher with a length that matches neither case, so it does not
        // loop.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // count 0 means characters were only removed. Deleting back to "123 " (length 4)
                // trims the trailing space to "123", and "123 4567 " (length 9) becomes "123
                // 4567".
                if (count == 0) { //删除
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }

                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }

                // Only single-character insertions are formatted. Pasting several characters at
                // once skips the spacing.
                if (count == 1) { //新增
                    if (length == 4) {
                        String temp = s.subSequence(0, 3).toString() + " " + s.subSequence(3, length).toString();
                        etPhone.setText(temp);
                    }

                    if (length == 9) {
                        String temp = s.subSequence(0, 8).toString() + " " + s.subSequence(8, length).toString();
                        etPhone.setText(temp);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon, disables the code button and clears
                // phoneValid before the submit button is re-evaluated.
                if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setAuthCodeButtonEnabled(false);
                    phoneValid = false;
                    updateCommitButton();
                } else {
                    //设置清除按钮可见
                    ivClean.setVisibility(View.VISIBLE);
                    setAuthCodeButtonEnabled(true);
                    phoneValid = true;
                    updateCommitButton();
                    //此处去掉+号，空格等
                    phoneNumber = stripPhoneNumber(etPhone.getText().toString().trim());
                }
                // setText in onTextChanged moves the cursor, so it is put back at the end after
                // every change.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });

        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // authCode stores the latest non-empty text, and clearing the field leaves the old
                // value in authCode but sets authCodeValid to false.
                String authCodeStr = etAuthcode.getText().toString().trim();
                if (StringUtils.isEmpty(authCodeStr)) {
                    authCodeValid = false;
                    updateCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    if (authCode.length() >= 4) {
                        authCodeValid = true;
                        updateCommitButton();
                    } else {
                        authCodeValid = false;
                        updateCommitButton();
                    }

                }
            }
        });
    }

    /**
     * With both flags set, the button takes the primary colours and this activity as its listener.
     * Otherwise the listener is removed, so taps on a disabled submit button do nothing.
     */
    public void updateCommitButton() {
        if (authCodeValid && phoneValid) {
            commitButtonBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(commitButtonBackground);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);
        } else {
            commitButtonBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(commitButtonBackground);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);

        }
    }

    /**
     * Follows the same pattern for the code button. The countdown calls it with false on every
     * tick, so the button stays inert while the seconds run.
     */
    public void setAuthCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            authCodeButtonBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authCodeButtonBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            authCodeButtonBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authCodeButtonBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);

        }
    }


    /**
     * Removes every "+86" and every non-digit, so "+86 123 4567 8901" becomes "12345678901" and
     * "123 4567" becomes "1234567".
     */
    private String stripPhoneNumber(String phoneNumber) {
        return Pattern.compile("(\\+86)|[^0-9]")
                .matcher(phoneNumber).replaceAll("");
    }


    /**
     * Used by the third-party callbacks to close the loading dialog shown by loginTypeListener.
     */
    void dismissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again because onPause unregisters. The first resume after initView registers
        // the same handler a second time.
        SMSSDK.registerEventHandler(smsCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(smsCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here as well as in onPause, and then stops any countdown tick still queued
        // on the main handler.
        SMSSDK.unregisterEventHandler(smsCallback);
        releaseCountdown();
        EventBus.getDefault().unregister(this);
        // Releases the login helpers that initView created.
        wxLoginHelper.detach();
        qqLoginHelper.releaseResource();
    }


    @Override
    public void onClick(View view) {
        // Handles the code, voice and submit buttons, whose listeners are attached and detached at
        // runtime.
        switch (view.getId()) {
            case R.id.tv_getauthcode:
                // A phone submit or guest skip in progress blocks new code requests.
                if (loggingIn) {
                    ToastUtil.showToast("正在登录中。。。");
                    break;
                }
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    break;
                }


                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    break;
                }

                // The confirmation shows the area code and the stripped number. Only the positive
                // button starts the countdown and the SDK request, while cancelling just closes
                // the dialog.
                AlertDialogBuilder dialog = new AlertDialogBuilder(this).create();
                String phone = cityModel.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), phone);
                dialog.setTitle("确认手机号码");
                dialog.setMessage(content);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tick runs after one second, and each tick then reposts itself
                        // until the count reaches zero.
                        mMainHandler.postDelayed(countdownRunnable, 1 * 1000);
                        // The SDK answers asynchronously through smsCallback, which shows
                        // llAuthcodestatus or an error dialog.
                        SMSSDK.getVerificationCode(areaCode, phoneNumber);
                        AppLogger.debug("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                        DebugLog.debug(TAG, "绑定的手机号=" + phoneNumber);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.tv_voiceverifycode:
                if (loggingIn) {
                    ToastUtil.showToast("正在登录中。。。");
                    break;
                }
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    break;
                }

                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    break;
                }

                // Runs the same checks as the SMS path. Confirming also detaches the voice link,
                // so it works again only when a later countdown ends with the retry count at zero
                // or below.
                AlertDialogBuilder voicedialog = new AlertDialogBuilder(this).create();
                String voicephone = cityModel.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                voicedialog.setTitle("友情提示");
                voicedialog.setMessage("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMainHandler.postDelayed(countdownRunnable, 1 * 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phoneNumber);
                        AppLogger.debug("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                    }
                });
                voicedialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voicedialog.dismiss();
                    }
                });
                voicedialog.setCancelable(false);
                voicedialog.show();
                break;
            // The submit button is reachable only while both validity flags are set, but the
            // fields are checked again here before the request.
            case R.id.tv_commit:
                if (loggingIn) {
                    ToastUtil.showToast("正在登录中。。。");
                    break;
                }
                AppLogger.debug("验证手机号 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    break;
                }

                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    break;
                }


                // Only emptiness is checked here. The 4-character minimum is enforced through the
                // button state.
                if (StringUtils.isEmpty(authCode)) {
                    ToastUtil.showToast("提交的验证码不可为空");
                    break;
                }
                // Set once the fields pass their checks.
                loggingIn = true;

                // Stops a second registration request while one is still in flight.
                if (registering) {
                    break;
                }
                registering = true;
                LoadingDialog.show(this, "登录中", false, false);
                // The number is encrypted with encryptKey and the shared IV. If encryption returns
                // empty, the plain digits are sent instead.
                String encryptedPhone = CryptoUtils.encrypt(phoneNumber, encryptKey, AppConstants.CRYPTO_IV);
                if (StringUtils.isEmpty(encryptedPhone)) {
                    encryptedPhone = phoneNumber;
                }
                // A random 12-character token is stored as the session login password before the
                // request and is sent with it. On success, saveUserInfo replaces it with the
                // returned pwd.
                final String access_token = StringUtils.randomString(12);
                UserSession.setLoginPwd(access_token);
                // Posts the registration with sex, the random token, the invitation value, the
                // area code, the phone and the code. Both callbacks clear loggingIn and
                // registering so the user can try again.
                new HttpRequest().post("1", UserApi.registerByPhone(sex, access_token, invite_num, areaCode, encryptedPhone, authCode),
                        new ResultCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handlePersonalInfo((PersonalInfo) model);
                    }

                    // A null model counts as a failure and only shows a toast. A non-null model is
                    // stored and routed by saveUserInfo.
                    public void handlePersonalInfo(PersonalInfo info) {
                        LoadingDialog.dismiss();
                        if (info != null) {
                            saveUserInfo(info);
                        } else {
                            ToastUtil.showToast("登录失败，请重试");
                        }
                        loggingIn = false;
                        registering = false;
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        LoadingDialog.dismiss();
                        if (errCode == -1) {
                            ToastUtil.showToast("网络连接失败，请检查后重试");
                        } else if (errCode == -804) {
                            ToastUtil.showToast("登录失败，");
                        } else if (errCode == 612){
                            showServerErrorDialog(msg);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                        loggingIn = false;
                        registering = false;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * ButterKnife binds these three views, unlike the buttons whose listeners are toggled at
     * runtime.
     */
    @OnClick({R.id.tv_countrycode, R.id.iv_clean, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                // Request code 86 is matched in onActivityResult together with
                // CountryCodeActivity.RESULT_COUNTRY.
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                // Clearing the text runs the phone watcher, which hides this icon and disables
                // both buttons.
                etPhone.setText("");
                break;
            case R.id.tv_skip:
                // loggingIn is set before the guest request and cleared only in the skipRegister
                // callbacks.
                if (loggingIn) {
                    ToastUtil.showToast("正在登录中。。。");
                    break;
                }
                loggingIn = true;
                LoadingDialog.show(this, "登录中", false, false);
                skipRegister(this, sex);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11101 is handed to the QQ helper, which reports through qqLoginListener.
        if (requestCode == 11101) {
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 86 && resultCode == CountryCodeActivity.RESULT_COUNTRY) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                areaCode = cityModel.getAreaCode();
                tvCountrycode.setText(areaCode);
            }
        }
    }

    //============================================mob短信相关
    private Handler mMainHandler = new Handler(Looper.getMainLooper()); //主线程Handler

    /**
     * Seconds left in the current resend countdown, put back to 60 whenever a countdown ends.
     */
    private long countdownSeconds = 60;//秒
    /**
     * Each tick lowers the count. At 59 down to 1 it shows the remaining seconds, keeps the button
     * disabled and reposts itself one second later. When the count reaches 0, it lowers
     * voiceCodeRetryCount, may reveal the voice link, resets to 60 and re-enables the code button.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                voiceCodeRetryCount--;
                if (voiceCodeRetryCount <= 0) {
                    ToastUtil.showToast("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(RegisterUserActivity.this);
                }
                countdownSeconds = 60;//秒
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(RegisterUserActivity.this);
                setAuthCodeButtonEnabled(true);
                // Clears any tick still queued, so the countdown stops until a new request posts
                // it again.
                mMainHandler.removeCallbacks(countdownRunnable);

            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setAuthCodeButtonEnabled(false);
                mMainHandler.postDelayed(this, 1 * 1000);
            }
        }

    };

    /**
     * Called from onDestroy. After this the field is null, and later posts of countdownRunnable
     * pass null.
     */
    private void releaseCountdown() {
        if (countdownRunnable != null) {
            mMainHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }


    /**
     * The SDK error is a Throwable whose message is JSON with "detail" and "status". A dialog
     * appears only when detail is non-empty, and its text is chosen from status. Cast or JSON
     * parse failures are only logged.
     */
    private void showSendCodeError(Object data) {
        try {

            ((Throwable) data).printStackTrace();

//            {"detail":"The phone number format or mobile number is incorrect, please check","status":457}
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String errordesc = object.optString("detail");
            int status = object.optInt("status");
            if (!StringUtils.isEmpty(errordesc)) {
                // Every error that carries a detail is reported with its status before the dialog
                // text is chosen.
                ErrorReporter.getInstance().reportServerError(status, errordesc);
                String message = "";
                if (status == 600) { // 验证接口出错--系统繁忙
                    message = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) { // 发送短信平台出错 ，暂时不支持该地区短信
                    message = "暂不支持发送此地区短信，";
                } else if (status == 603) { // 手机号码格式问题
                    message = "请填写正确的手机号码";
                } else if (status == 604) {
                    message = "当前服务暂不支持此国家，请选择其它国家";
                } else if (status == 456) {
                    message = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    message = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    message = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    message = "请求获取短信的次数超过限制，可尝试语音验证";
                } else {
                    message = "获取验证码失败，可尝试语音验证。错误码=" + status;
                }
                final AlertDialogBuilder dialog = new AlertDialogBuilder(RegisterUserActivity.this).create();
                dialog.setMessage(message);
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }

        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    /**
     * The SMS SDK calls afterEvent off the main thread. Each event is copied into a Message and
     * handled on the main looper, because it touches views.
     */
    EventHandler smsCallback = new EventHandler() {
        // A new main-looper Handler is created for every event, and it processes the single
        // message it is sent.
        @Override
        public void afterEvent(int event, int result, Object data) {
            //注意，该方法是在子线程运行，需要切换到主线程才能刷新 UI
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;

                    // Going by the log text, event 2 is the code-request result and event 3 is the
                    // code-verification result, with -1 meaning success in both.
                    if (event == 2) {
                        if (result == -1) {
                            AppLogger.debug("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            AppLogger.debug("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // A UserInterruptException returns without the error dialog, after the
                            // status row has been hidden.
                            if (data != null && data instanceof UserInterruptException) {
                                return false;
                            }
                            showSendCodeError(data);
                        }
                    } else if (event == 3) {
                        // Verification results are only logged. Phone registration sends authCode
                        // to the server itself rather than waiting for this event.
                        if (result == -1) {
                            AppLogger.debug("处理验证码验证通过的结果-----------------验证码验证通过");

                        } else {
                            AppLogger.debug("处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };


    // ============================================================第三方 start

    LoginTypeListener loginTypeListener = new LoginTypeListener() {
        // Checks that the WeChat or QQ app is installed before the loading dialog appears. Any
        // other login type goes straight to loading.
        @Override
        public void onLoginType(boolean isAgreementSelect, String logintype) {
            if (logintype.equals("WX")) {
                if (!AppInstallChecker.isInstalled(MiChatApplication.getContext(), "com.tencent.mm")) {
                    ToastUtil.showToast("本机未安装微信应用");
                    return;
                }
            } else if (logintype.equals("QQ")) {
                if (!AppInstallChecker.isInstalled(MiChatApplication.getContext(), "com.tencent.mobileqq")) {
                    ToastUtil.showToast("本机未安装QQ应用");
                    return;
                }
            }
            LoadingDialog.show(RegisterUserActivity.this, "正在登录中...");
        }
    };

    /**
     * On QQ success the button is made unclickable, the QQ token becomes the session login password, and
     * the profile is fetched before third-party login.
     */
    QqLoginListener qqLoginListener = new QqLoginListener() {
        // The QQ token is stored as the login password before the profile request. The profile
        // fills qqUserInfo and then starts loginWithThirdParty with type "qq".
        @Override
        public void onLoginSuccess(String accessToken, String openId, Tencent tencent) {
            llQqlogin.setClickable(false);
            UserSession.setLoginPwd(accessToken);
            UserInfo userInfoRequest = new UserInfo(RegisterUserActivity.this, tencent.getQQToken());
            userInfoRequest.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject jsonResponse = (JSONObject) response;

                    // If a field is missing, the remaining fields keep their earlier values and
                    // the login below still runs.
                    try {
                        qqUserInfo.ret = jsonResponse.getInt("ret");
                        qqUserInfo.nickname = jsonResponse.getString("nickname");
                        qqUserInfo.gender = jsonResponse.getString("gender");
                        qqUserInfo.figureurl_qq_2 = jsonResponse.getString("figureurl_qq_2");
                        qqUserInfo.city = jsonResponse.getString("city");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    thirdPartyToken = accessToken;
                    thirdPartyOpenId = openId;
                    // Starts the asynchronous server login. The loading dialog is closed right
                    // after the request starts, not when it finishes.
                    loginWithThirdParty("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, thirdPartyToken, thirdPartyOpenId, qqUserInfo.nickname, invite_num);
                    dismissLoading();
                }

                @Override
                public void onError(UiError uiError) {
                    dismissLoading();
                    showShortToast("登录错误");

                }

                @Override
                public void onCancel() {
                    dismissLoading();
                    showShortToast("登录取消");

                }
            });
        }

        @Override
        public void onError() {
            dismissLoading();
            showShortToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            dismissLoading();
            showShortToast("取消登录");
        }
    };

    /**
     * Delivered on the main thread. The WeChat auth code begins a chain of code-to-token exchange,
     * then profile fetch, then third-party login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            requestWxAccessToken(wxCodeEvent.getCode());
        }
    }

    /**
     * On success the WeChat access token becomes the login password and the profile is fetched. A
     * null result stops the chain at this point.
     */
    private void requestWxAccessToken(String code) {
        wxApi.getWxAccessToken(code, new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                handleWxOpenInfo((WxOpenInfo) model);
            }

            public void handleWxOpenInfo(WxOpenInfo info) {
                wxOpenInfo = info;
                if (wxOpenInfo != null) {
                    UserSession.setLoginPwd(wxOpenInfo.accessToken);
                    fetchWxUserInfo(wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * On success the profile fills wxUserInfo, and the token and openid from the earlier exchange
     * go to loginWithThirdParty with type "wx".
     */
    private void fetchWxUserInfo(final WxOpenInfo openInfo) {
        wxApi.getWxUserInfo(openInfo.openid, openInfo.accessToken, new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                handleWxUserInfo((WxUserInfo) model);
            }

            public void handleWxUserInfo(WxUserInfo info) {
                wxUserInfo = info;
                thirdPartyToken = openInfo.accessToken;
                thirdPartyOpenId = openInfo.openid;
                loginWithThirdParty("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, thirdPartyToken, thirdPartyOpenId, wxUserInfo.nickname, invite_num);
            }

            @Override
            public void onFail(int errCode, String msg) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * A cancelled WeChat authorisation only closes the loading dialog that loginTypeListener
     * opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxCancelEvent(WxCodeEvent.WxCancelEvent wxCancelEvent) {
        if (wxCancelEvent != null) {
            dismissLoading();
        }
    }

    /**
     * Every argument that is null or empty becomes "" before the request. The access token is sent
     * in two argument positions and later stored as the password.
     */
    private void loginWithThirdParty(String type, String sex, String city, String headimgurl, String accessToken, String openId, String userName, String invite_num) {
        String type0 = StringUtils.isEmpty(type) ? "" : type;
        String sex0 = StringUtils.isEmpty(sex) ? "" : sex;
        String city0 = StringUtils.isEmpty(city) ? "" : city;
        String headimgurl0 = StringUtils.isEmpty(headimgurl) ? "" : headimgurl;
        String accessToken0 = StringUtils.isEmpty(accessToken) ? "" : accessToken;
        String openId0 = StringUtils.isEmpty(openId) ? "" : openId;
        String userName0 = StringUtils.isEmpty(userName) ? "" : userName;
        String invite_num0 = StringUtils.isEmpty(invite_num) ? "" : invite_num;
        // Saved later as both password and login password in the session.
        final String password = accessToken0;
        final String loginSex = sex0;
        wxApi.thirdPartyLogin(type0, sex0, city0, headimgurl0, accessToken0, openId0, userName0, accessToken0, invite_num0,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleLoginResult((LoginResult) model);
                    }

                    public void handleLoginResult(LoginResult info) {
                        // Records the login with AccountManager before the session fields are
                        // written.
                        AccountManager.getInstance().onLogin(RegisterUserActivity.this, info.userid);
                        // The returned phone is decrypted with the same key and IV. An empty phone
                        // leaves the stored phone as it was.
                        if (!StringUtils.isEmpty(info.phone)) {
                            String decrypted = CryptoUtils.decrypt(info.phone, encryptKey, AppConstants.CRYPTO_IV);
                            UserSession.setEncryptedPhone(decrypted);
                            UserSession.setPhone(decrypted);
                        }
                        UserSession.setUserid(info.userid);
                        UserSession.setPassword(password);
                        UserSession.setUsersig(info.usersig);
                        UserSession.setSex(info.sex);
                        UserSession.setUsernum(info.usernum);
                        UserSession.setLoginPwd(password);
                        // The cache is cleared after the new fields are set, and save then
                        // persists them.
                        UserSession.clearCache();
                        UserSession.save();
                        // The returned umappkey is stored in the user prefs.
                        new PrefsStore(PrefsStore.PREF_USER).put("umappkey", info.umappkey);

                        DebugLog.info("userRegister", "第三方注册成功");
                        DebugLog.info("ILIVELoginService", "第三方注册登陆正在登陆LogToILVE");
                        MessageManager.getInstance().init();
                        // Only sex "2" with aty 0 goes to profile editing. Every other case opens
                        // home ("first") and sets the guide prefs. Each branch finishes this
                        // screen.
                        if (loginSex.equals("2")) {
                            if (info.aty == 0) {
                                LoginNavigator.startEditInfo(RegisterUserActivity.this, false);
                                finish();
                            } else {
                                GuideLauncher.startHome(RegisterUserActivity.this, "first");
                                PrefsStore.putBoolean("isfrist", false);
                                PrefsStore.putBoolean("SettingParam", true);
                                finish();
                            }
                        } else {
                            GuideLauncher.startHome(RegisterUserActivity.this, "first");
                            PrefsStore.putBoolean("isfrist", false);
                            PrefsStore.putBoolean("SettingParam", true);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        dismissLoading();
                        if (errCode == 612) {
                            showServerErrorDialog(msg);
                        } else {
                            showShortToast("登录失败，请重新登录");
                        }
                    }
                });
    }

    /**
     * Registers a guest with the given sex, a fresh random 12-character token as login password
     * and an empty third argument. Only loggingIn is reset here, because registering is not used
     * on this path.
     */
    public void skipRegister(final Context context, String sex) {
        String access_token = StringUtils.randomString(12);
        UserSession.setLoginPwd(access_token);

        // A non-null result goes through saveUserInfo just like phone registration. A null model
        // and onFail both close the loading dialog and clear loggingIn.
        UserApi.registerAsGuest(sex, access_token, "", new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                handlePersonalInfo((PersonalInfo) model);
            }

            public void handlePersonalInfo(PersonalInfo info) {
                LoadingDialog.dismiss();
                if (info != null) {
                    saveUserInfo(info);
                } else {
                    ToastUtil.showToast("数据解析失败，请检查后重试");
                }
                loggingIn = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                LoadingDialog.dismiss();
                if (errCode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.showToast(msg);
                }
                loggingIn = false;
            }
        });
    }

    /**
     * Stores the returned account in the session. Phone and password fields are written before
     * clearCache and save. Then it routes: sex "2" with haveuserinfo "0" goes to profile editing,
     * and all others go home ("first").
     */
    private void saveUserInfo(PersonalInfo info) {
        // The login is recorded with AccountManager before any session field changes.
        AccountManager.getInstance().onLogin(this, info.userid);
        // The returned phone is decrypted with the same key and IV used to encrypt it on the way
        // out. An empty phone leaves the stored phone untouched.
        if (!StringUtils.isEmpty(info.phone)) {
            String decrypted = CryptoUtils.decrypt(info.phone, encryptKey, AppConstants.CRYPTO_IV);
            UserSession.setEncryptedPhone(decrypted);
            UserSession.setPhone(decrypted);
        }
        UserSession.setUserid(info.userid);
        // The password comes from the server result, while the third-party path uses the access
        // token instead.
        UserSession.setPassword(info.pwd);
        UserSession.setUsersig(info.usersig);
        UserSession.setSex(info.sex);
        UserSession.setUsernum(info.usernum);
        // The returned pwd becomes the login password, replacing the random one set before the
        // request.
        UserSession.setLoginPwd(info.pwd);
        UserSession.clearCache();
        UserSession.save();
        // The returned umappkey is stored in the user prefs, as on the third-party path.
        new PrefsStore(PrefsStore.PREF_USER).put("umappkey", info.umappkey);
        MessageManager.getInstance().init();
        // This routing uses the sex returned by the server, not the intent value, and unlike the
        // third-party path it does not finish this activity.
        if (!StringUtils.isEmpty(info.sex) && info.sex.equals("2")) {
            if (!StringUtils.isEmpty(info.haveuserinfo) && info.haveuserinfo.equals("0")) {
                LoginNavigator.startEditInfo(this, false);
            } else {
                PrefsStore.putBoolean("SettingParam", true);
                GuideLauncher.startHome(this, "first");
            }
        } else {
            PrefsStore.putBoolean("SettingParam", true);
            GuideLauncher.startHome(this, "first");
        }
    }


    /**
     * server error dialog
     */
    private void showServerErrorDialog(String json) {
        // msg is parsed as JSON into AlertBean, whose message becomes the dialog text and whose tl
        // is handed to ChatLauncher.
        JsonParser jsonParser = new JsonParser();
        JsonElement element = jsonParser.parse(json);
        final AlertBean alert = new Gson().fromJson(element, AlertBean.class);

        AlertDialogWrapper.MaterialDialogBuilder dialogBuilder = new AlertDialogWrapper.MaterialDialogBuilder(this);
        dialogBuilder.setMessage(alert.message);
        // The contact button opens a chat through ChatLauncher only when the QQ app is installed,
        // and otherwise shows a toast.
        dialogBuilder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (AppInstallChecker.isInstalled(RegisterUserActivity.this, "com.tencent.mobileqq")) {
                    ChatLauncher.openChat(alert.tl, RegisterUserActivity.this);
                } else {
                    showShortToast("本机未安装QQ应用");
                }
            }
        });
        dialogBuilder.setCancelable(false);
        // The dialog is not shown while the activity is finishing, and setCancelable(false) means
        // only its button can close it.
        if (!isFinishing()) {
            dialogBuilder.show();
        }
    }
}
