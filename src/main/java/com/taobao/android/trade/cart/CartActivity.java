/*
 * Hosts the cart page and hands each lifecycle step, key press and tab reselect to a
 * CartUIManager. onCreate installs the view creator, gives the manager its adapter, configures it
 * and starts it, in that order, then listens for rebate events to redraw the list.
 */
package com.taobao.android.trade.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.taobao.android.trade.cart.adapter.CartAdapterExt;
import com.taobao.android.trade.cart.model.CartRebateEvent;
import com.taobao.android.trade.cart.ui.CartActionBarViewHolderExt;
import com.taobao.android.trade.cart.ui.CartUIManager;
import com.taobao.cart.protocol.inject.wrapper.CartViewInterceptor;
import com.taobao.cart.protocol.view.holder.ActionBarViewHolder;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;

/**
 * 购物车页面（路由 cart-home）：由CartUIManager管理
 */
public class CartActivity extends ISBaseActivity {
    private CartUIManager mCartUIManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the manager creates any view, so the action bar is built by
        // CartActionBarViewHolderExt; createViewHolder returns null for every view type.
        CartViewInterceptor.setViewCreator(new CartViewInterceptor.ViewCreator() {
            @Override
            public ActionBarViewHolder createActionBarView(Activity activity, ViewGroup parent, String title) {
                return new CartActionBarViewHolderExt(activity, parent);
            }

            @Override
            public CartBaseViewHolder createViewHolder(int viewType, Context context) {
                return null;
            }
        });
        mCartUIManager = new CartUIManager(this);
        // The adapter must be set before setCartConfig, as the base manager requires, or the
        // default adapter is used instead.
        mCartUIManager.setCartListAdapter(new CartAdapterExt(this));
        mCartUIManager.setCartConfig();
        mCartUIManager.onCreate();
        // A rebate info event redraws the current rows without a new query; other rebate event
        // types are ignored.
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler() {
            public void onEventMainThread(CartRebateEvent event) {
                if (event.type == CartRebateEvent.EVENT_TYPE_REBATE_INFO) {
                    mCartUIManager.updateUI(true);
                }
            }
        }).tryToRegisterIfNot();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before the manager parses the entry page
        // again.
        setIntent(intent);
        mCartUIManager.reparseCartFrom(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCartUIManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCartUIManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The manager is torn down before super.onDestroy runs.
        mCartUIManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager's view event gets the key first; the default activity handling runs only
        // when it returns false.
        return mCartUIManager.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 再次点击购物车tab：回到列表顶部
     */
    public void onCurrentTabItemClicked() {
        mCartUIManager.onCurrentTabItemClicked();
    }
}
