package com.mm.michat.home.entity;

/**
 * 送礼结果：送礼后的余额。
 */
public class SendGiftBean {
    public String money;
}
