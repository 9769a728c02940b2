package com.taobao.android.trade.cart;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.android.cart.core.core.CartConfig;
import com.taobao.android.cart.core.ui.BaseUIManager;
import com.taobao.android.trade.cart.business.CartGetBaseInfoImpl;
import com.taobao.android.trade.cart.config.CartExtraConfigImpl;
import com.taobao.android.trade.cart.track.CartTrackImpl;
import com.taobao.android.trade.cart.ui.CartDialogManagerImplExt;
import com.taobao.android.trade.cart.ui.CartListViewManager;
import com.taobao.android.trade.cart.viewevent.CartViewEventImpl;

/**
 * Hosts the cart as CartUIManager.setCartConfig sets it up, until CartActivity (which needs the whole rebate
 * app through CartRebateInfoManager) is in the build.
 */
public class CartHostActivity extends FragmentActivity {
    BaseUIManager uiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiManager = new BaseUIManager(this);
        uiManager.setCartConfig(new CartConfig.Builder().cartListViewManager(new CartListViewManager(this))
                .viewEvent(new CartViewEventImpl(this)).cartTrack(new CartTrackImpl()).cartGetBaseInfo(new CartGetBaseInfoImpl())
                .cartExtraConfig(new CartExtraConfigImpl()).dialogManager(new CartDialogManagerImplExt(this)).build());
        uiManager.onCreate();
    }
}
