/*
 * Public fields named after the order response keys; every value, price included, stays a string.
 */
package com.mm.michat.personal.entity;

/**
 * What a payment needs: the pay mode's order data, the price and the order number.
 */
public class PayInfo {
    public String data;
    public String paymode;
    public String price;
    public String out_trade_no;
}
