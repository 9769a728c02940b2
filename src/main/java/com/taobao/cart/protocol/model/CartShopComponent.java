/*
 * Holds the shop header row of the cart list: the shop data plus an edit flag, both set and read
 * through plain accessors. The flag starts false.
 */
package com.taobao.cart.protocol.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;

/**
 * 列表中的店铺头
 */
public class CartShopComponent extends Component {
    private ShopComponent mShopComponent;
    private boolean mEditStatus;

    public ShopComponent getShopComponent() {
        return mShopComponent;
    }

    public void setShopComponent(ShopComponent shopComponent) {
        mShopComponent = shopComponent;
    }

    public boolean getEditStatus() {
        return mEditStatus;
    }

    public void setEditStatus(boolean editStatus) {
        mEditStatus = editStatus;
    }
}
