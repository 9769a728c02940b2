/*
 * Contract between CartPromotion and the panel it drives. CartPromotion feeds it the shop, the
 * promotion list and the taken state, routes the back key to it, and gets promotion taps back
 * through the listener it registers.
 */
package com.taobao.android.cart.core.promotion;

import com.taobao.cart.protocol.model.CartShopComponent;

import java.util.List;

import mtopclass.com.taobao.mtop.cart.querypromotion.PromotionInfo;

public interface CartPromotionInterface {

    /**
     * 设置数据源
     */
    void setData(List<PromotionInfo> data);

    /**
     * 设置已经领取过优惠
     */
    void setHasTake(String activityid, boolean hasTake);

    /**
     * 显示面板数据
     */
    void show(CartShopComponent cartShopComponent);

    /**
     * 返回键回调
     */
    boolean onBackKeyDown();

    /**
     * 优惠点击事件
     */
    void setOnPromotionListener(CartPromotion.OnPromotionListener onPromotionListener);

}
