package com.mm.michat.liveroom.model;

/**
 * One member of a live room's online list (LiveOnlineMemberEntityReqParam.alldataList). No code
 * reads its fields yet.
 */
public class LiveOnlineMemberEntity {
}
