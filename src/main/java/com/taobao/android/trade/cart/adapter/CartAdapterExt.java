/*
 * Extends the cart list adapter so that rebate rows and goods rows get their own view holders, and
 * positions past the component list produce no view. getViewHolder uses its type argument as an
 * index into components. A CartRebateComponent at that index gets the rebate holder, and a
 * component the view factory classes as type 2 gets the extended goods holder. Everything else,
 * including an index past the end, goes to the base adapter.
 */
package com.taobao.android.trade.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.trade.cart.model.CartRebateComponent;
import com.taobao.android.trade.cart.ui.CartGoodsViewHolderExt;
import com.taobao.android.trade.cart.ui.CartRebateInfoViewHolderExt;
import com.taobao.cart.kit.view.CartViewFactory;
import com.taobao.cart.kit.view.adpater.CartAdapter;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;

import java.util.EventListener;

public class CartAdapterExt extends CartAdapter {
    private EventListener mEventListener;
    /**
     * Only written through setIsShowRecommend.
     */
    private boolean isShowRecommend = false;

    public CartAdapterExt(Context mContext) {
        super(mContext);
    }

    public void setIsShowRecommend(boolean isShowRecommend) {
        this.isShowRecommend = isShowRecommend;
    }

    @Override
    public CartBaseViewHolder getViewHolder(int type) {
        if(type < components.size() && components.get(type) instanceof CartRebateComponent) {
            return new CartRebateInfoViewHolderExt(context);
        } else if(type < components.size() && CartViewFactory.getItemViewType(components.get(type)) == 2) {
            return new CartGoodsViewHolderExt(context);
        } else {
            return super.getViewHolder(type);
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions at or past the component list return null instead of reaching the base
        // adapter, because existRecommend expects getCount to report more rows than components
        // holds.
        return position < components.size() ? super.getView(position, convertView, parent) : null;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    public boolean existRecommend() {
        // True only when the count exceeds the components, e.g. a count of 12 with 10 components;
        // a count of 0 is always false.
        return getCount() != 0 && getCount() > components.size();
    }
}
