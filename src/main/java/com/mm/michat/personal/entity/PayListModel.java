/*
 * Public fields mirror the recharge list answer; adheight and money stay strings rather than
 * numbers.
 */
package com.mm.michat.personal.entity;

import java.util.List;

/**
 * The recharge list.
 */
public class PayListModel {
    public List<PayProductsInfo> products;
    public String mainadurl;
    public String adheight;
    public String money;
    public String moneydesc;
}
