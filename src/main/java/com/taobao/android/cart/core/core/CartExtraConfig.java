/*
 * Supplies the cart's share URL through its single method, getCartShareUrl.
 */
package com.taobao.android.cart.core.core;

public interface CartExtraConfig {

    /**获取购物车的分享地址
     *
     * @return
     */
    String getCartShareUrl();
}
