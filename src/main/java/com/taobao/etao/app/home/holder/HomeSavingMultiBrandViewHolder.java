/*
 * Multi-brand saving card: reuses the base card with its own layouts and adds a line that combines
 * the seller-count and item-count texts.
 */
package com.taobao.etao.app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeSavingActivityBaseItem;
import com.taobao.etao.app.home.item.HomeSavingActivityMultiBrandItem;

public class HomeSavingMultiBrandViewHolder extends HomeSavingBaseViewHolder<HomeSavingActivityMultiBrandItem> {

    private TextView mMiddleMultiBrandDesc;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        mTopView = super.createView(inflater, parent);
        return mTopView;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater) {
        super.initView(view, inflater);
        // Looked up after super.initView, which has already attached the summary layout.
        mMiddleMultiBrandDesc = (TextView) view.findViewById(R.id.home_saving_brand_count);
    }

    @Override
    public void onBindViewHolder(int position, HomeSavingActivityBaseItem item) {
        super.onBindViewHolder(position, item);
        mMiddleBrandDesc.setText(item.brandDesc);
        if (item instanceof HomeSavingActivityMultiBrandItem) {
            HomeSavingActivityMultiBrandItem multItem = (HomeSavingActivityMultiBrandItem) item;
            // Set only for multi-brand items, with the two texts joined by one space, e.g. "12
            // stores" and "300 items" give "12 stores 300 items". Other item types leave the
            // previous text in place.
            mMiddleMultiBrandDesc.setText(multItem.sellerCountDesc + " " + multItem.itemCountDesc);
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.home_views_saving_multi_brand;
    }

    @Override
    protected int getBrandSummaryLayoutViewId() {
        return R.layout.home_saving_multi_brand_summary;
    }
}
