/*
 * Runs one video call screen, from dialing or ringing through the connected call to teardown,
 * using the iLive call SDK and the app's CallManager. Intent extras read in getIntentData choose
 * the starting state. initView then builds the views, beauty rendering and audio routing. After
 * that the activity reacts to SDK and server notices that arrive through EventBus, broadcasts and
 * its own Handler messages. Call-wide state such as the call id, speaker, mute, camera and
 * floating-window flags is copied into static fields of CallVideoUtils, so a later screen can
 * restore it. onDestroy undoes what beforeCreate and initView registered and puts back the audio
 * mode saved at start.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.CallVideoUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityToBackOrFrontEvent;
import unnamed.AlertDialogBuilder;
import unnamed.AppConstants;
import unnamed.AppInstallChecker;
import unnamed.AppLogger;
import unnamed.AudioFocusManager;
import unnamed.BeautyRenderer;
import unnamed.BlurTransformation;
import unnamed.C2CConversation;
import unnamed.CallAcceptEvent;
import unnamed.CallControl;
import unnamed.CallEstablishedEvent;
import unnamed.CallEvent;
import unnamed.CallHeartEvent;
import unnamed.CallListUtil;
import unnamed.CallManager;
import unnamed.CallSdkStatus;
import unnamed.CallSession;
import unnamed.CallTimeText;
import unnamed.CallVideoCameraEvent;
import unnamed.CallVideoDestroyEvent;
import unnamed.CameraActionBean;
import unnamed.ChatLauncher;
import unnamed.ChatMessageEvent;
import unnamed.CommonDialog;
import unnamed.DebugLog;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FloatPermissionCallback;
import unnamed.FloatPermissionManager;
import unnamed.FollowCache;
import unnamed.FollowService;
import unnamed.GiftPopup;
import unnamed.GiftRequest;
import com.bumptech.glide.Glide;
import unnamed.GuideLauncher;
import unnamed.HeadsetListener;
import unnamed.JsonUtil;
import unnamed.LiveTakeTwoCloseEvent;
import unnamed.OnAndOffCameraEvent;
import unnamed.OnControlListener;
import unnamed.OutLineCallEvent;
import unnamed.PermissionSettings;
import unnamed.PrefNames;
import unnamed.PrefsStore;
import unnamed.ResultCallback;
import unnamed.ScreenUtil;
import unnamed.StringConstants;
import unnamed.StringUtils;
import unnamed.TIMCallStateEvent;
import unnamed.TextMessage;
import unnamed.ToastUtil;
import unnamed.UserActionParser;
import unnamed.UserInfoManager;
import unnamed.UserSession;
import unnamed.VolumeUtil;

/**
 * Implements SensorEventListener for the proximity sensor that blanks the screen, and
 * HeadsetListener, whose setMode callback changes audio routing. Many members used here, such as
 * mCallId, mFriendId, mHostId, mCallType, mCallJson and mCallControl, are not declared in this
 * class and come from CallBaseActivity.
 */
public class CallVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetListener {

    private static final String TAG = CallVideoActivity.class.getSimpleName();
    private ImageView bgHeadImage;
    private CallVideoTopView topView;
    private CallAudioCenterView centerView;
    private CallBottomView bottomView;
    private LinearLayout beautyDetailLayout;
    private LinearLayout controlLayout;
    private LinearLayout systemTipsLayout;
    private RelativeLayout callLayout;
    /**
     * Maximum call length in seconds for the calling side. The CallEvent handler compares it with
     * the elapsed time divided by 1000.
     */
    int maxCallTime;
    private AVRootView avRootView;
    private SensorManager sensorManager;
    private BroadcastReceiver headsetReceiver;
    /**
     * Static, so the same AudioManager is reachable outside this instance. It is assigned in
     * beforeCreate, before any handler that calls setMode or setSpeakerMode can run. onDestroy
     * uses it again to restore savedAudioMode.
     */
    public static AudioManager audioManager = null;

    /**
     * True while the beauty panel has replaced the control row. Opening the panel stops the
     * auto-hide timer. dispatchTouchEvent closes the panel when a tap lands outside it.
     */
    private boolean beautyPanelShown = false;
    /**
     * Written only inside setControlsHidden's UI-thread runnable. dispatchTouchEvent reads it to
     * decide whether a tap hides the overlay or shows it again.
     */
    private boolean controlsVisible = true;
    /**
     * Frame rate and bit rate caps, passed unchanged to both CallManager.makeCall and acceptCall.
     */
    private float frameRateLimit = 20f;
    private float bitRateLimit = 4f;
    private SendGiftsViewPager giftsViewPager;
    private GiftsListsInfo giftsInfo;
    private GiftRequest giftRequest = new GiftRequest();
    private C2CConversation chatSender;
    MessageChangeReceiver messageChangeReceiver;
    /**
     * Compared against elapsed whole seconds, together with the heartbeat flag, in the CallEvent
     * handler.
     */
    private int callDurationThreshold = 45;
    /**
     * 1 when this side places the call, 0 when it receives it, and -1 when the intent has no
     * isCall extra. With -1 neither hangup-report branch fires and no outgoing call is started.
     */
    private int callDirection = -1;
    private SendCallCustomParam callCustomParam;
    /**
     * All three are reset in onDestroy. callEstablished turns true in onCallEstablished, and from
     * then on taps and the auto-hide timer manage the overlay.
     */
    boolean callEnded = false;
    boolean pendingEnd = false;
    boolean callEstablished = false;
    /**
     * Seconds the overlay stays up once the auto-hide timer runs. tipsCountdown is the live
     * counter: hideTimer decrements it each second, stopAutoHideTimer resets it, and each arriving
     * tips batch adds another tipsDuration.
     */
    int tipsDuration = 5;
    int tipsCountdown = tipsDuration;
    /**
     * java.util.Timer tasks run on their own background thread, so these timers reach the UI only
     * through runOnUiThread or mHandler.
     */
    Timer hideTimer = null;
    Timer loginWaitTimer = null;
    /**
     * Number of one-second ticks that startLoginWaitTimer waits for IM login before showing the
     * network error. cancelLoginWaitTimer sets it back to 8.
     */
    int loginWaitCount = 8;

    String mode = "";
    CallSystemTipsBean callTips = null;
    /**
     * At most three system tips are kept and shown, one per TextView in tipViews; initSystemTips
     * fills the array.
     */
    int tipsMaxCount = 3;
    TextView[] tipViews = new TextView[tipsMaxCount];

    private TextView cameraStatusTips;
    private MyBeautyControlView beautyControlView;

    /**
     * audioMode holds the last routing value received through setMode, where 1 means earpiece.
     * savedAudioMode holds the AudioManager mode found at start, so onDestroy can restore it.
     */
    private int audioMode = 0;
    int savedAudioMode = 0;

    private BeautyRenderer beautyController;
    /**
     * Dedicated thread for the beauty renderer's GL work. After construction, every call into
     * beautyController is posted to glHandler, so these calls run in order on that single thread.
     */
    private HandlerThread glThread;
    private Handler glHandler;
    /**
     * Set after the first Accept press is handled, so repeated presses do not accept twice.
     * onDestroy clears it.
     */
    private boolean acceptHandled = false;
    /**
     * -1 for a fresh entry into the call flow. Any other intent value means the call is already
     * running, and the screen is rebuilt in its connected state by setupFrameMode and
     * restoreAudioState.
     */
    private int entryStatus = -1;

    /**
     * Becomes 1 once minimizeCall has started the overlay permission request. onResume checks it
     * once, opens the floating window if permission is now granted, and clears it either way.
     */
    private int pendingFloat = 0;

    /**
     * Time of the last accept in milliseconds. Hangup presses within 2000 ms of it are ignored.
     */
    long lastAcceptTime = 0;

    AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Request codes that onRequestPermissionsResult maps to the explanation dialogs it re-checks.
     */
    private final int audioPermissionCode = 3;
    private final int cameraPermissionCode = 4;
    private final int callPermissionsCode = 5;

    private String friendId;

    /**
     * Counts onResume calls; only the first two re-enable the camera.
     */
    private int cameraEnableCount = 0;

