/*
 * Stand-in for the share-password SDK's coupon result (com.taobao.taopassword.data.TPCouponResult).
 */
package com.taobao.taopassword.data;

public class TPCouponResult extends TPResult {

    public String text;
    public String title;
    public String subTitle;
    public String prefixPrice;
    public String price;
    public String suffixPrice;
    public String description;
    public String leftButtonText;
    public String rightButtonText;
    public String picUrl;
}
