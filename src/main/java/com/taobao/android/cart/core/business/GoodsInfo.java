/*
 * Item id, sku id and quantity that CartAddToBagModule reads when it adds an item to the cart.
 */
package com.taobao.android.cart.core.business;

public class GoodsInfo {

    // 商品ID
    public String mItemId = "";

    // 商品sku
    public String mSkuId = "";

    // 一次下单的数量
    public long mNum;
}
