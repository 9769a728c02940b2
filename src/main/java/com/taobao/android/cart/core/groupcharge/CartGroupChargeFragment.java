/*
 * A support Fragment that hands its layout and behaviour to a CartGroupChargeUIManager, created in
 * onCreate with the panel layout. show and onBackKeyDown pass through to the manager only while it
 * exists. Once onDestroy releases it, show does nothing and the back key is reported as not
 * consumed.
 */
package com.taobao.android.cart.core.groupcharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.promotion.CartPromotion;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeTotalData;

public class CartGroupChargeFragment extends Fragment {

    private CartGroupChargeUIManager mGroupChargeUIManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must exist before onCreateView and onActivityCreated, which call it without
        // a null check.
        mGroupChargeUIManager = new CartGroupChargeUIManager(this,
                R.layout.cart_group_charge_fragment);
        mGroupChargeUIManager.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return mGroupChargeUIManager.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGroupChargeUIManager.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Tears down the manager and then drops it, so any later show or onBackKeyDown call
        // becomes a no-op.
        if (mGroupChargeUIManager != null) {
            mGroupChargeUIManager.onDestroy();
            mGroupChargeUIManager = null;
        }
        super.onDestroy();
    }
    
    public void show(GroupChargeTotalData groupChargeTotalData) {
        if (mGroupChargeUIManager != null) {
            mGroupChargeUIManager.show(groupChargeTotalData);
        }
    }
    
    public boolean onBackKeyDown() {
        return mGroupChargeUIManager == null ? false : mGroupChargeUIManager
                .onBackKeyDown();
    }
    
    public void setOnPromotionListener(CartPromotion.OnPromotionListener listener) {
        if (mGroupChargeUIManager != null) {
        }
    }
}
