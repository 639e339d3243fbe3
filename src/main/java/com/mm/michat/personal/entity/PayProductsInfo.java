/*
 * Keeps only the product id of each recharge product entry.
 */
package com.mm.michat.personal.entity;

/**
 * A recharge product.
 */
public class PayProductsInfo {
    public String productid;
}
