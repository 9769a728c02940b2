/*
 * Supplies cart configuration whose share URL is always null, so no share address is offered.
 */
package com.taobao.android.trade.cart.config;

import com.taobao.android.cart.core.core.CartExtraConfig;

/**
 * 本应用的购物车没有分享，编辑状态下不显示分享按钮
 */
public class CartExtraConfigImpl implements CartExtraConfig {
    @Override
    public String getCartShareUrl() {
        return null;
    }
}
