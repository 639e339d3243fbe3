/*
 * Process-wide statics that every live-room screen reads and writes in place. BaseSubLiveActivity
 * finds its swipe position by looking up liveListInfo inside liveListInfos with indexOf.
 */
package com.mm.michat.liveroom.constants;

import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间共用状态。
 */
public class LiveConstants {
    /** 当前用户是否以主播身份进入直播间 */
    public static boolean isAnchor = false;
    /** 当前直播间 */
    public static LiveListInfo liveListInfo;
    /** 可切换的直播间 */
    public static List<LiveListInfo> liveListInfos = new ArrayList<>();

    /** 直播中是否正在一对一视频 */
    public static boolean isLiveTakeTwoing = false;
    public static boolean isLiveTakeTwoClosing = false;

    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        LIVE, NORMAL
    }
}
