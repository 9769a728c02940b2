/*
 * Builds the cart's title bar inside the parent given to the base holder, replacing whatever was
 * there. makeView must run first: it inflates the layout and caches the title and back-to-detail
 * views that setOnclickListener, setTitle and refreshBackIconState rely on. One click listener
 * serves the edit button, the expand action and the back button, and the back button is shown only
 * while the shared cart state says the cart was opened from the detail page.
 */
package com.taobao.android.trade.cart.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.view.holder.ActionBarViewHolder;
import com.taobao.etao.app.base.R;

/**
 * 本应用的购物车标题栏：标题与商品数、编辑、从详情页进入时的返回、规则说明
 */
public class CartActionBarViewHolderExt extends ActionBarViewHolder {
    private View mView;
    private TextView mTitle;
    private View mBackToDetail;

    public CartActionBarViewHolderExt(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public View makeView(Object object) {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.cart_action_bar, mParent, false);
        // The parent's old children are cleared so only this bar is shown in it.
        mParent.removeAllViews();
        mParent.addView(mView);
        mTitle = (TextView) mView.findViewById(R.id.textview_title);
        mBackToDetail = mView.findViewById(R.id.imageview_back_to_detail);
        refreshBackIconState();
        return mView;
    }

    @Override
    public void setOnclickListener(View.OnClickListener onClickListener) {
        super.setOnclickListener(onClickListener);
        mView.findViewById(R.id.button_edit).setOnClickListener(onClickListener);
        mView.findViewById(R.id.expand_action_item).setOnClickListener(onClickListener);
        mBackToDetail.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(int goodsNum) {
        // A positive count fills the counted title, e.g. 3 goods passes 3 into the count format;
        // zero or a negative count uses the plain title.
        mTitle.setText(goodsNum > 0 ? mActivity.getString(R.string.cart_title_with_count, goodsNum) : mActivity.getString(R.string.cart_title));
    }

    public void refreshBackIconState() {
        // Still null before makeView, so an early call does nothing.
        if (mBackToDetail != null) {
            mBackToDetail.setVisibility(CartGlobal.getInstance().getCartFromPage() == CartFromPage.DETAIL ? View.VISIBLE : View.GONE);
        }
    }
}
