package com.mm.michat.home.entity;

/**
 * 送礼结果（服务器返回的 data）。
 */
public class SendGiftBean {
}
