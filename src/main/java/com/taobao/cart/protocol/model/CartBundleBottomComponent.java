/*
 * Pairs a shop component with a promotion component for the bottom row of a shop's group, through
 * plain getters and setters that return each value as stored.
 */
package com.taobao.cart.protocol.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;

/**
 * 店铺底部：优惠与凑单
 */
public class CartBundleBottomComponent extends Component {
    /**
     * Stays null until setShopComponent is called; the promotion field below follows the same
     * rule.
     */
    private ShopComponent mShopComponent;
    private PromotionComponent mPromotionComponent;

    public ShopComponent getShopComponent() {
        return mShopComponent;
    }

    public void setShopComponent(ShopComponent shopComponent) {
        mShopComponent = shopComponent;
    }

    public PromotionComponent getPromotionComponent() {
        return mPromotionComponent;
    }

    public void setPromotionComponent(PromotionComponent promotionComponent) {
        mPromotionComponent = promotionComponent;
    }
}
