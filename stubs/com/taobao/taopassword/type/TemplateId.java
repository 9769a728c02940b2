/*
 * Stand-in for the share-password SDK's template ids (com.taobao.taopassword.type.TemplateId).
 */
package com.taobao.taopassword.type;

public class TemplateId {

    public static final String ITEM = "item";
    public static final String SHOP = "shop";
    public static final String COUPON = "coupon";
    public static final String COMMON = "common";
}
