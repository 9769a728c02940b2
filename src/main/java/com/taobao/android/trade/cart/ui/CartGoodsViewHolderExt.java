/*
 * Goods row for this app's cart, reusing the kit's goods row unchanged with the given context.
 */
package com.taobao.android.trade.cart.ui;

import android.content.Context;

import com.taobao.cart.kit.view.holder.CartListItemViewGoods;

/**
 * 本应用购物车的有效商品行，其下由CartRebateInfoViewHolderExt显示返利
 */
public class CartGoodsViewHolderExt extends CartListItemViewGoods {
    public CartGoodsViewHolderExt(Context context) {
        super(context);
    }
}