    /**
     * Single handler for every button on the top and bottom call views. initView gives it to both
     * views, and each OperationType case below carries out one action.
     */
    OnControlListener controlListener = new OnControlListener() {
        @Override
        public void onControl(OperationType type) {
            switch (type) {
                // Flips the speaker. The control object, the static copy in CallVideoUtils, the
                // SDK output mode (1 with speaker on, 0 with it off) and CallManager's routing all
                // change together, so a screen restored later sees the same state.
                case LoudSpeaker:
                    if (mCallControl.isSpeakerOn()) {
                        mCallControl.setSpeakerOn(false);
                        CallVideoUtils.isSpeakerOn = false;
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                        }
                        CallManager.getInstance().setSpeakerMode(audioManager, false, callEstablished);
                    } else {
                        mCallControl.setSpeakerOn(true);
                        CallVideoUtils.isSpeakerOn = true;
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                        }
                        CallManager.getInstance().setSpeakerMode(audioManager, true, callEstablished);
                    }
                    break;
                // Refreshes the beauty panel and swaps it with the control row. Showing the panel
                // stops the auto-hide countdown. Hiding it does not restart the countdown; the
                // next tap handled in dispatchTouchEvent does that.
                case Beauty:
                    beautyControlView.updateView();
                    if (beautyDetailLayout.getVisibility() == View.GONE) {
                        beautyDetailLayout.setVisibility(View.VISIBLE);
                        controlLayout.setVisibility(View.GONE);
                        beautyPanelShown = true;
                        stopAutoHideTimer();
                    } else {
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        beautyPanelShown = false;
                    }
                    break;
                // The mute state is copied into CallVideoUtils after toggling, so
                // restoreAudioState can rebuild it later.
                case Muted:
                    mCallControl.toggleMute();
                    CallVideoUtils.isMuted = mCallControl.muted;
                    break;
                case Packup:
                    minimizeCall();
                    break;
                // Ignores a hangup within 2000 ms of an accept. With an accept at time t, a hangup
                // at t+1500 does nothing and one at t+2100 ends the call. Before any accept,
                // lastAcceptTime is 0, so every hangup passes. The report puts the caller's id
                // first, which is why the user and friend ids swap with callDirection.
                case Hangup:
                    if (System.currentTimeMillis() - lastAcceptTime > 2000) {
                        DebugLog.warn(TAG, "用户主动手动挂断");
                        endCall();
                        if (callDirection == 1) {
                            ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "用户主动手动挂断", "4");
                        } else if (callDirection == 0) {
                            ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "用户主动手动挂断", "4");
                        }
                    }
                    break;
                case Reject:
                    rejectCall();
                    break;
                case ChangeCamera:
                    mCallControl.switchCamera();
                    CallVideoUtils.cameraId = mCallControl.curCameraId;
                    break;
                // Accept is handled once per screen. If a live two-person session is open, it is
                // asked to close through LiveTakeTwoCloseEvent (LIVE type for a mode call, NORMAL
                // otherwise). The real accept then waits for Handler message 7, which runs
                // acceptCallInLiving after the event has been posted. Otherwise the audio mode is
                // set and prepareCallUi accepts directly. CallAcceptEvent is posted on every
                // press, whether handled or not.
                case Accept:
                    if (!acceptHandled) {
                        if (LiveConstants.isLiveTakeTwoing) {
                            LiveConstants.isLiveTakeTwoClosing = true;
                            if (isModeCall) {
                                ErrorReporter.getInstance().report(ErrorReporter.LIVE_CALL_ACCEPT);
                                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(mFriendId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.LIVE));
                            } else {
                                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            }
                            mHandler.sendEmptyMessage(7);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            } else {
                                audioManager.setMode(AudioManager.MODE_IN_CALL);
                            }
                            prepareCallUi();
                            lastAcceptTime = System.currentTimeMillis();
                            AppLogger.d("TokenListener", "acceptCall +cleanAcceptCallList");
                            CallListUtil.cleanAcceptCallList();
                            showTipsIfAny();
                        }
                        acceptHandled = true;
                    }
                    EventBus.getDefault().post(new CallAcceptEvent());
                    break;
                // Toggles the local camera, tells the friend with a custom message ("0" for
                // closed, "1" for open), and swaps the button icon. These are the same status
                // values the CallVideoCameraEvent handler tests for the friend's camera.
                case CloseCamear:
                    if (mCallControl.isCameraEnable()) {
                        AppLogger.d("涉黄提示", " 用户正常关闭摄像头  ");
                        mCallControl.setCameraEnable(false);
                        sendCameraStatusMsg("0");
                        bottomView.cameraCloseIcon.setImageResource(R.drawable.call_camera_close_press_icon);
                    } else {
                        AppLogger.d("涉黄提示", " 用户正常打开摄像头  ");
                        mCallControl.setCameraEnable(true);
                        sendCameraStatusMsg("1");
                        bottomView.cameraCloseIcon.setImageResource(R.drawable.call_camera_close_normal_icon);
                    }
                    break;
                // Offers three refusal texts stored in the refusemessage preferences, with
                // built-in defaults when none are stored. Picking one sends it through
                // sendRefuseMessage, which rejects the call once the send finishes.
                case QuickReply: {
                    PrefsStore refusePrefs = new PrefsStore("refusemessage");
                    final String refuseOne = refusePrefs.getString("refuseone", "现在不方便接电话");
                    final String refuseTwo = refusePrefs.getString("refusetwo", "请半小时后再打来");
                    final String refuseThree = refusePrefs.getString("refusethree", "亲爱的 先送我礼物哦~");
                    ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Sheet items are numbered from 1 in the order they were added, so 1
                            // to 3 map to the three texts; any other value does nothing.
                            switch (which) {
                                case 1:
                                    sendRefuseMessage(refuseOne);
                                    break;
                                case 2:
                                    sendRefuseMessage(refuseTwo);
                                    break;
                                case 3:
                                    sendRefuseMessage(refuseThree);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(CallVideoActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .setTextColor(Color.parseColor("#333333"))
                            .addSheetItem(refuseOne, ActionSheetDialog.SheetItemColor.BLAK, itemClickListener)
                            .addSheetItem(refuseTwo, ActionSheetDialog.SheetItemColor.BLAK, itemClickListener)
                            .addSheetItem(refuseThree, ActionSheetDialog.SheetItemColor.BLAK, itemClickListener)
                            .show();
                    break;
                }
                case SendGift: {
                    // Skips the popup once the activity is finishing or destroyed. isDestroyed
                    // exists only from API 17, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                        break;
                    }
                    prepareGiftPanel(giftsViewPager, CallVideoActivity.this);
                    // Integer arithmetic: (screen width − 32 dp) / 4, times 3, plus 61 dp. On a
                    // 1080 px screen at density 3 this is (1080 − 96) / 4 = 246, times 3 is 738,
                    // plus 183 gives 921 px. The division truncates before the multiply.
                    int popupHeight = (DensityUtil.getScreenWidth(CallVideoActivity.this) - DensityUtil.dpToPx(CallVideoActivity.this, 32.0F)) / 4 * 3
                            + DensityUtil.dpToPx(CallVideoActivity.this, 61.0F);
                    giftPopup = new GiftPopup.Builder(CallVideoActivity.this)
                            .size(DensityUtil.getScreenWidth(CallVideoActivity.this), popupHeight)
                            .setView(giftsViewPager)
                            .setOutsideTouchable(false)
                            .setBgAlpha(0.7F)
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    Log.e("TAG", "onDismiss");
                                }
                            })
                            .create()
                            .showAtLocation(bgHeadImage, Gravity.BOTTOM, 0, 0);
                    // giftsInfo stays null until the cache or the server request has produced a
                    // list. In that case the pager keeps whatever initGiftsListsData gave it.
                    if (!mFriendId.equals("") && giftsInfo != null) {
                        giftsViewPager.setGiftData(giftsInfo, mFriendId, StringConstants.giftSource);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are applied before the base beforeCreate runs.
        // Android requires requestWindowFeature to be called before content is added to the
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);

        // Keeps the screen lit for the call and follows system brightness changes through
        // mBrightnessObserver. The wake lock acquired here is released in onDestroy, as is the
        // observer.
        ScreenUtil.keepScreenOn(this);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, mBrightnessObserver);
        this.screenBrightness = readScreenBrightness();
        ScreenUtil.setBrightness(this, screenBrightness);
        ScreenUtil.acquireWakeLock();

        this.registerMessageReceiver();
        registerHeadsetReceiver();

        // The current mode is saved before switching to a call mode, so onDestroy can restore it.
        // MODE_IN_COMMUNICATION exists from Honeycomb on; older devices use MODE_IN_CALL.
        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        savedAudioMode = audioManager.getMode();
        AppLogger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" + audioManager.getMode());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }

        // Hardware volume keys act on the voice-call stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        registerSensor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppLogger.e("ILiveSDKManager", "video  onCreate   start ok");
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy. Every @Subscribe method
        // below depends on this registration.
        EventBus.getDefault().register(this);
        AppLogger.e("ILiveSDKManager", "video  onCreate   start end");
        DebugLog.info(TAG, "onCreate");

        AppLogger.d("TokenListener", "getIntentData");
    }

    /**
     * Listens to the proximity sensor so onSensorChanged can turn the screen off near the face.
     * Any failure is only logged, and the call runs without that behaviour.
     */
    void registerSensor() {
        try {
            sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives wired-headset plug broadcasts through a HeadsetReceiver constructed with this
     * activity. It is unregistered in onDestroy.
     */
    void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
    }

    void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) unregisterReceiver(headsetReceiver);
    }

    /**
     * 注册消息接收
     */
    void registerMessageReceiver() {
        // Listens for the app broadcast callStateAction131. MessageChangeReceiver rejects the call
        // when the broadcast names the current host.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callStateAction131");
        messageChangeReceiver = new MessageChangeReceiver();
        registerReceiver(messageChangeReceiver, intentFilter);
    }

    /**
     * Wrapped in try because unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered.
     */
    void unregisterMessageReceiver() {
        try {
            if (messageChangeReceiver != null) {
                unregisterReceiver(messageChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    /**
     * Reads the call setup extras. Defaults are CallType 2, isCall -1, entryStatus -1 and
     * MiChatActivity's maxCallTime. callDirection and the friend id filled in by the base class
     * are also copied into CallVideoUtils statics.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        DebugLog.info(TAG, "getIntentData");
        Intent intent = getIntent();
        mCallType = intent.getIntExtra("CallType", 2);
        callDirection = intent.getIntExtra("isCall", -1);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.maxCallTime);
        mode = intent.getStringExtra("mode");
        entryStatus = intent.getIntExtra("entryStatus", -1);

        // inmode and calledTips are passed on to makeCall when this side places the call.
        inMode = intent.getStringExtra("inmode");
        calledTipsText = intent.getStringExtra("calledTips");
        CallVideoUtils.callDirection = callDirection;

        CallVideoUtils.friendId = mFriendId;

    }

    /**
     * Loads the gift list; a failure there is logged and does not stop the screen. pendingFloat
     * starts at 0, so a new screen never opens the floating window on its first resume.
     */
    @Override
    protected void initData() {
        super.initData();
        DebugLog.info(TAG, "initData");
        try {
            initGiftsListsData();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.info(TAG, "error");
        }
        pendingFloat = 0;

    }

    /**
     * 初始化礼物内容
     */
    private void initGiftsListsData() {
        // Shows the cached gift list first, then asks the server for a fresh one and replaces
        // giftsInfo when it arrives. On failure the cached list stays. The cache key is the
        // gifts-list key with the gift type appended, and an empty string comes back when nothing
        // is cached.
        PrefsStore prefsStore = new PrefsStore(PrefNames.GIFTS);
        String giftsListData = prefsStore.getString(AppConstants.Prefs.giftsList + StringConstants.giftType, "");
        giftsInfo = GiftsListsInfo.PaseJsonData(giftsListData);
        if (giftsInfo != null && !mFriendId.equals("")) {
            giftsViewPager.setGiftData(giftsInfo, mFriendId, StringConstants.giftSource);
        }
        // The request is asynchronous; onSuccess casts the untyped result to GiftsListsInfo before
        // storing it and handing it to the pager.
        giftRequest.getGiftList("0", StringConstants.giftType, mFriendId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((GiftsListsInfo) data);
            }

            public void onResult(GiftsListsInfo result) {
                CallVideoActivity.this.giftsInfo = result;

                if (!mFriendId.equals("")) {
                    giftsViewPager.setGiftData(giftsInfo, mFriendId, StringConstants.giftSource);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Receives a routing value. 1 routes audio to the earpiece (speaker off, SDK output mode 0);
     * any other value routes to the loudspeaker (output mode 1). The speaker icon follows, and the
     * value is also stored in CallVideoUtils.audioMode.
     */
    @Override
    public void setMode(int mode) {
        Log.i(TAG, "callback = " + mode);
        this.audioMode = mode;
        CallVideoUtils.audioMode = mode;
        if (this.audioMode == 1) {
            mCallControl.setSpeakerOn(false);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
            CallManager.getInstance().setSpeakerMode(audioManager, false, callEstablished);
            bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            mCallControl.setSpeakerOn(true);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            CallManager.getInstance().setSpeakerMode(audioManager, true, callEstablished);
            bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.info(TAG, "video onNewIntent");

    }

    /**
     * Runs when the SDK reports the call connected (TIMCallStateEvent status 3). It marks the call
     * established, requests missing permissions and re-applies the audio mode and current speaker
     * routing. It then stores the call id, swaps the views at index 0 and 1, lays out the small
     * views, and starts the call timer and heartbeat. Everything is in one try block, so an
     * exception partway through skips every later step.
     */
    public void onCallEstablished(int callId) {
        try {
            DebugLog.info(TAG, "onCallEstablish callId = " + callId);

            EventBus.getDefault().post(new CallEstablishedEvent());
            AppLogger.e(TAG, "onCallEstablish->0:" +
                    avRootView.getViewByIndex(0).getIdentifier() + "/"
                    + avRootView.getViewByIndex(1).getIdentifier());

            callEstablished = true;

            // The caller already asked for the camera in initView, so only the microphone is
            // requested here; the callee asks for both.
            if (callDirection == 1) {
                requestAudioPermission();
            } else {
                requestCallPermissions();
            }
            // Re-applies the in-call audio mode after connection, with the same Honeycomb split as
            // beforeCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }

            // Routing follows the control's current speaker state rather than a default, so a
            // choice made while ringing carries into the connected call.
            if (mCallControl.isSpeakerOn()) {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                }
                CallManager.getInstance().setSpeakerMode(audioManager, true, callEstablished);
                bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
                AppLogger.d("callControl免提");

            } else {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                }
                CallManager.getInstance().setSpeakerMode(audioManager, false, callEstablished);

                bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
                AppLogger.d("callControl听筒");
            }


            startAutoHideTimer();
            // The id is kept in mCallId for this instance and in CallSession.currentCallId and
            // CallVideoUtils.callId. The status 4 handler matches against CallVideoUtils.callId
            // when the screen was re-entered.
            mCallId = callId;
            CallSession.currentCallId = callId;
            CallVideoUtils.callId = callId;
            avRootView.swapVideoView(0, 1);

            // Index 0 is the full-screen view. Indices 1 to 9 become small views at the right edge
            // with a 20 px gap: on a 1080 px screen, a 270 px wide view gets setPosLeft(1080 − 270
            // − 20) = 790. The view showing the logged-in user is mirrored. All are draggable, and
            // a confirmed single tap swaps that view into index 0.
            for (int index = 1; index < 10; index++) {
                AVVideoView minorView = avRootView.getViewByIndex(index);
                Log.i(TAG, "minorView11  = " + minorView + " index = " + index);
                minorView.setPosLeft(DensityUtil.getScreenWidth(this) - minorView.getWidth() - 20);
                minorView.autoLayout();

                Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                    minorView.setMirror(true);
                }
                minorView.setDragable(true);
                // A final copy so each listener keeps its own index instead of the loop variable.
                final int innerIndex = index;
                minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        avRootView.swapVideoView(0, innerIndex);
                        Log.i(TAG, "index = " + innerIndex);
                        return false;
                    }
                });
            }

            // Started only once connected; the ending paths below stop them again.
            CallVideoUtils.getInstance().startCallTimer();
            bottomView.showConnected();
            CallVideoUtils.getInstance().startHeartbeat();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The grant results are not read. Instead, each request code maps to dialog methods that
     * re-check the permission themselves. A granted camera starts video; a missing permission
     * shows a prompt pointing to settings.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case audioPermissionCode:
                showMicPermissionDialog();
                break;
            case cameraPermissionCode:
                showCameraPermissionDialog();
                break;
            case callPermissionsCode:
                showMicPermissionDialog();
                showCameraPermissionDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * 权限检查
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showMicPermissionDialog() {

        // Acts only when RECORD_AUDIO is still denied. It shows a prompt whose confirm button
        // opens the app's sound permission page through ChatLauncher. If the permission is granted
        // there is nothing to do, and dialog failures are only logged.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            try {
                final AlertDialogBuilder alertDialog = new AlertDialogBuilder(this).create();
                alertDialog.setTitle("麦克风没有声音");

                alertDialog.setMessage("请打开手机设置中" + CallVideoActivity.this.getResources().getString(R.string.appname) + "的录音权限");
                alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatLauncher.open("in://power?type=sound", CallVideoActivity.this);
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                AppLogger.e(e.getMessage());
            }
        }

    }


    /**
     * 权限检查
     */

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showCameraPermissionDialog() {

        // With the camera granted, the video view is resumed and the current camera enabled, so
        // video starts without leaving the call. Otherwise a prompt points to the camera
        // permission page.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            AppLogger.d("拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了");
            try {
                avRootView.onResume();
                ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);

            } catch (Exception e) {
                AppLogger.e(e.getMessage());
            }

        } else {
            try {
                final AlertDialogBuilder alertDialog = new AlertDialogBuilder(this).create();
                alertDialog.setTitle("摄像头启动失败");

                alertDialog.setMessage("请检查手机设置中" + CallVideoActivity.this.getResources().getString(R.string.appname) + "的相机权限");
                alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatLauncher.open("in://power?type=camera", CallVideoActivity.this);
                    }
                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                AppLogger.e(e.getMessage());
            }
        }

    }

    /**
     * 权限检查
     */

    private void requestCallPermissions() {
        // Collects whichever of camera and microphone are still missing and requests them together
        // under callPermissionsCode. Nothing is requested below Android M or when both are already
        // held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissions.size() > 0) {
                String[] requestPermissions = permissions.toArray(new String[permissions.size()]);
                requestPermissions(requestPermissions, callPermissionsCode);
            }
        }

    }

    /**
     * Same pattern for the camera alone; the caller uses it in initView.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (permissions.size() > 0) {
                String[] requestPermissions = permissions.toArray(new String[permissions.size()]);
                requestPermissions(requestPermissions, cameraPermissionCode);
            }
        }
    }

    /**
     * Same pattern for the microphone alone; the caller uses it when the call connects.
     */
    private void requestAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissions.size() > 0) {
                String[] requestPermissions = permissions.toArray(new String[permissions.size()]);
                requestPermissions(requestPermissions, audioPermissionCode);
            }
        }
    }

    /**
     * Switches the screen to the connecting state, then accepts the call. If the app is still in a
     * live room, the room is quit first, and acceptCall runs in both the success and error
     * callbacks, so the call is accepted either way. Otherwise acceptCall runs at once with the
     * same frame and bit rate caps that makeCall uses.
     */
    protected void prepareCallUi() {

        // UI failures in this block are swallowed so the accept below still runs.
        try {
            if (callCustomParam != null) {
                topView.setUserInfo(callCustomParam);
            }
            bottomView.setCallState(1);
            topView.setVisibility(View.VISIBLE);
            topView.showUserInfo();
            centerView.setVisibility(View.INVISIBLE);
            bgHeadImage.setVisibility(View.GONE);
            CallManager.getInstance().stopRing();
            topView.setCallStatus("正在接通中，请耐心等待...");
            bottomView.showConnected();
        } catch (Exception e) {
        }

        if (!ILiveRoomManager.getInstance().isEnterRoom()) {

            AppLogger.d("ILiveSDKManager", "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            CallManager.getInstance().acceptCall(mCallId, mHostId, mCallType, frameRateLimit, bitRateLimit);

        } else {
            AppLogger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=" + ILiveRoomManager.getInstance().isEnterRoom());
            LiveConstants.isLiveTakeTwoClosing = true;
            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));

            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {

                    AppLogger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());

                    CallManager.getInstance().acceptCall(mCallId, mHostId, mCallType, frameRateLimit, bitRateLimit);

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    AppLogger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);

                    CallManager.getInstance().acceptCall(mCallId, mHostId, mCallType, frameRateLimit, bitRateLimit);
                }
            });

        }

        DebugLog.info(TAG, "acceptCall mHostId = " + mHostId + " mCallId = " + mCallId);

    }

    /**
     * Shows the follow guide when CallVideoUtils.callDuration exceeds 180000 and the friend is not
     * yet followed. It then ends the call by mCallId, stops the timer and heartbeat, and finishes.
     * An exception before finish leaves the screen open.
     */
    protected void endCall() {
        try {
            AppLogger.e(TAG, "endcall " + mCallId);
            if (CallVideoUtils.callDuration > 180000 && !FollowCache.isFollowed(mFriendId)) {
                GuideLauncher.showFollowGuide(mFriendId);
            }
            CallManager.getInstance().endCall(mCallId);
            CallVideoUtils.getInstance().stopCallTimer();
            CallVideoUtils.getInstance().stopHeartbeat();

            finish();
            DebugLog.info(TAG, "endCall = " + mCallId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used when makeCall has failed and mCallId is -1. The end request therefore uses the SDK's
     * current room id instead of mCallId.
     */
    protected void endCallLocal() {
        try {

            AppLogger.e(TAG, "endcall " + mCallId);
            CallManager.getInstance().endCall(ILiveRoomManager.getInstance().getRoomId());
            if (CallVideoUtils.callDuration > 180000 && !FollowCache.isFollowed(mFriendId)) {
                GuideLauncher.showFollowGuide(mFriendId);
            }
            CallVideoUtils.getInstance().stopCallTimer();
            CallVideoUtils.getInstance().stopHeartbeat();

            finish();
            DebugLog.info(TAG, "endCall = " + mCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rejects by mCallId and finishes. Only the call timer is stopped, because the heartbeat
     * starts only once the call connects.
     */
    protected void rejectCall() {

        CallManager.getInstance().rejectCall(mCallId);
        CallVideoUtils.getInstance().stopCallTimer();
        finish();

        DebugLog.info(TAG, "rejectCall = " + mCallId);
    }

    /**
     * Places the call only while mCallId is still 0 and at least one target user is set, so a
     * repeated trigger through Handler message 5 does nothing. makeCall returns the new id or -1.
     * On -1 the failure is reported with code 2, a toast is shown, and the screen ends through
     * endCallLocal.
     */
    private void startOutgoingCall() {
        if (mCallId == 0 && mCallUserIds.size() >= 1) {
            mCallId = CallManager.getInstance().makeCall(audioManager, mCallUserIds.get(0), mCallType, frameRateLimit, bitRateLimit, inMode, calledTipsText);

            if (mCallId == -1) {
                ErrorReporter.getInstance().reportCallError();
                DebugLog.warn(TAG, "通话异常");
                if (callDirection == 1) {
                    ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "通话异常", "2");
                } else if (callDirection == 0) {
                    ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "通话异常", "2");
                }
                ToastUtil.showToast("通话异常，请重试");
                endCallLocal();
            }


        }
    }

    /**
     * Handles the SDK's call-ended notice. The caller stops and finishes. The callee checks
     * MiChatApplication.callUserList: with more than one entry it drops the last one and stays
     * open (a size of 2 becomes 1); with one entry or none it stops and finishes. endCode is only
     * logged.
     */
    public void onRemoteCallEnd(final int callId, final int endCode) {
        AppLogger.e(TAG, "onCallEnd->id: " + callId + "|" + endCode);
        DebugLog.info(TAG, "onRemoteCallEnd->id: " + callId + "|" + endCode);

        if (callDirection == 1) {
            CallVideoUtils.getInstance().stopCallTimer();
            CallVideoUtils.getInstance().stopHeartbeat();
            finish();

        }

        if (callDirection == 0) {
            int number = MiChatApplication.callUserList.size();
            Log.i(TAG, "callUserListBean size = " + number);
            if (number > 1) {
                MiChatApplication.callUserList.remove(number - 1);

                DebugLog.info(TAG, "onRemoteCallEnd->33333333");
            } else {
                CallVideoUtils.getInstance().stopCallTimer();
                CallVideoUtils.getInstance().stopHeartbeat();
                DebugLog.info(TAG, "onRemoteCallEnd->id111111");
                finish();
                DebugLog.info(TAG, "onRemoteCallEnd->22222222");

            }
        }

    }


    /**
     * Binds the three tip TextViews and places the tips block below the top view. The top margin
     * depends on pixel width: up to 720 px gives 100, up to 1080 gives 150, wider gives 160, so a
     * 1080 px screen gets 150. This must run before showSystemTips, which writes into these views.
     */
    void initSystemTips() {
        tipViews[0] = (TextView) CallVideoActivity.this.findViewById(R.id.txt_joke);
        tipViews[1] = (TextView) CallVideoActivity.this.findViewById(R.id.txt_error);
        tipViews[2] = (TextView) CallVideoActivity.this.findViewById(R.id.txt_notice);
        systemTipsLayout = (LinearLayout) CallVideoActivity.this.findViewById(R.id.layout_call_system_msg_tips);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) systemTipsLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (screenWidth <= 720) {
            layoutParams.topMargin = 100;
        } else if (screenWidth > 720 && screenWidth <= 1080) {
            layoutParams.topMargin = 150;
        } else {
            layoutParams.topMargin = 160;
        }
    }

    /**
     * String form of showSystemTips: the JSON is parsed into CallSystemTipsBean first.
     */
    void showSystemTip(String msg) {
        CallSystemTipsBean callSystemTipsBean = JsonUtil.fromJson(msg, CallSystemTipsBean.class);
        showSystemTips(callSystemTipsBean);
    }

    /**
     * 显示提示类型
     */
    void showTipView(int index, String type) {
        // Chooses the icon for the tip type and shows it left of the text at a fixed 60 × 54 px
        // with 5 px padding. index must be 0 to 2 to fit tipViews.
        Drawable drawable = null;
        if (type.equals("joke")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
        }
        if (type.equals("error")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
        }
        if (type.equals("notice")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
        }
        drawable.setBounds(0, 0, 60, 54);
        tipViews[index].setVisibility(View.VISIBLE);
        tipViews[index].setCompoundDrawablePadding(5);
        tipViews[index].setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Stores the batch for showTipsIfAny and merges its entries into the static
     * CallSystemTipsBean.tips list, which outlives this screen and keeps only the newest three.
     * Each kept tip is then drawn into the TextView at the same position. An empty batch hides the
     * tips block and leaves the stored list untouched.
     */
    void showSystemTips(CallSystemTipsBean callSystemTipsBean) {
        this.callTips = callSystemTipsBean;
        if (callSystemTipsBean != null) {
            int count = callSystemTipsBean.getData().size();

            if (count == 0) {
                systemTipsLayout.setVisibility(View.GONE);
            } else {
                if (count > 0) {
                    systemTipsLayout.setVisibility(View.VISIBLE);
                }
                // Each new entry is appended, and the oldest is dropped once the list exceeds
                // three. Two stored tips plus two new ones end as three: the second add makes four
                // and removes index 0.
                for (int index = 0; index < count; index++) {
                    CallSystemTipsBean.tips.add(callSystemTipsBean.getData().get(index));
                    if (CallSystemTipsBean.tips.size() > tipsMaxCount) {
                        CallSystemTipsBean.tips.remove(0);
                    }
                }
                int max = CallSystemTipsBean.tips.size();
                // The position i in the list picks the TextView. joke and notice are drawn in
                // white, error in red; only these three types are drawn.
                for (int i = 0; i < max; i++) {
                    /**显示笑话*/
                    if (CallSystemTipsBean.tips.get(i).getType().equals("joke")) {
                        tipViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                        tipViews[i].setTextColor(Color.WHITE);
                        showTipView(i, "joke");
                    }
                    /**显示警告*/
                    if (CallSystemTipsBean.tips.get(i).getType().equals("error")) {
                        tipViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                        tipViews[i].setTextColor(Color.RED);
                        showTipView(i, "error");
                    }

                    /**显示通知*/
                    if (CallSystemTipsBean.tips.get(i).getType().equals("notice")) {
                        tipViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                        tipViews[i].setTextColor(Color.WHITE);
                        showTipView(i, "notice");
                    }

                }
            }
        }

    }

    /**
     * Shows the tips block again after an accept if the last batch received had entries. Otherwise
     * the block stays as setControlsHidden or an empty batch left it.
     */
    void showTipsIfAny() {
        if (callTips != null && callTips.getData().size() > 0) {
            systemTipsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Moves the call into a floating window. With overlay permission it starts at once. Otherwise
     * the permission flow begins, and its callback sets pendingFloat so onResume can open the
     * window after the user returns. Any exception shows a toast saying the device does not
     * support minimizing.
     */
    void minimizeCall() {

        try {
            if (FloatPermissionManager.getInstance().checkPermission(CallVideoActivity.this)) {
                startFloatWindow();

            } else {
                FloatPermissionManager.getInstance().applyPermission(CallVideoActivity.this, new FloatPermissionCallback() {
                    @Override
                    public void onRequestPermission() {

                        pendingFloat = 1;
                        CallVideoUtils.getInstance().showFloatNotice("视频最小化,点击继续");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }

    }

    /**
     * Starts FloatVideoWindowService with float type 1000 and sets CallVideoUtils.isFloatWindow,
     * so this class's onResume and onPause stop forwarding lifecycle to ILVCallManager. It then
     * finishes the activity without ending the call.
     */
    public void startFloatWindow() {
        try {

            Intent intent = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
            intent.putExtra(CallVideoUtils.FLOAT_TYPE_KEY, 1000);
            MiChatApplication.getInstance().startService(intent);
            CallVideoUtils.isFloatWindow = true;
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
    }

    /**
     * The confirm button opens the system overlay permission page through PermissionSettings.
     */
    void showFloatPermissionDialog() {

        new CommonDialog(CallVideoActivity.this,
                R.style.CustomOnlyButtonDialog,
                "视频最小化,需要开启您的悬浮框权限",
                new CommonDialog.OnConfirmListener() {

                    @Override
                    public void onClick(Dialog dialog) {
                        PermissionSettings.openFloatPermission(CallVideoActivity.this);
                    }
                })
                .setTitle("温馨提示")
                .setContent("视频最小化,需要开启您的悬浮框权限")
                .show();
    }

    /**
     * Deferred accept used when a live two-person session had to close first (Handler message 7).
     * It re-binds the AV view to the call manager and waits 100 ms on the UI thread. It then runs
     * the same accept steps as the normal Accept branch and finally clears
     * LiveConstants.isLiveTakeTwoClosing.
     */
    void acceptCallInLiving() {
        try {
            avRootView = (AVRootView) findViewById(R.id.av_root_view);

            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);

            ILVCallManager.getInstance().initAvView(avRootView);

            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            prepareCallUi();

            lastAcceptTime = System.currentTimeMillis();
            AppLogger.d("TokenListener", "acceptCallInLiving +cleanAcceptCallList");
            CallListUtil.cleanAcceptCallList();
            showTipsIfAny();
            LiveConstants.isLiveTakeTwoClosing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when the JSON has an isMode key, whatever its value; malformed JSON gives false.
     */
    boolean hasModeFlag(String jsonStr) {
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("isMode")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the calledTips string, or an empty string when the key is missing or the JSON cannot
     * be parsed.
     */
    String parseCalledTips(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("calledTips")) {
                return jsonObject.getString("calledTips");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * HTML string for Html.fromHtml, with the call type in the accent colour.
     */
    String getVideoInviteText() {
        return "收到对方<font color='#ff8330'>视频聊</font>邀请";
    }

    /**
     * inMode and calledTipsText come from intent extras and go to makeCall. isModeCall and
     * calledTips are parsed from the call or invite JSON in initView.
     */
    private String inMode = "";
    private String calledTipsText = "";
    private boolean isModeCall = false;
    private String calledTips = "";


    /**
     * Builds the whole call screen. It takes audio focus, parses the call or invite JSON, finds
     * the views and sets up the beauty renderer on its own GL thread. It then picks the dialing,
     * ringing or re-entered layout, sets speaker routing, wires the control listener and, for a
     * fresh outgoing call, dials or waits for login. It all sits in one try, so an early exception
     * leaves later parts unset.
     */
    @Override
    protected void initView() {
        super.initView();
        DebugLog.info(TAG, "initView");
        cameraStatusTips = (TextView) findViewById(R.id.txt_dst_camear_status_tips);
        // The focus listener only logs changes. Focus is requested as transient gain here and
        // abandoned in onDestroy.
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://暂时性失去焦点 可播放
                        AppLogger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://暂时性失去焦点
                        AppLogger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        AppLogger.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);

                        break;
                    case AudioManager.AUDIOFOCUS_LOSS://完全性失去焦点
                        AppLogger.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                        break;

                }
            }
        };

        AudioFocusManager.getInstance().setListener(listener);
        AudioFocusManager.getInstance().requestFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        try {
            Gson gson = new Gson();
            giftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
            mGiftAnimation = new ChatGiftAnimation(CallVideoActivity.this);
            // chatSender targets the host's one-to-one conversation. sendRefuseMessage uses it,
            // and sendCustomMessage may replace it later.
            chatSender = new C2CConversation(mHostId,
                    TIMConversationType.C2C);

            try {
                // mCallJson is used first, falling back to mInviteJson; only the invite path
                // records the friend in FollowCache. A parse error sets callCustomParam to null.
                if (!StringUtils.isEmpty(mCallJson)) {
                    callCustomParam = gson.fromJson(mCallJson, SendCallCustomParam.class);
                    isModeCall = hasModeFlag(mCallJson);
                    calledTips = parseCalledTips(mCallJson);
                } else if (!StringUtils.isEmpty(mInviteJson)) {
                    callCustomParam = gson.fromJson(mInviteJson, SendCallCustomParam.class);
                    isModeCall = hasModeFlag(mInviteJson);
                    calledTips = parseCalledTips(mInviteJson);
                    FollowCache.record(mFriendId);
                }
            } catch (Exception e) {
                callCustomParam = null;
            }

            avRootView = (AVRootView) findViewById(R.id.av_root_view);

            bgHeadImage = (ImageView) findViewById(R.id.iv_bgheadpho);
            topView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
            centerView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
            bottomView = (CallBottomView) findViewById(R.id.callBottomView);
            beautyDetailLayout = (LinearLayout) bottomView.findViewById(R.id.ll_beautifuldetail);
            controlLayout = (LinearLayout) bottomView.findViewById(R.id.ll_control_layout);
            callLayout = (RelativeLayout) topView.findViewById(R.id.ll_call_layout);

            serverHintText = (TextView) findViewById(R.id.tv_serverhint);

            try {
                ILVCallManager.getInstance().initAvView(avRootView);
                // Configured for a single tracked face with its own EGL context and no image
                // read-back.
                beautyController = new BeautyRenderer.Builder(this)
                        .maxFaces(1)
                        .inputTextureType(1)
                        .createEglContext(true)
                        .needReadBackImage(false)
                        .setTrackingListener(null)
                        .build();

                beautyControlView = bottomView.beautyControlView;
                beautyControlView.setOnFUControlListener(beautyController);

                // onSurfaceCreated is posted before the frame callback is registered, and
                // glHandler runs tasks in order, so the surface exists before the first
                // onDrawFrame.
                glThread = new HandlerThread(TAG + "_gl");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CallVideoActivity.this.beautyController.onSurfaceCreated();
                    }
                });


                // Each camera frame from the SDK is handed to the GL thread, and the SDK's
                // callback thread waits on the latch until onDrawFrame returns. The camera
                // argument is 1 minus the current id, so 0 becomes 1 and 1 becomes 0. rotate is
                // multiplied by 90, so a value of 3 passes 270 degrees.
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(final AVVideoCtrl.VideoFrame videoFrame) {
                        final CountDownLatch latch = new CountDownLatch(1);
                        glHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                beautyController.onCameraChange(1 - ILiveRoomManager.getInstance().getCurCameraId(), videoFrame.rotate * 90);
                                beautyController.onDrawFrame(videoFrame.data, videoFrame.width, videoFrame.height);
                                latch.countDown();
                            }
                        });
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                AppLogger.e(e.getMessage());
            }
            // Created after the AV view is bound; every control action and the speaker setup below
            // go through it.
            mCallControl = new CallControl(avRootView);

            // The caller asks for the camera now and shows its extra toolbar. The callee requests
            // permissions only when the call connects.
            if (callDirection == 1) {
                requestCameraPermission();
                bottomView.callerToolView.setVisibility(View.VISIBLE);
            }


            // Fresh entry: mCallId 0 means this side is dialing and gets the connecting layout. A
            // non-zero id means an incoming call and gets the ringing layout with a blurred
            // background. Any other entryStatus resumes a running call.
            if (entryStatus == -1) {
                if (mCallId == 0) {
                    //邀请界面
                    bottomView.showCalling();
                    bottomView.setCallState(1);
                    topView.setCallStatus("正在接通中，请耐心等待...");
                    topView.setVisibility(View.VISIBLE);
                    bgHeadImage.setVisibility(View.GONE);
                    centerView.setVisibility(View.GONE);
                    if (callCustomParam != null && topView != null) {
                        topView.setUserInfo(callCustomParam);
                    }

                } else {
                    //被叫邀请界面
                    bottomView.showIncoming();
                    bottomView.setCallState(2);
                    topView.setVisibility(View.GONE);
                    centerView.setVisibility(View.VISIBLE);
                    centerView.setUserInfo(callCustomParam);

                    // A mode call shows the invitation text and the user's income as HTML;
                    // otherwise the price line is hidden.
                    if (isModeCall) {
                        String callStatus = getVideoInviteText();
                        centerView.setCallStatus(Html.fromHtml(callStatus));
                        String shouyi = "收益<font color='#ff8330'>" + UserInfoManager.getInstance().getIncome();
                        centerView.setCallPrice(Html.fromHtml(shouyi));
                    } else {
                        centerView.setCallPriceHide();
                        centerView.setCallStatus("正在邀请您进行视频聊天~");
                    }
                    if (!StringUtils.isEmpty(calledTips)) {
                        centerView.setCallTips(calledTips);
                    }
                    // The background is the caller's avatar run through BlurTransformation, or a
                    // bundled image when no avatar URL is known.
                    if (callCustomParam != null && !StringUtils.isEmpty(callCustomParam.headpho)) {
                        Glide.with(CallVideoActivity.this).load(callCustomParam.headpho).dontAnimate()
                                .bitmapTransform(new BlurTransformation(CallVideoActivity.this, 8, 3))
                                .into(bgHeadImage);
                    } else {
                        Glide.with(CallVideoActivity.this).load(R.drawable.login_bg2).dontAnimate()
                                .bitmapTransform(new BlurTransformation(CallVideoActivity.this, 8, 3))
                                .into(bgHeadImage);
                    }


                }
            } else {

                setupFrameMode();
                restoreAudioState();
            }

            // Both run on every entry path. initSystemTips must come before any tips batch is
            // drawn.
            bindFollowButton();
            initSystemTips();

            // Only a fresh entry picks a default route: loudspeaker unless a wired headset is
            // plugged in. A re-entered call keeps what restoreAudioState applied.
            if (entryStatus == -1) {
                //正常接听
                if (!audioManager.isWiredHeadsetOn()) {
                    mCallControl.setSpeakerOn(true);
                    audioMode = 1;

                    CallManager.getInstance().setSpeakerMode(audioManager, true, callEstablished);
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                    }
                    bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);

                } else {
                    audioMode = 0;
                    mCallControl.setSpeakerOn(false);

                    CallManager.getInstance().setSpeakerMode(audioManager, false, callEstablished);
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                    }

                    bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);

                }

            }

            // The same CallControl and controlListener go to both views, so top and bottom buttons
            // act on one shared state.
            bottomView.setCallControl(mCallControl);
            topView.setCallControl(mCallControl);
            bottomView.videoControlView.setCallControl(mCallControl);

            bottomView.setOnControlListener(controlListener);
            topView.setOnControlListener(controlListener);


            // Only a fresh outgoing call dials. If IM login is done it dials now; otherwise
            // startLoginWaitTimer polls for up to eight ticks.
            if (callDirection == 1 && entryStatus == -1) {
                Log.i(TAG, "MiChatApplication.isLoginOk = " + MiChatApplication.isLoginOk);
                if (MiChatApplication.isLoginOk) {
                    startOutgoingCall();
                } else {
                    startLoginWaitTimer();
                }
            }

            Log.i(TAG, "isLiveTakeTwoing = " + LiveConstants.isLiveTakeTwoing);

            // During a live two-person session the AV view is bound later by acceptCallInLiving.
            // Otherwise it is bound now if the call SDK is initialized, or 2000 ms later through
            // Handler message 4.
            if (!LiveConstants.isLiveTakeTwoing) {
                if (CallSdkStatus.initialized) {
                    avRootView.setAutoOrientation(false);

                    ILVCallManager.getInstance().initAvView(avRootView);

                } else {
                    new Handler().postDelayed(new Runnable() { //延时两秒，保证上一个页面初始化完成
                        public void run() {
                            mHandler.sendEmptyMessage(4);
                        }
                    }, 2000);


                }
            }

            Log.e("ILiveSDKManager", "video activity start ok");
            DebugLog.info(TAG, "iniview  stop = " + -1);
        } catch (Exception e) {
            DebugLog.info(TAG, "init error = " + -1);
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the speaker, mute and camera state saved in CallVideoUtils statics to the new
     * CallControl when returning to a running call.
     */
    void restoreAudioState() {
        if (CallVideoUtils.isSpeakerOn) {
            mCallControl.setSpeakerOn(true);

            CallManager.getInstance().setSpeakerMode(audioManager, true, true);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            mCallControl.setSpeakerOn(false);

            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }

            CallManager.getInstance().setSpeakerMode(audioManager, false, true);
            bottomView.speakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        }

        // Mute is restored indirectly. muted is preset to the opposite of the saved value and
        // toggleMute then flips it, so a saved true ends muted. The icon is set directly from the
        // saved value.
        if (CallVideoUtils.isMuted) {
            mCallControl.muted = false;

            bottomView.muteIcon.setImageResource(R.drawable.ic_call_mute_selected);
        } else {
            mCallControl.muted = true;
            bottomView.muteIcon.setImageResource(R.drawable.ic_call_mute_nomal);
        }
        mCallControl.toggleMute();

        // The camera uses the same pattern. curCameraId is preset to the other id before
        // switchCamera, the call the ChangeCamera button uses to flip cameras, so a saved 1
        // returns to 1 and anything else to 0.
        if (CallVideoUtils.cameraId == 1) {
            mCallControl.curCameraId = 0;
        } else {
            mCallControl.curCameraId = 1;
        }

        mCallControl.switchCamera();

    }


    /**
     * Shows the connected layout directly for a re-entered call. The small views may not exist
     * yet, so they are laid out in the sub-view-created callback with the same rules as
     * onCallEstablished. The auto-hide countdown starts at once.
     */
    void setupFrameMode() {
        try {

            if (callCustomParam != null) {
                topView.setUserInfo(callCustomParam);
            }
            centerView.setVisibility(View.INVISIBLE);
            topView.setVisibility(View.VISIBLE);
            bgHeadImage.setVisibility(View.GONE);
            AppLogger.d("TokenListener", "frameMode +cleanAcceptCallList");
            CallListUtil.cleanAcceptCallList();
            showTipsIfAny();
            avRootView.swapVideoView(0, 1);
            avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
                @Override
                public void onSubViewCreated() {
                    Log.i(TAG, "onSubViewCreated ");

                    for (int index = 1; index < 10; index++) {
                        AVVideoView minorView = avRootView.getViewByIndex(index);

                        Log.i(TAG, "minorView  = " + minorView + " index = " + index);
                        minorView.setPosLeft(DensityUtil.getScreenWidth(CallVideoActivity.this) - minorView.getWidth() - 20);
                        minorView.autoLayout();

                        Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                        if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                            minorView.setMirror(true);
                        }
                        minorView.setDragable(true);
                        final int innerIndex = index;
                        minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                avRootView.swapVideoView(0, innerIndex);
                                Log.i(TAG, "index = " + innerIndex);
                                return false;
                            }
                        });
                    }
                }
            });

            bottomView.showConnected();
            bottomView.setCallState(1);
            startAutoHideTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the follow button when the cache says the friend is already followed. A successful
     * follow caches "Y" for the friend and hides the button; a failure shows the server's message.
     */
    void bindFollowButton() {
        if (FollowCache.isFollowed(mFriendId)) {
            topView.followView.setVisibility(View.GONE);
        } else {
            topView.followView.setVisibility(View.VISIBLE);
        }

        topView.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FollowService().follow(mFriendId, new ResultCallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        FollowCache.put(mFriendId, "Y");
                        topView.followView.setVisibility(View.GONE);
                        ToastUtil.showToast("关注成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
            }
        });

    }

    private TextView serverHintText;

    /**
     * Posted to the UI thread because the auto-hide timer calls it from its own thread. Hiding
     * also hides the center view, while showing leaves the center view as it is.
     */
    private void setControlsHidden(final boolean hidden) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hidden) {
                    controlsVisible = false;
                    topView.setVisibility(View.INVISIBLE);
                    centerView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    systemTipsLayout.setVisibility(View.GONE);
                } else {
                    controlsVisible = true;
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    systemTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Works only once a call is live or re-entered. It flips the overlay based on the bottom
     * view's visibility and restarts the auto-hide countdown.
     */
    void toggleControls() {
        if (callEstablished || entryStatus != -1) {
            if (bottomView.getVisibility() == View.GONE) {
                setControlsHidden(false);
            } else {
                setControlsHidden(true);
            }
            startAutoHideTimer();
        }
    }

    /**
     * Only ACTION_DOWN drives the overlay logic, and it uses raw screen coordinates. In a live
     * call, a tap outside the open beauty panel closes it and restores the controls. Otherwise a
     * tap outside the control row and top call area hides visible controls, and any tap shows
     * hidden ones and restarts the countdown. Before connection, a tap outside the beauty panel
     * only closes it. The event then goes to the window, and onTouchEvent's result is returned in
     * both branches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppLogger.d("callllllllll", "dispatchTouchEvent ");
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {


            final int x = (int) ev.getRawX();
            final int y = (int) ev.getRawY();

            if (callEstablished || entryStatus != -1) {
                if (beautyPanelShown) {
                    if (!isPointInView(beautyDetailLayout, x, y)) {
                        beautyPanelShown = false;
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        setControlsHidden(false);
                        startAutoHideTimer();
                    }
                } else {
                    if (controlsVisible) {
                        if (!isPointInView(controlLayout, x, y) && !isPointInView(callLayout, x, y)) {
                            setControlsHidden(true);
                        }

                    } else {
                        setControlsHidden(false);
                        startAutoHideTimer();
                    }
                }

            } else {
                if (!callEstablished && entryStatus == -1) {
                    if (!isPointInView(beautyDetailLayout, x, y)) {
                        if (beautyPanelShown) {
                            beautyDetailLayout.setVisibility(View.GONE);
                            controlLayout.setVisibility(View.VISIBLE);
                            beautyPanelShown = false;
                        }
                    }
                }

            }


            // Calls the user-interaction hook on a down event, as the default
            // Activity.dispatchTouchEvent does.
            onUserInteraction();

        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            return onTouchEvent(ev);
        }
        return onTouchEvent(ev);

    }


    private boolean isEventInView(View view, MotionEvent event) {
        view.requestFocus();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        AppLogger.d("callllllllll", "x=" + x + "-----" + "y=" + y);
        if (event.getX() < x) {
            return false;
        } else if (event.getX() > (x + view.getWidth())) {
            return false;
        } else if (event.getY() < y) {
            return false;
        } else if (event.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }


    /**
     * Inclusive hit test of raw screen coordinates against the view's on-screen position and
     * measured size. A view at (0, 1500) measuring 1080 × 300 contains y from 1500 to 1800. A null
     * view never contains the point.
     */
    private boolean isPointInView(View view, int x, int y) {
        boolean res = false;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left && x <= right) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Volume keys change the volume through VolumeUtil and then still fall through to the default
     * handling. Back is reported as handled, so the default back handling in onKeyDown does not
     * run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            VolumeUtil.raiseVolume(audioManager);
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            VolumeUtil.lowerVolume(audioManager);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * When told to go to the background, moves the whole task back, then rebinds and resumes the
     * AV view. Ignored once the activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ActivityToBackOrFrontEvent activityToBackOrFontEvent) {
        Log.i(TAG, "activityToBackOrFontEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (!activityToBackOrFontEvent.isFront) {
            Log.i(TAG, "activityToBackOrFontEvent 0001");
            moveTaskToBack(false);
            avRootView.setAutoOrientation(false);
            ILVCallManager.getInstance().initAvView(avRootView);
            avRootView.onResume();
        }
    }


    /**
     * Dispatches SDK call states. 3 connects the call and schedules the duplicate-call check 10
     * seconds later. 4 ends the screen when the id matches this call. 5 is ignored. 6 shows that
     * the other side hung up, ends the call and reports code 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        DebugLog.info(TAG, "TIMCallStateEvent data = " + data.status);
        Log.i(TAG, "TIMCallStateEvent data = " + data.status);
        if (data.status == 3) {
            onCallEstablished(data.callid);
            mMainHandler.postDelayed(hangupCheckTask, 10 * 1000);
        } else if (data.status == 4) {
            Log.e("ILiveSDKManager", "onEventBus TIMCallStateEvent");
            // A fresh screen matches against mCallId. A re-entered screen matches against
            // CallVideoUtils.callId, the id stored when the call connected.
            if (entryStatus == -1) {
                if (data.callid == mCallId) {
                    onRemoteCallEnd(data.callid, data.code);
                    cancelPendingTasks();
                }
            } else {

                if (data.callid == CallVideoUtils.callId) {
                    onRemoteCallEnd(data.callid, data.code);
                    cancelPendingTasks();
                }
            }
        } else if (data.status == 5) {

        } else if (data.status == 6) {
            ToastUtil.showToast("对方已挂断");
            endCall();

            if (callDirection == 1) {
                ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "通话接听异常挂断", "6");
            } else if (callDirection == 0) {
                ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "通话接听异常挂断", "6");
            }

            finish();
        }
    }


    /**
     * Draws a pushed tips batch and adds tipsDuration seconds to the auto-hide countdown, so 3
     * seconds left becomes 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        DebugLog.info(TAG, "callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
            try {
                showSystemTips(callSystemTipsBean);
                tipsCountdown += tipsDuration;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reacts only to messages from the current friend. A user action of 1000, parsed from the
     * description, ends the call with report code 7. Otherwise, a received text whose second
     * element is a custom element with description "1" opens a dialog with the message text, and
     * either button ends the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {

        DebugLog.info(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChatMessage message = chatMessageEvent.getChatMessage();
        if (message != null && message.getSender().equals(mFriendId)) {
            Log.i(TAG, "onEventBus1 FriendID =  " + mFriendId + " getSender = " + message.getSender());
            DebugLog.info(TAG, "onEventBus1 FriendID =  " + mFriendId + " getSender = " + message.getSender());

            int userAction = UserActionParser.parse(message.getDesc());
            if (userAction == 1000) {
                Log.i(TAG, "onEventBus1 userAction =  " + userAction);
                DebugLog.info(TAG, "onEventBus  userAction = " + userAction);
                endCall();
                DebugLog.warn(TAG, "收到通话时长消息挂断");

                if (callDirection == 1) {
                    ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "收到通话时长消息挂断", "7");
                } else if (callDirection == 0) {
                    ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "收到通话时长消息挂断", "7");
                }

            } else {
                try {
                    if (message.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT) && message.getMessage().getElementCount() > 1) {
                        AppLogger.d("callaudio chatMessage", "chatMessage" + message.getMessage().getElement(1));
                        if (message.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                            String result = ((TIMCustomElem) message.getMessage().getElement(1)).getDesc();
                            if (!StringUtils.isEmpty(result) && result.equals("1")) {
                                final AlertDialogBuilder hostMessageDialog = new AlertDialogBuilder(CallVideoActivity.this).create();
                                hostMessageDialog.setTitle("对方暂时不方便接听~");
                                hostMessageDialog.setMessage(message.getDesc());
                                hostMessageDialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        endCall();
                                    }
                                });
                                hostMessageDialog.setNegativeButton("关闭", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        endCall();
                                    }
                                });
                                hostMessageDialog.show();
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.d(e.getMessage());
                }


            }
        }
    }

    /**
     * Reads userId and camera_status from the pushed JSON. For the current friend, "0" shows the
     * remote-camera-off tip and sets CallVideoUtils.isRemoteCameraClosed. Any other value,
     * including a missing key read as an empty string, hides the tip and clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallVideoCameraEvent callVideoCamearEvent) {
        DebugLog.info(TAG, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus callVideoCamearEvent");

        try {
            String userId = "";
            String camearStatus = "";

            JSONObject jsonObject = new JSONObject(callVideoCamearEvent.json);
            if (jsonObject.has("userId")) {
                userId = jsonObject.getString("userId");

            }
            if (jsonObject.has("camera_status")) {
                camearStatus = jsonObject.getString("camera_status");
            }
            if (userId.equals(mFriendId)) {
                if (camearStatus.equals("0")) {
                    CallVideoUtils.isRemoteCameraClosed = true;
                    cameraStatusTips.setVisibility(View.VISIBLE);
                } else {
                    CallVideoUtils.isRemoteCameraClosed = false;
                    cameraStatusTips.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 礼物面板
     */
    private void prepareGiftPanel(SendGiftsViewPager pager, Context context) {

    }

    /**
     * Sends the refusal text in chatSender's conversation. The call is rejected in both the
     * success and failure callbacks, so the reject waits for the send result.
     */
    protected void sendRefuseMessage(String refuseMsg) {

        TextMessage textMessage = new TextMessage(refuseMsg, 1);
        chatSender.sendMessage(textMessage, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ChatMessage) data);
            }

            public void onResult(ChatMessage result) {
                AppLogger.d(result);
                rejectCall();
            }

            @Override
            public void onFail(int code, String msg) {
                AppLogger.d(msg);
                rejectCall();
            }
        });

    }

    /**
     * Delivered on the posting thread rather than the main thread. When the offline user is the
     * host, the call is rejected and its timer and heartbeat stopped; the screen itself stays
     * open.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        DebugLog.info(TAG, "OutLineCallEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (outLineCallEvent != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
            if (outLineCallEvent.userId.equals(mHostId)) {

                CallManager.getInstance().rejectCall(mCallId);
                CallVideoUtils.getInstance().stopCallTimer();
                CallVideoUtils.getInstance().stopHeartbeat();

                DebugLog.info(TAG, "OutLineCallEvent outLineCallEvent.userId = " + outLineCallEvent.userId + "mHostId = " + mHostId);

            }

        }

    }

    /**
     * A live heartbeat marks the connection healthy and sets CallVideoUtils.lastHeartbeatTime to
     * CallVideoUtils.currentTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallHeartEvent callHeartEvent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (callHeartEvent != null) {
            if (callHeartEvent.isAlive()) {
                CallVideoUtils.isHeartbeatOk = true;
                CallVideoUtils.lastHeartbeatTime = CallVideoUtils.currentTime;

                if (CallVideoUtils.tipDialog == null) {

                }
            }

        }

    }


    /**
     * Type 3 carries the elapsed call time in milliseconds and updates the duration text, using
     * the hour format from 3600000 ms up. On the calling side, Handler message 2 ends the call
     * once whole seconds reach maxCallTime: with maxCallTime 600 that happens at 600000 ms. The
     * timer and heartbeat are stopped in the same step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent callEvent) {
        Log.i(TAG, "CallEvent " + callEvent.type + " callEvent time =" + callEvent.time);
        if (callEvent.type == 1) {

        } else if (callEvent.type == 3) {
            long time = callEvent.time;
            if (time >= 3600 * 1000) {
                CallTimeText.duration = StringUtils.formatHourTime((int) time);
            } else {
                CallTimeText.duration = StringUtils.formatMinuteTime((int) time);
            }

            topView.setCallStatus("通话时长:" + CallTimeText.duration);

            if (!CallVideoUtils.isHeartbeatOk && (time / 1000) >= callDurationThreshold) {

            }

            /**
             * 控制超过单次最大通话时长，挂断电话
             */
            if (callDirection == 1 && (time / 1000) >= maxCallTime) {
                Log.i(TAG, "超过最大单次通话时长： " + time);
                mHandler.sendEmptyMessage(2);
                CallVideoUtils.getInstance().stopCallTimer();
                CallVideoUtils.getInstance().stopHeartbeat();
            }

        }
    }


    /**
     * While a floating window holds the call, the SDK lifecycle is not forwarded. The camera is
     * re-enabled only on the first two resumes: counts 1 and 2 pass, 3 and later do not. A pending
     * minimize is completed here if overlay permission has since been granted, and the flag is
     * cleared either way.
     */
    @Override
    protected void onResume() {
        AppLogger.d("TokenListener", "页面onresume");

        if (beautyControlView != null) {
            beautyControlView.onResume();
        }
        if (!CallVideoUtils.isFloatWindow) {
            ILVCallManager.getInstance().onResume();
        }

        try {
            Log.i(TAG, "onResume enableCamera");
            cameraEnableCount++;
            if (cameraEnableCount < 3) {
                ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);

            }
        } catch (Exception e) {
            AppLogger.e(e.getMessage());
        }

        DebugLog.info(TAG, "onResume");

        try {
            if (pendingFloat == 1) {
                if (FloatPermissionManager.getInstance().checkPermission(CallVideoActivity.this)) {
                    startFloatWindow();
                }
                pendingFloat = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
        super.onResume();
    }


    /**
     * Pauses the SDK only when no floating window holds the call, matching onResume.
     */
    @Override
    protected void onPause() {

        if (!CallVideoUtils.isFloatWindow) {
            ILVCallManager.getInstance().onPause();
        }
        Log.i(TAG, "onPause");
        DebugLog.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {

        Log.i(TAG, "onStop");
        DebugLog.info(TAG, "onStop");
        super.onStop();
    }

    /**
     * Cancels pending main-thread tasks, then removes the frame listener before asking the GL
     * thread to destroy its surface, so no new frames are posted to it. After that it releases
     * EventBus, the brightness observer, the ringtone, timers, receivers, sensor, gift popup,
     * audio focus and the overlay helper. Finally it restores the audio mode saved in
     * beforeCreate.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        cancelPendingTasks();
        acceptHandled = false;

        DebugLog.info(TAG, "onDestroy");
        try {
            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
            // Surface teardown runs on the GL thread itself, and quit is in the same task, so the
            // thread stops only after that work.
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    beautyController.onSurfaceDestroyed();
                    glThread.quit();
                }
            });
            glHandler = null;

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
        }

        EventBus.getDefault().post(new CallVideoDestroyEvent());
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(mBrightnessObserver);

        CallManager.getInstance().stopRing();

        // Only a fresh screen clears the heartbeat flag; a re-entered one leaves it to the running
        // call.
        if (entryStatus == -1) {
            CallVideoUtils.isHeartbeatOk = false;
        }

        callEnded = false;
        pendingEnd = false;
        callEstablished = false;
        ScreenUtil.releaseWakeLock();
        stopAutoHideTimer();
        cancelLoginWaitTimer();

        unregisterHeadsetReceiver();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (giftPopup != null) {
            giftPopup.dismiss();
        }

        unregisterMessageReceiver();

        DebugLog.info(TAG, "onDestroy end");

        listener = null;
        AudioFocusManager.getInstance().abandonFocus();
        FloatPermissionManager.getInstance().release();
        AppLogger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + audioManager.getMode());
        audioManager.setMode(savedAudioMode);

        // Starts the app's background service through AppInstallChecker again if it is not
        // running.
        if (!AppInstallChecker.isServiceRunning(MiChatApplication.getInstance())) {
            AppInstallChecker.startService(getApplicationContext());
        }


        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

        Log.i(TAG, "accuracy = " + accuracy);
    }

    /**
     * A proximity value of 1 or more counts as nothing near, and brightness is read again from the
     * system setting. Smaller values turn the screen off through ScreenUtil.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        Log.i(TAG, "onSensorChanged");
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            if (sensorEvent.values[0] >= 1) {
                ScreenUtil.setBrightness(this, readScreenBrightness());

                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenUtil.turnOffScreen(this);

                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * Sends a custom user-action message to the given conversation, ignoring the result. It
     * replaces chatSender, so a later sendRefuseMessage goes to this conversation instead of the
     * host's.
     */
    public void sendCustomMessage(String conversationId, int userAction, String desc) {
        Log.i(TAG, "sendCustomVideoMsg   UserAction = " + userAction + "  desc " + desc);
        chatSender = new C2CConversation(conversationId,
                TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(userAction, desc);
        chatSender.sendMessage(customMessage, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ChatMessage) data);
            }

            public void onResult(ChatMessage result) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * stopAutoHideTimer first cancels any running timer and, when one was running, resets
     * tipsCountdown to tipsDuration. A new tick then fires after 100 ms and every second after
     * that. From 5 the ticks give 4, 3, 2, 1, 0, so the overlay hides about 4.1 seconds after the
     * start.
     */
    public void startAutoHideTimer() {
        stopAutoHideTimer();

        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tipsCountdown--;
                Log.i(TAG, "屏幕触摸 = " + tipsCountdown);
                if (tipsCountdown <= 0) {
                    stopAutoHideTimer();

                    setControlsHidden(true);

                }
            }
        }, 100, 1000);
    }

    /**
     * Resets the countdown only when a timer was actually running; exceptions while cancelling are
     * logged.
     */
    public void stopAutoHideTimer() {
        try {
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
                tipsCountdown = tipsDuration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls once a second, starting after 100 ms, for IM login. If login is seen while ticks
     * remain, Handler message 5 dials, and cancelling resets the counter to 8, so the timeout
     * check below is skipped. After eight ticks without login (the last at about 7.1 seconds),
     * message 6 shows the network error dialog.
     */
    public void startLoginWaitTimer() {
        cancelLoginWaitTimer();

        loginWaitTimer = new Timer();
        loginWaitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                loginWaitCount--;
                Log.i(TAG, "waitLoginIMTimeout = " + loginWaitCount + " isLoginOk = " + MiChatApplication.isLoginOk);

                if (loginWaitCount > 0 && MiChatApplication.isLoginOk) {
                    mHandler.sendEmptyMessage(5);
                    cancelLoginWaitTimer();
                }

                if (loginWaitCount <= 0) {
                    cancelLoginWaitTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * Created on the UI thread, so timer threads and delayed posts use it to run work there.
     * Codes: 7 deferred accept, 6 login-timeout dialog, 5 dial, 4 bind the AV view, 1 hangupCall
     * with report code 3, 2 maximum-duration hangup with code 5, 3 plain endCall.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    acceptCallInLiving();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    showErrorDialog(CallVideoActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;
                case 5:
                    startOutgoingCall();
                    break;
                case 4:
                    avRootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                case 1:
                    CallManager.getInstance().hangupCall(mCallId, true);
                    DebugLog.warn(TAG, "通话心跳超时挂断2");

                    if (callDirection == 1) {
                        ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "通话心跳超时挂断2", "3");
                    } else if (callDirection == 0) {
                        ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "通话心跳超时挂断2", "3");
                    }

                    break;
                case 2:
                    endCall();
                    DebugLog.warn(TAG, "超过最大时间挂断");

                    if (callDirection == 1) {
                        ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "超过最大时间挂断", "5");
                    } else if (callDirection == 0) {
                        ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "超过最大时间挂断", "5");
                    }
                    break;

                case 3:

                    endCall();

                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    /**
     * Single-button dialog whose confirm dismisses it and ends the call, reporting code 1 with the
     * two ids ordered by callDirection.
     */
    void showErrorDialog(Context context, String title, String content) {
        new CommonDialog(context,
                R.style.CustomOnlyButtonDialog,
                content,
                new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        endCall();
                        DebugLog.warn(TAG, "主叫未登录问题挂断");
                        if (callDirection == 1) {
                            ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                        } else if (callDirection == 0) {
                            ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                        }
                    }


                })
                .setTitle(title)
                .setContent(content)
                .show();
    }


    /**
     * Also restores loginWaitCount to 8, so a later startLoginWaitTimer gets the full wait.
     */
    public void cancelLoginWaitTimer() {
        try {
            if (loginWaitTimer != null) {
                loginWaitTimer.cancel();
                loginWaitCount = 8;
                loginWaitTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 0.8 and is replaced from the system setting in beforeCreate and on every
     * brightness change.
     */
    private float screenBrightness = 0.8F;//值越大越亮 范围0-1

    /**
     * Ends the call through CallManager by mCallId; timers are not stopped and the activity does
     * not finish here.
     */
    @Override
    public void onBackPressed() {
        CallManager.getInstance().endCall(mCallId);
    }


    /**
     * Reapplies the system brightness to this window whenever the setting changes. The Handler is
     * created with the activity, so onChange runs on the UI thread.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            AppLogger.d("mBrightnessObserver" + selfChange);
            screenBrightness = readScreenBrightness();
            ScreenUtil.setBrightness(CallVideoActivity.this, screenBrightness);
        }
    };

    /**
     * 获取屏幕亮度
     */
    public float readScreenBrightness() {
        // Maps the system 0–255 setting onto 0–1: 128 gives 128 / 255 ≈ 0.50. If the setting
        // cannot be read, 0.8 is returned.
        int sysBrightness = 128;
        float brightness = 0.8F;
        try {
            sysBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            brightness = sysBrightness / 255F;
            AppLogger.d("亮度变化" + brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    private GiftPopup giftPopup;

    /**
     * Sends the local user id and camera status as a custom message to the friend's one-to-one
     * conversation. Both outcomes are only logged, so a failed send does not undo the local camera
     * change.
     */
    void sendCameraStatusMsg(final String status) {

        try {

            CallVideoCamera callVideoCamera = new CallVideoCamera(UserSession.getUserid(), status);
            CustomMessage customMessage = new CustomMessage(callVideoCamera);
            new C2CConversation(mFriendId,
                    TIMConversationType.C2C).sendMessage(customMessage, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    onResult((ChatMessage) data);
                }

                public void onResult(ChatMessage result) {

                    Log.i(TAG, "sendCamearCloseMsg onSuccess   " + status);

                }

                @Override
                public void onFail(int code, String msg) {

                    Log.i(TAG, "sendCamearCloseMsg onFail   " + status);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Server camera control for this call. It acts only when the pushed call id is non-zero and
     * equals mCallId, and the user id is the current friend. Action 1 restores video at once and
     * stops the countdown. Actions 2 and 3 hide the video, start blackScreenCountdown with the
     * pushed seconds and show the accompanying text in a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnAndOffCameraEvent onAndOffCameraEvent) {
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        DebugLog.warn(TAG, " hostExceptionOfflineEvent");
        if (onAndOffCameraEvent != null) {
            try {
                String data = onAndOffCameraEvent.getData();
                CameraActionBean cameraAction = new Gson().fromJson(data, CameraActionBean.class);
                int recCallId = cameraAction.getCallid();
                String recUserId = cameraAction.getUserid();
                AppLogger.d("涉黄提示", " mCallId= " + mCallId + "服务器下发callid=" + recCallId);
                AppLogger.d("涉黄提示", " FriendID= " + mFriendId + "服务器下发userid=" + recUserId);

                if (recCallId != 0 && recCallId == mCallId && !StringUtils.isEmpty(recUserId) && recUserId.equals(mFriendId)) {
                    if (cameraAction.getAction() == 1) { //开启摄像头

                        AppLogger.d("涉黄提示", " 服务器打开摄像头");
                        countdownSeconds = 0;
                        avRootView.setVisibility(View.VISIBLE);
                        serverHintText.setVisibility(View.GONE);
                        mMainHandler.removeCallbacks(blackScreenCountdown);
                    } else if (cameraAction.getAction() == 2) {
                        AppLogger.d("涉黄提示", " 服务器关闭摄像头  开始计时");
                        avRootView.setVisibility(View.GONE);
                        countdownSeconds = cameraAction.getSeconds();
                        mMainHandler.postDelayed(blackScreenCountdown, 0);
                        showHostNotice(cameraAction.getText());

                    } else if (cameraAction.getAction() == 3) {
                        avRootView.setVisibility(View.GONE);
                        countdownSeconds = cameraAction.getSeconds();
                        mMainHandler.postDelayed(blackScreenCountdown, 0);
                        showHostNotice(cameraAction.getText());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Main-looper Handler for the countdown and the duplicate-call check, kept apart from
     * mHandler's message codes.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int countdownSeconds = 0;

    /**
     * Decrements first, then either restores the video or shows the remaining seconds and posts
     * itself again one second later. Starting from 3, the first run shows 2, the next shows 1, and
     * the third reaches 0 and brings the video back, about two seconds after the start. A start of
     * 0 or less restores immediately.
     */
    private Runnable blackScreenCountdown = new Runnable() {
        @Override
        public void run() {
            AppLogger.d("涉黄提示", " 倒计时= " + countdownSeconds);
            countdownSeconds--;

            if (countdownSeconds <= 0) {
                countdownSeconds = 0;
                mMainHandler.removeCallbacks(this);
                avRootView.setVisibility(View.VISIBLE);
                serverHintText.setVisibility(View.GONE);
            } else {
                AppLogger.d("涉黄提示", " 倒计时继续");
                mMainHandler.postDelayed(this, 1000);
                serverHintText.setVisibility(View.VISIBLE);
                serverHintText.setText("黑屏处罚时间" + countdownSeconds + "秒 ");

            }
        }
    };

    /**
     * Shows server text in a dialog that only dismisses; empty text shows nothing.
     */
    public void showHostNotice(String content) {
        if (!StringUtils.isEmpty(content)) {
            final AlertDialogBuilder hostMessageDialog = new AlertDialogBuilder(this).create();
            hostMessageDialog.setTitle("提示");
            hostMessageDialog.setMessage(content);
            hostMessageDialog.setPositiveButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hostMessageDialog.dismiss();
                }
            });
            hostMessageDialog.show();
        }
    }

    /**
     * Runs every 10 seconds from connection until hasDuplicateCall finds and ends a duplicate.
     * cancelPendingTasks stops it when the call ends and in onDestroy.
     */
    private Runnable hangupCheckTask = new Runnable() {
        @Override
        public void run() {

            if (hasDuplicateCall()) {
                mMainHandler.removeCallbacks(this);
            } else {
                mMainHandler.postDelayed(this, 10 * 1000);
            }
        }
    };

    /**
     * Looks for this call's id among the keys of MiChatApplication.callIdMap whose mapped user is
     * the current friend. With callRecords or callIdMap empty it returns false at once. A match
     * ends the call, reports code 5 and returns true; otherwise the loop falls through to false.
     */
    public boolean hasDuplicateCall() {
        if (MiChatApplication.getInstance().callRecords.size() == 0 || MiChatApplication.getInstance().callIdMap.size() == 0) {
            return false;
        }
        boolean ret = false;
        for (Integer callIdKey : MiChatApplication.getInstance().callIdMap.keySet()) {
            ret = callIdKey.equals(mCallId);
            AppLogger.d("CallDupCheck", "比对mCallId:" + mCallId + "和map" + callIdKey + "是否相同= " + ret);
            if (ret) {
                ret = MiChatApplication.getInstance().callIdMap.get(callIdKey).equals(mFriendId);
                if (ret) {
                    AppLogger.d("CallDupCheck", "检查到相同的话单ID和通话人= " + ret);
                    endCall();
                    DebugLog.warn(TAG, "相同的话单ID挂断");
                    if (callDirection == 1) {
                        ErrorReporter.getInstance().reportHangup(UserSession.getUserid(), mFriendId, String.valueOf(mCallId), "相同的话单ID挂断", "5");
                    } else if (callDirection == 0) {
                        ErrorReporter.getInstance().reportHangup(mFriendId, UserSession.getUserid(), String.valueOf(mCallId), "相同的话单ID挂断", "5");
                    }
                    return ret;
                } else {
                    AppLogger.d("CallDupCheck", "检查到相同的话单ID和通话人= " + ret);
                }
            }
        }
        return ret;
    }

    /**
     * Removes both runnables from mMainHandler and drops the references, so a second call finds
     * them null and does nothing.
     */
    private void cancelPendingTasks() {
        if (hangupCheckTask != null) {
            mMainHandler.removeCallbacks(hangupCheckTask);
            hangupCheckTask = null;
        }
        if (blackScreenCountdown != null) {
            mMainHandler.removeCallbacks(blackScreenCountdown);
            blackScreenCountdown = null;
        }
    }

    /**
     * Handles callStateAction131 broadcasts. When the userId extra equals the host id, the call is
     * rejected, its timer stopped and the screen finished; other users are ignored.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.info(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            if (userId != null && userId.equals(mHostId)) {

                DebugLog.info(TAG, "MessageChangeReceiver mHostId = " + mHostId);

                CallManager.getInstance().rejectCall(mCallId);
                CallVideoUtils.getInstance().stopCallTimer();
                finish();

            }
            Log.i(TAG, "onReceive boardcast");
        }
    }


}
