/*
 * Base list adapter for the cart, with one row per component given to setDataSource. getView
 * reuses the holder stored as a recycled view's tag, or else asks the subclass for a new one by
 * position. It then binds the row's component with the current edit flag and records the holder by
 * position.
 */
package com.taobao.cart.protocol.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

/**
 * 购物车列表适配器：每行一个组件，行视图由子类给出的ViewHolder生成
 */
public abstract class CartAbstractAdapter extends BaseAdapter {
    protected List<Component> components;
    protected Context context;
    protected boolean isEditStatus;
    /**
     * Maps a position to the holder last bound at it; entries are replaced on rebind and never
     * removed here.
     */
    public SparseArray<CartBaseViewHolder> viewHolderSparseArray = new SparseArray<CartBaseViewHolder>();

    public CartAbstractAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<Component> components) {
        this.components = components;
        notifyDataSetChanged();
    }

    public void setIsEditStatus(boolean isEditStatus) {
        // Does not notify the list; the new flag reaches rows only as they are next bound.
        this.isEditStatus = isEditStatus;
    }

    public abstract CartBaseViewHolder getViewHolder(int position);

    @Override
    public int getCount() {
        return components != null ? components.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return components != null && position < components.size() ? components.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartBaseViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof CartBaseViewHolder) {
            holder = (CartBaseViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = getViewHolder(position);
            if (holder == null) {
                // A subclass returning null gets an empty placeholder view for that row.
                return new View(context);
            }
        }
        View view = holder.getView();
        holder.bindData(components.get(position), isEditStatus);
        viewHolderSparseArray.put(position, holder);
        return view;
    }
}
