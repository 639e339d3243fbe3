/*
 * Static helpers that open the live-room screens, each building an explicit Intent to one activity
 * and starting it from the given context. Room details travel as the "LiveListInfo" extra, the
 * host role as the boolean "host" extra, and end-of-live figures as separate extras. The keys are
 * plain strings, so renaming one here means changing it wherever that intent is read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.HostExitActivity;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.liveroom.ui.LiveActivity;
import com.mm.michat.liveroom.ui.LiveEndActivity;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;

/**
 * 直播间跳转辅助类
 * 统一管理跳转逻辑
 */
public class LiveNavigator {

    public static void openLive(Context context, LiveListInfo liveListInfo, boolean isHost) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("LiveListInfo", liveListInfo);
        intent.putExtra("host", isHost);
        context.startActivity(intent);
    }

    public static void openLiveFromUrl(Context context, String url) {
        // Every occurrence of the go_to_live prefix is removed and the rest is parsed as JSON, so
        // a string without the prefix is parsed whole. If parsing yields null, nothing is opened;
        // otherwise the viewer always enters as a non-host.
        url = url.replace("in://go_to_live?data=", "");
        LiveListInfo liveListInfo = JsonUtil.fromJson(url, LiveListInfo.class);
        if (liveListInfo != null) {
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("LiveListInfo", liveListInfo);
            intent.putExtra("host", false);
            context.startActivity(intent);
        }
    }

    public static void openHostManager(Context context) {
        Intent intent = new Intent(context, HostManagerActivity.class);
        context.startActivity(intent);
    }

    public static void openLiveStart(Context context) {
        Intent intent = new Intent(context, LiveStartActivity.class);
        context.startActivity(intent);
    }

    /**
     * The duration goes as a long extra, while the watch and receive counts go as strings.
     */
    public static void openHostExit(Context context, long live_duration, String watch_num, String recv_total) {
        Intent intent = new Intent(context, HostExitActivity.class);
        intent.putExtra("live_duration", live_duration);
        intent.putExtra("watch_num", watch_num);
        intent.putExtra("recv_total", recv_total);
        context.startActivity(intent);
    }

    public static void openLiveEnd(Context context, LiveListInfo liveListInfo, String watch_num) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("LiveListInfo", liveListInfo);
        intent.putExtra("watch_num", watch_num);
        context.startActivity(intent);
    }

    /**
     * Takes the same extras as openLive but opens the playback screen instead.
     */
    public static void openPlayback(Context context, LiveListInfo liveListInfo, boolean isHost) {
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        intent.putExtra("LiveListInfo", liveListInfo);
        intent.putExtra("host", isHost);
        context.startActivity(intent);
    }

    public static void openNothing(Context context) {
    }

    public static void openZegoLive(Context context, LiveListInfo liveListInfo, boolean isHost) {
        // The host flag travels through the static LiveConstants.isAnchor instead of an extra. It is
        // set before the start and stays set for later readers.
        LiveConstants.isAnchor = isHost;
        Intent intent = new Intent(context, ZegoLiveActivity.class);
        intent.putExtra("LiveListInfo", liveListInfo);
        context.startActivity(intent);
    }
}
