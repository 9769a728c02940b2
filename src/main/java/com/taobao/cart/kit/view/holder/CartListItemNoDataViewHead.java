/*
 * Shows the empty-cart header when the bound NoDataComponent asks to be shown, filling two fixed
 * tip strings from resources and offering a button only when the component carries a url. Any
 * other component, or a hidden one, collapses the root layout.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.cart.kit.R;
import com.taobao.cart.protocol.model.NoDataComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;

public class CartListItemNoDataViewHead extends CartBaseViewHolder implements View.OnClickListener {
    private View rootView;

    private String url;

    public CartListItemNoDataViewHead(Context context) {
        super(context);
    }

    private void initView(){
        rootView = mViewLayout.findViewById(R.id.layout_cart_list_no_data);
    }

    @Override
    protected View makeView() {
        mViewLayout = View.inflate(mContext, R.layout.cart_list_no_data_head,null);
        initView();
        return mViewLayout;
    }


    @Override
    protected void bindData() {
        if (mComponent instanceof NoDataComponent) {
            NoDataComponent noDataComponent = (NoDataComponent) mComponent;
            if (noDataComponent.isShow()) {
                rootView.setVisibility(View.VISIBLE);
                //提示文案
                String tips_str = mContext.getString(R.string.cart_list_no_data_tips);
                String sub_tips_str = mContext.getString(R.string.cart_list_no_data_sub_tips);
                // The button is looked up on each bind rather than cached in initView.
                Button button = (Button) mViewLayout.findViewById(R.id.button_goto_homepage);
                //url
                url = noDataComponent.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(this);
                } else {
                    button.setVisibility(View.GONE);
                }

                TextView tips = (TextView) mViewLayout.findViewById(R.id.textview_cart_no_data_tips);
                TextView sub_tips = (TextView) mViewLayout.findViewById(R.id.textview_cart_no_data_sub_tips);
                tips.setText(tips_str);
                sub_tips.setText(sub_tips_str);
            } else {
                rootView.setVisibility(View.GONE);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the homepage button is handled, and it forwards the url from the last bind with
        // operator code 20014.
        if (id == R.id.button_goto_homepage) {
            onViewOperator(v, 20014, url);
        }
    }
}
