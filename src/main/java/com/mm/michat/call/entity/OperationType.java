/*
 * Names eleven actions, from speaker, mute and camera switches to accepting, rejecting and hanging
 * up.
 */
package com.mm.michat.call.entity;

/**
 * 通话控制面板的操作
 */
public enum OperationType {
    LoudSpeaker, Beauty, Muted, Packup, Hangup, Reject, ChangeCamera, Accept, CloseCamear, QuickReply, SendGift
}
