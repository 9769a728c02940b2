/*
 * Binds group-charge entries to list rows that show a shop title, an item quantity, a total price
 * and a charge button. Clicking a row's button first reports that entry's item components to the
 * global view event handler, then calls the listener given to setListener. The list is held by
 * reference and counts as empty while it is null. setGroupDatas does not refresh the view, so the
 * caller must notify the adapter.
 */
package com.taobao.android.cart.core.groupcharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.utils.DiffSizeTextUtils;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeData;

import java.util.List;

public class CartGroupChargeAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupChargeData> mGroupDatas;
    private View.OnClickListener listener;
    
    public CartGroupChargeAdapter(Context context) {
        mContext = context;
    }
    
    public void setGroupDatas(List<GroupChargeData> datas) {
        mGroupDatas = datas;
    }

    @Override
    public int getCount() {
        return mGroupDatas != null ? mGroupDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set or when the position is at or past the list's size.
        return mGroupDatas != null && mGroupDatas.size() > position ? mGroupDatas
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final GroupChargeData groupChargeData = mGroupDatas.get(position);
        // Rows are recycled through a ViewHolder stored as the view's tag, so the child lookups
        // run only when a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_group_charge_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textviewTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
            viewHolder.textviewQuantity = (TextView) convertView.findViewById(R.id.tv_total_quantity);
            viewHolder.textviewPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.buttonCharge = convertView.findViewById(R.id.btn_charge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The click listener is replaced on each bind, so a recycled row acts on the entry now at
        // this position and not on the one it showed before. Operator code 20010 and the entry's
        // item components go to the view event handler first, and the outer listener runs after.
        viewHolder.buttonCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
                if (cartGlobalCore != null) {
                    ViewEventInterface event = cartGlobalCore.getViewEvent();
                    if (event != null) {
                        event.onViewOperator(v, 20010, groupChargeData.getItemComponents());
                    }
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        if (groupChargeData != null) {
            // The quantity string resource is a format pattern, and String.format fills it with
            // the entry's quantity.
            String quantityStr = mContext.getResources().getString(R.string.cart_group_charge_quantity);
            viewHolder.textviewQuantity.setText(String.format(quantityStr, groupChargeData.getQuantity()));
            DiffSizeTextUtils.setPriceText(viewHolder.textviewPrice, groupChargeData.getTotalPriceTitle());

            viewHolder.textviewTitle.setText(groupChargeData.getGroupShopTitle());
        }
        return convertView;
    }

    public void destroy() {
    }

    /**
     * Caches the four child views of one row, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        View buttonCharge;
        TextView textviewTitle;
        TextView textviewQuantity;
        TextView textviewPrice;
    }

    /**
     * Rows read this field when a click happens, so a later change also affects rows that are
     * already bound.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener=listener;
    }
}
