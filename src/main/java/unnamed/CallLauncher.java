package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;

/**
 * 音视频通话的启动器
 */
public class CallLauncher {

    /**
     * 主动和群组打语音电话
     *
     * @param context      上下文
     * @param members      群成员的id
     * @param user_info    联系人的信息
     * @param sponsor_id   邀约发起人id
     * @param maxCallTime  最大通话时长
     * @param inmode       当前通话的模式
     * @param calledTips   对方不在线推送给发起方的提示
     */
    public static void startAudioCallToGroup(Context context, ArrayList<String> members, String user_info, String sponsor_id,
                                             int maxCallTime, String inmode, String calledTips) {
        // Every start method sets isCall 1 and CallId 0, and every accept method sets isCall 0
        // with the given callId. CallType is 1 in CallAudioActivity launches and 2 in
        // CallVideoActivity launches.
        Intent intent = new Intent();
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("FriendID", sponsor_id);
        // For outgoing calls HostId is this user's own ILive id. Accept methods put the sponsor id
        // here instead.
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", user_info);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", maxCallTime);
        intent.putExtra("inmode", inmode);
        intent.putExtra("calledTips", calledTips);
        // The list is handed to the intent as is, so build a new one per call rather than reusing
        // a list that is later changed.
        intent.putStringArrayListExtra("CallNumbers", members);
        // NEW_TASK lets these launchers work from a non-Activity context such as the application
        // or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 主动和群组打语音电话（带准入条件）
     *
     * @param context       上下文
     * @param members       群成员的id
     * @param user_info     联系人的信息
     * @param sponsor_id    邀约发起人id
     * @param maxCallTime   最大通话时长
     * @param conditionCode 邀约准入条件code
     * @param inmode        当前通话的模式
     */
    public static void startAudioCallToGroupWithEntry(Context context, ArrayList<String> members, String user_info, String sponsor_id,
                                                      int maxCallTime, int conditionCode, String inmode) {
        Intent intent = new Intent();
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("FriendID", sponsor_id);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", user_info);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", maxCallTime);
        // Entry variants carry entryStatus but no calledTips. The plain variants carry calledTips
        // but no entryStatus, so the activity has to handle either extra being absent.
        intent.putExtra("entryStatus", conditionCode);
        intent.putExtra("inmode", inmode);
        intent.putStringArrayListExtra("CallNumbers", members);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 主动和好友打语音电话
     *
     * @param context      上下文
     * @param friendid     好友id
     * @param user_info    好友信息
     * @param maxCallTime  最大通话时长
     * @param inmode       当前通话的模块
     * @param calledTips   对方不在线推送给发起方的提示
     */
    public static void startAudioCallToFriendWithTips(Context context, String friendid, String user_info, int maxCallTime,
                                                  String inmode, String calledTips) {
        // A one-person call is a group call with a single member, and the friend id also serves as
        // the sponsor id.
        ArrayList<String> users = new ArrayList<>();
        users.add(friendid);
        startAudioCallToGroup(context, users, user_info, friendid, maxCallTime, inmode, calledTips);
    }

    /**
     * 主动和好友打语音电话（带准入条件）
     *
     * @param context       上下文
     * @param friendid      好友id
     * @param user_info     好友信息
     * @param maxCallTime   最大通话时长
     * @param conditionCode 邀约准入条件code
     * @param inmode        当前通话的模式
     */
    public static void startAudioCallToFriend(Context context, String friendid, String user_info, int maxCallTime,
                                               int conditionCode, String inmode) {
        ArrayList<String> users = new ArrayList<>();
        users.add(friendid);
        startAudioCallToGroupWithEntry(context, users, user_info, friendid, maxCallTime, conditionCode, inmode);
    }

