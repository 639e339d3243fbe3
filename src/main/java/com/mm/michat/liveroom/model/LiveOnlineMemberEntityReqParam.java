/*
 * Holds a page of online members with viewer counts, PK prize totals and paging state in public
 * mutable fields.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

public class LiveOnlineMemberEntityReqParam {
    public List<LiveOnlineMemberEntity> alldataList;
    public String                       look_num;//观看人数
    public String                       total_online_member; //在线人数
    public String                       get_prize; //领取奖励
    public int                          pkPrize;
    public int                          otherPkPrize;
    /**
     * pagenum and pkStatus start at 0 explicitly, which lies outside pkStatus's listed codes.
     */
    public int pagenum = 0;
    public int pkStatus = 0;//1=等待连接|2=开始连麦|3=惩罚时间
    public long lasttime;
    public int self_current_order;
}
