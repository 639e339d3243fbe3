/*
 * Keeps only the product id of each VIP product entry.
 */
package com.mm.michat.personal.entity;

/**
 * A VIP product.
 */
public class VipProductsBean {
    public String productid;
}
