package com.mm.michat.liveroom.model;

/**
 * One member of a live room's online list (LiveOnlineMemberEntityReqParam.alldataList).
 */
public class LiveOnlineMemberEntity {
}
