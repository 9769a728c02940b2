/*
 * Wraps the banner data for the list's header row; the banner is null until setBannerComponent is
 * called and is returned as stored.
 */
package com.taobao.cart.protocol.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;

/**
 * 列表头部的横幅
 */
public class CartTabComponent extends Component {
    private BannerComponent mBannerComponent;

    public BannerComponent getBannerComponent() {
        return mBannerComponent;
    }

    public void setBannerComponent(BannerComponent bannerComponent) {
        mBannerComponent = bannerComponent;
    }
}
