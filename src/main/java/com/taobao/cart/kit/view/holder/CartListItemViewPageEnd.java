/*
 * Shows the cart list's end-of-page row, which has no data to fill in.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.view.View;

import com.taobao.cart.kit.R;
import com.taobao.cart.protocol.model.CartPageEndComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;

/**
 * 购物车列表页尾布局
 */
public class CartListItemViewPageEnd extends CartBaseViewHolder {

    public CartListItemViewPageEnd(Context context) {
        super(context);
    }

    @Override
    protected View makeView() {
        mViewLayout = View.inflate(mContext, R.layout.cart_listview_item_page_end, null);
        return mViewLayout;
    }

    @Override
    protected void bindData() {
        // The row is visible only for a CartPageEndComponent and hidden for any other component
        // type.
        if(mComponent instanceof CartPageEndComponent){
            mViewLayout.setVisibility(View.VISIBLE);
        }else{
            mViewLayout.setVisibility(View.GONE);
        }
    }
}
