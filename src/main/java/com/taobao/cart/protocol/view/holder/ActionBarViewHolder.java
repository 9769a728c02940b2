/*
 * Base for the cart title bar: subclasses build its view from any object and update the title from
 * a goods count. The click listener is only stored here for subclasses to use.
 */
package com.taobao.cart.protocol.view.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 购物车标题栏
 */
public abstract class ActionBarViewHolder {
    protected Activity mActivity;
    protected ViewGroup mParent;
    protected View.OnClickListener mOnClickListener;

    public ActionBarViewHolder(Activity activity, ViewGroup parent) {
        mActivity = activity;
        mParent = parent;
    }

    public abstract View makeView(Object object);

    public void setOnclickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public abstract void setTitle(int goodsNum);
}