    /**
     * 接听语音电话
     *
     * @param context      上下文
     * @param callId       第一次邀请时返回的id
     * @param notification 通知的内容
     */
    public static void acceptAudioCall(Context context, int callId, ILVIncomingNotification notification) {
        // notification must be non-null. Sponsor id and user info both come from it.
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        // MAIN/LAUNCHER together with REORDER_TO_FRONT and RESET_TASK_IF_NEEDED brings an existing
        // call screen or task forward instead of stacking a new one when answering.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 接听语音电话（带准入条件）
     *
     * @param context       上下文
     * @param callId        第一次邀请时返回的id
     * @param notification  通知的内容
     * @param conditionCode 邀约准入条件code
     */
    public static void acceptAudioCallWithEntry(Context context, int callId, ILVIncomingNotification notification, int conditionCode) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus", conditionCode);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据ID接听语音电话
     *
     * @param context    上下文
     * @param callId     第一次邀请时返回的id
     * @param friendId   本次邀约的发起者id
     * @param userInfo   发起者的信息
     */
    public static void acceptAudioCallFromUser(Context context, int callId, String friendId, String userInfo) {
        // Answers without a notification, by explicit ids. Only NEW_TASK is set, so no
        // reorder-to-front takes place.
        Intent intent = new Intent();
        intent.putExtra("FriendID", friendId);
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", friendId);
        intent.putExtra("AcceptUserInfo", userInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 主动和群组打视频电话
     *
     * @param context      上下文
     * @param members      群成员的id
     * @param user_info    联系人的信息
     * @param sponsor_id   邀约发起人id
     * @param maxCallTime  最大通话时长
     * @param inmode       当前通话的模式
     * @param calledTips   对方不在线推送给发起方的提示
     */
    public static void startVideoCallToGroup(Context context, ArrayList<String> members, String user_info, String sponsor_id,
                                             int maxCallTime, String inmode, String calledTips) {
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("FriendID", sponsor_id);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", user_info);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", maxCallTime);
        intent.putExtra("inmode", inmode);
        intent.putExtra("calledTips", calledTips);
        intent.putStringArrayListExtra("CallNumbers", members);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 主动和群组打视频电话（带准入条件）
     *
     * @param context       上下文
     * @param members       群成员的id
     * @param user_info     联系人的信息
     * @param sponsor_id    邀约发起人id
     * @param maxCallTime   最大通话时长
     * @param conditionCode 邀约准入条件code
     * @param inmode        当前通话的模式
     */
    public static void startVideoCallToGroupWithEntry(Context context, ArrayList<String> members, String user_info, String sponsor_id,
                                                      int maxCallTime, int conditionCode, String inmode) {
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("FriendID", sponsor_id);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", user_info);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", maxCallTime);
        intent.putExtra("entryStatus", conditionCode);
        intent.putExtra("inmode", inmode);
        intent.putStringArrayListExtra("CallNumbers", members);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 主动和好友打视频电话
     *
     * @param context      上下文
     * @param friendid     好友id
     * @param user_info    好友信息
     * @param maxCallTime  最大通话时长
     * @param inmode       当前通话的模块
     * @param calledTips   对方不在线推送给发起方的提示
     */
    public static void startVideoCallToFriendWithTips(Context context, String friendid, String user_info, int maxCallTime,
                                                      String inmode, String calledTips) {
        ArrayList<String> users = new ArrayList<>();
        users.add(friendid);
        startVideoCallToGroup(context, users, user_info, friendid, maxCallTime, inmode, calledTips);
    }

    /**
     * 主动和好友打视频电话（带准入条件）
     *
     * @param context       上下文
     * @param friendid      好友id
     * @param user_info     好友信息
     * @param maxCallTime   最大通话时长
     * @param conditionCode 邀约准入条件code
     * @param inmode        当前通话的模式
     */
    public static void startVideoCallToFriend(Context context, String friendid, String user_info, int maxCallTime,
                                               int conditionCode, String inmode) {
        ArrayList<String> users = new ArrayList<>();
        users.add(friendid);
        startVideoCallToGroupWithEntry(context, users, user_info, friendid, maxCallTime, conditionCode, inmode);
    }

    /**
     * 接听视频电话
     *
     * @param context      上下文
     * @param callId       第一次邀请时返回的id
     * @param notification 通知的内容
     */
    public static void acceptVideoCall(Context context, int callId, ILVIncomingNotification notification) {
        AppLogger.debug("TokenListener", "acceptCallVideo");
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        // This accept and acceptVideoCallFromUser send the caller info under both UserInfo and
        // AcceptUserInfo. acceptVideoCallWithEntry and the audio accepts send only AcceptUserInfo.
        intent.putExtra("UserInfo", notification.getUserInfo());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        // These logs record screen and foreground state just before the launch, to trace answers
        // made from the background.
        AppLogger.debug("TokenListener", "acceptCallVideo isScreenOn == " + MiChatApplication.isScreenOn);
        AppLogger.debug("TokenListener", "acceptCallVideo isForeground == " + AppStateTracker.getInstance().isForeground());
        context.startActivity(intent);
    }

    /**
     * 接听视频电话（带准入条件）
     *
     * @param context       上下文
     * @param callId        第一次邀请时返回的id
     * @param notification  通知的内容
     * @param conditionCode 邀约准入条件code
     */
    public static void acceptVideoCallWithEntry(Context context, int callId, ILVIncomingNotification notification, int conditionCode) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus", conditionCode);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据ID接听视频电话
     *
     * @param context    上下文
     * @param callId     第一次邀请时返回的id
     * @param friendId   本次邀约的发起者id
     * @param userInfo   发起者的信息
     */
    public static void acceptVideoCallFromUser(Context context, int callId, String friendId, String userInfo) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", friendId);
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("HostId", friendId);
        // Same pairing as acceptVideoCall: userInfo goes under both keys.
        intent.putExtra("UserInfo", userInfo);
        intent.putExtra("AcceptUserInfo", userInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
