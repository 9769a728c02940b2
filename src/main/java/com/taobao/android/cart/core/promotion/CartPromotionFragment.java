/*
 * Fragment that shows the promotion panel. It passes its lifecycle calls and the
 * CartPromotionInterface methods to a CartPromotionUIManager it creates in onCreate. Every
 * interface method first checks the manager for null, so calls made before onCreate or after
 * onDestroy are dropped, and onBackKeyDown then returns false.
 */
package com.taobao.android.cart.core.promotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.cart.core.R;
import com.taobao.cart.protocol.model.CartShopComponent;

import java.util.List;

import mtopclass.com.taobao.mtop.cart.querypromotion.PromotionInfo;

public class CartPromotionFragment extends Fragment implements CartPromotionInterface {

    private CartPromotionUIManager mCartPromotionUIManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView and onActivityCreated, and both of
        // those use it.
        mCartPromotionUIManager = new CartPromotionUIManager(this, R.layout.cart_promotion_fragment);
        mCartPromotionUIManager.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mCartPromotionUIManager.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCartPromotionUIManager.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setData(List<PromotionInfo> data) {
        if (mCartPromotionUIManager != null) {
            mCartPromotionUIManager.setData(data);
        }
    }

    @Override
    public void setHasTake(String activityid, boolean hasTake) {
        if (mCartPromotionUIManager != null) {
            mCartPromotionUIManager.setHasTake(activityid, hasTake);
        }
    }

    @Override
    public void show(CartShopComponent cartShopComponent) {
        if (mCartPromotionUIManager != null) {
            mCartPromotionUIManager.show(cartShopComponent);
        }
    }

    @Override
    public void onDestroy() {
        if (mCartPromotionUIManager != null) {
            mCartPromotionUIManager.onDestroy();
            // Clearing the manager makes any data or state arriving after destruction a no-op
            // rather than a call into a released UI.
            mCartPromotionUIManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackKeyDown() {
        if (mCartPromotionUIManager == null) {
            return false;
        }
        return mCartPromotionUIManager.onBackKeyDown();
    }

    @Override
    public void setOnPromotionListener(CartPromotion.OnPromotionListener onPromotionListener) {
        if (mCartPromotionUIManager != null) {
            mCartPromotionUIManager.setOnPromotionListener(onPromotionListener);
        }
    }
}
