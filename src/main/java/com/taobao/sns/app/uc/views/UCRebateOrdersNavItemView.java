/*
 * Holder for one rebate-orders navigation cell: the constructor inflates the layout and caches the
 * icon, title and count badge views, render sets the title and icon from an item, and
 * setNewOrdersNofity shows or hides the badge independently of render.
 */
package com.taobao.sns.app.uc.views;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.uc.data.items.UCRebateNavItem;
import com.taobao.sns.views.EtaoDraweeView;

public class UCRebateOrdersNavItemView {

    private View mView;
    EtaoDraweeView mRebateOrdersItemIcon;
    TextView mNewOrdersNofity;
    TextView mRebateOrdersItemText;

    public UCRebateOrdersNavItemView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.uc_rebate_nav_item, null);
        mRebateOrdersItemIcon = (EtaoDraweeView) mView.findViewById(R.id.user_center_rebate_orders_item_icon);
        mNewOrdersNofity = (TextView) mView.findViewById(R.id.user_center_rebate_orders_item_notify);

        mRebateOrdersItemText = (TextView) mView.findViewById(R.id.user_center_rebate_orders_item_text);
    }

    public View getView() {
        return mView;
    }

    @SuppressLint("NewApi")
    public void render(UCRebateNavItem data) {
        // A null item or missing icon or title view skips rendering; an empty icon string keeps
        // the previous image.
        if (data != null && mRebateOrdersItemIcon != null && mRebateOrdersItemText != null) {
            mRebateOrdersItemText.setText(data.mTitle);
            if (!TextUtils.isEmpty(data.mIcon)) {
                Uri uri = Uri.parse(data.mIcon);
                mRebateOrdersItemIcon.setAnyImageURI(uri);
            }
        }
    }


    public void setNewOrdersNofity(String newOrdersCount){

        // Empty or zero, such as "0" or "00", hides the badge with INVISIBLE so it keeps its
        // space; "3" shows it with the original text.
        if(TextUtils.isEmpty(newOrdersCount) || Integer.valueOf(newOrdersCount) == 0){
            mNewOrdersNofity.setVisibility(View.INVISIBLE);
        }else{
            mNewOrdersNofity.setVisibility(View.VISIBLE);
            mNewOrdersNofity.setText(newOrdersCount);
        }
    }
}
