/*
 * Empty-cart row whose show flag and URL are fixed by the constructor and never change afterwards.
 */
package com.taobao.cart.protocol.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 购物车为空时的提示行
 */
public class NoDataComponent extends Component {
    private final boolean mShow;
    private final String mUrl;

    public NoDataComponent(boolean show, String url) {
        mShow = show;
        mUrl = url;
    }

    public boolean isShow() {
        return mShow;
    }

    public String getUrl() {
        return mUrl;
    }
}
