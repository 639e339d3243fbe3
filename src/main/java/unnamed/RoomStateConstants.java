/*
 * Integer codes for link-mic states and actions, PK status, flow, page, entry and match steps,
 * group-live entry, and room end or error. Values repeat across groups, so a bare number means
 * something only within its group: 2 is LINK_MIC_STATE_QUEUING, PK_STATUS_QUEUING and
 * PK_FLOW_PKING.
 */
package unnamed;

public class RoomStateConstants {
    /**
     * Link-mic states use 0, 1, 2, 4 and 6; 3 and 5 are not link-mic states here.
     */
    public static final int LINK_MIC_STATE_DISABLED = 0; //默认不可以主动连麦
    public static final int LINK_MIC_STATE_ENABLED = 1; //可以主动连麦
    public static final int LINK_MIC_STATE_QUEUING = 2; //正在队列中
    public static final int LINK_MIC_STATE_ON_MIC = 4; //已经在麦上，可控制麦状态
    public static final int LINK_MIC_STATE_LINKING = 6; //连麦过程中

    public static final int LINK_MIC_ACTION_SELECT = 1;//选择观众，进入排队中
    public static final int LINK_MIC_ACTION_DISCONNECT = 2;//断开用户的连麦
    public static final int LINK_MIC_ACTION_MUTE = 3;
    public static final int LINK_MIC_ACTION_UNMUTE = 4;

    public static final int PK_STATUS_CREATED = 1;//创建并开始
    public static final int PK_STATUS_QUEUING = 2;//在排队中
    public static final int PK_STATUS_PKING = 3;//PK中
    public static final int PK_STATUS_PUNISHING = 4;//PK惩罚

    public static final int PK_FLOW_QUEUING = 1;//选择用户，进入排队中
    public static final int PK_FLOW_PKING = 2;//正在PK中
    public static final int PK_FLOW_PUNISHING = 3;//PK惩罚时间
    public static final int PK_FLOW_FINISHED = 4;


    public static final int PK_PAGE_SELECT = 1;//点击开始PK，跳转到选择界面
    public static final int PK_PAGE_QUEUING = 2;//选中用户，进入排队中
    public static final int PK_PAGE_PKING = 3;//pk中，跳转到pk界面
    public static final int PK_PAGE_PUNISHING = 4;//pk惩罚，跳转到pk界面

    public static final int PK_ENTRY_SELECT = 1;//点击开始PK，跳转到选择界面
    public static final int PK_ENTRY_PKING = 2;//pk中，跳转到pk界面


    public static final int GROUP_LIVE_JOIN_QUEUE = 1;//进入群播队列
    public static final int GROUP_LIVE_START_PK = 2;//点击开始PK，跳转到选择界面

    /**
     * Match codes start at 0, unlike the other groups, which start at 1.
     */
    public static final int PK_MATCH_SELECT = 0;//选择PK对象
    public static final int PK_MATCH_CANCEL_MATCH = 1;//点击取消匹配
    public static final int PK_MATCH_CANCEL_PK = 2;//点击取消PK


    /**
     * END and ERROR reuse 3 and 5, values that other groups' constants also hold.
     */
    public static final int END = 3; // 直播间结束状态
    public static final int ERROR = 5;//播放状态出现错误
}
