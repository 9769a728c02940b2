/*
 * Shows a row of at most four saving-activity commodities. notifyResult copies the item list and
 * keeps the activity object. Binding fills each cell with image, sold-out badge and prices, except
 * that index 3 becomes a "more" cell showing the activity's item-count text and linking to the
 * activity page. Every cell uses this adapter as its click listener, and onClick tells cells apart
 * by the view tag. A String tag is the activity URL and an Integer tag is the index of a commodity
 * whose link is opened. Clicks are reported to user tracking before navigating.
 */
package com.taobao.etao.app.home.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeSavingActivityBaseItem;
import com.taobao.etao.app.home.item.HomeSavingCommodityItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeSavingRecyclerViewAdapter extends RecyclerView.Adapter<HomeSavingRecyclerViewAdapter.SavingItemViewHolder>  implements View.OnClickListener {
    /**
     * Holds every commodity passed in, though only the first MAX_ITEM_COUNT are shown.
     */
    private List<HomeSavingCommodityItem> mSaleNavItems = new ArrayList<HomeSavingCommodityItem>();
    private static final int MAX_ITEM_COUNT = 4;
    /**
     * Activity the cells belong to; the "more" cell and click tracking read it, so notifyResult
     * has to run before binding.
     */
    private HomeSavingActivityBaseItem mItemData;

    /**
     * Refills the existing list instead of replacing it and does not notify RecyclerView.
     */
    public void notifyResult(HomeSavingActivityBaseItem itemSaving) {
        mSaleNavItems.clear();
        mSaleNavItems.addAll(itemSaving.itemList);
        mItemData = itemSaving;
    }

    @Override
    public SavingItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View topView = inflater.inflate(R.layout.home_saving_nav_item_layout, viewGroup, false);
        ViewGroup.LayoutParams laParams = topView.getLayoutParams();
        // Four cells share the screen width minus 31dp. On a 1080px screen where dp2px(31) is
        // 93px, (1080 - 93) / 4 = 246px per cell, with the remainder dropped by integer division.
        laParams.width=(LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(31))/4;
        topView.setLayoutParams(laParams);
        SavingItemViewHolder savingItemViewHolder = new SavingItemViewHolder(topView);
        return savingItemViewHolder;
    }

    @Override
    public void onBindViewHolder(SavingItemViewHolder viewHolder, int position) {
        HomeSavingCommodityItem item = mSaleNavItems.get(position);
        // Items without an image URL get Uri.EMPTY instead of keeping a recycled cell's previous
        // image.
        if (!TextUtils.isEmpty(item.itemImg)) {
            Uri uri = Uri.parse(item.itemImg);
            viewHolder.mHomeSavingNavImg.setAnyImageURI(uri);
        } else {
            viewHolder.mHomeSavingNavImg.setAnyImageURI(Uri.EMPTY);
        }

        if (item.soldOut) {
            viewHolder.mHomeSavingItemSoldOut.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mHomeSavingItemSoldOut.setVisibility(View.GONE);
        }

        // Index 3 becomes the "more" cell. Its tag is the activity URL string, which onClick
        // treats as opening the activity page. The commodity at index 3 still drives the sold-out
        // badge set above.
        if (position == 3) {
            SpannableString s = new SpannableString(mItemData.itemCountDesc);
            // Colours the first occurrence of itemCount inside itemCountDesc. For example, desc
            // "all 12 items" with count "12" gives a span from 4 to 6. If the count is not found,
            // the text is shown plain.
            int loc = mItemData.itemCountDesc.indexOf(mItemData.itemCount);
            if (loc >= 0) {
                s.setSpan(new ForegroundColorSpan(0xfff20044), loc, loc + mItemData.itemCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.mRebatePrice.setText(s);
            // Both branches set the visibility of every toggled view, because a recycled cell may
            // last have been bound in the other form.
            viewHolder.mRebatePrice.setVisibility(View.VISIBLE);
            viewHolder.mOriginPrice.setVisibility(View.GONE);
            viewHolder.mSavingRebateIcon.setVisibility(View.GONE);
            viewHolder.mSavingMoreIndicator.setVisibility(View.VISIBLE);
            viewHolder.mTopView.setTag(mItemData.activitySrc);
            viewHolder.mTopView.setOnClickListener(this);
        } else {
            viewHolder.mOriginPrice.setText(String.format("¥%s", item.promotionPrice));
            if (!TextUtils.isEmpty(item.rebatePriceDesc) && !TextUtils.isEmpty(item.rebatePrice)) {
                // Joins label and amount and colours only the amount. Label "rebate " (7
                // characters) and amount "3.5" give a span from 7 to 10. Both parts must be
                // non-empty or the rebate line is hidden.
                SpannableString s = new SpannableString(item.rebatePriceDesc + item.rebatePrice);
                s.setSpan(new ForegroundColorSpan(0xfff20044), item.rebatePriceDesc.length(),
                        item.rebatePriceDesc.length() + item.rebatePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mRebatePrice.setText(s);
                viewHolder.mRebatePrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mRebatePrice.setVisibility(View.GONE);
            }
            viewHolder.mSavingRebateIcon.setAnyImageURI(Uri.parse(item.iconUrl));
            viewHolder.mSavingRebateIcon.setVisibility(View.VISIBLE);
            viewHolder.mOriginPrice.setVisibility(View.VISIBLE);
            viewHolder.mSavingMoreIndicator.setVisibility(View.GONE);
            // The Integer tag is the list index that onClick uses to look up the commodity.
            viewHolder.mTopView.setTag(position);
            viewHolder.mTopView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at four; fewer commodities give fewer cells, and none gives an empty row.
        return mSaleNavItems.size() <= MAX_ITEM_COUNT ? mSaleNavItems.size() : MAX_ITEM_COUNT;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            if (tag instanceof String) {
                AutoUserTrack.HomePage.triggerSavingActivity(mItemData.id);
                String url = (String) tag;
                PageRouter.getInstance().gotoPage(url);
            } else if (tag instanceof Integer){
                int position = (int) v.getTag();
                // Rejects an index that no longer fits the list, for instance after notifyResult
                // supplied a shorter one.
                if (position < 0 || position >= mSaleNavItems.size()) {
                    return;
                }
                HomeSavingCommodityItem item = mSaleNavItems.get(position);
                // Tracking needs a non-empty activity id; navigation happens either way.
                if (mItemData != null&& !TextUtils.isEmpty(mItemData.id)) {
                    AutoUserTrack.HomePage.triggerSavingActivityMore(mItemData.id, position);
                }
                PageRouter.getInstance().gotoPage(item.linkUrl);
            }
        } else {
            // A view with no tag falls back to the activity page, as the "more" cell does.
            AutoUserTrack.HomePage.triggerSavingActivity(mItemData.id);
            PageRouter.getInstance().gotoPage(mItemData.activitySrc);
        }

    }

    /**
     * Caches the cell's child views, looked up once when the holder is created.
     */
    public static class SavingItemViewHolder extends RecyclerView.ViewHolder  {
        public View mTopView;
        public EtaoDraweeView mHomeSavingNavImg;
        public TextView mOriginPrice;
        public EtaoDraweeView mHomeSavingItemSoldOut;
        public TextView mRebatePrice;
        public EtaoDraweeView mSavingRebateIcon;
        public RelativeLayout mSavingMoreIndicator;

        public SavingItemViewHolder(View itemView) {
            super(itemView);
            mTopView = itemView;
            mHomeSavingNavImg = (EtaoDraweeView) itemView.findViewById(R.id.home_saving_nav_img);
            mHomeSavingItemSoldOut = (EtaoDraweeView) itemView.findViewById(R.id.home_views_saving_item_sold_out);
            mOriginPrice = (TextView) itemView.findViewById(R.id.home_saving_nav_origin_price);
            mRebatePrice = (TextView) itemView.findViewById(R.id.home_saving_nav_rebate_price);
            mSavingRebateIcon = (EtaoDraweeView) itemView.findViewById(R.id.home_saving_nav_rebate_icon);
            mSavingMoreIndicator = (RelativeLayout) itemView.findViewById(R.id.home_saving_items_more);
        }

    }
}
