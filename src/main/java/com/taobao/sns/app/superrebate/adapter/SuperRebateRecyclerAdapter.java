/*
 * A product grid adapter that always adds one load-more footer after the product cells. setResult
 * either replaces the list (first page) or appends to it (later pages), and it records whether
 * more pages exist. That flag chooses the footer state on the next bind. Each product cell shares
 * one click listener, which finds its item through the position stored in the cell's tag. The
 * listener then opens the item's link and records a tracking event under the category name.
 */
package com.taobao.sns.app.superrebate.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.superrebate.dao.SuperRebateDataHandle;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;
import com.xs.meteor.collection.Lists;

import java.util.List;

public class SuperRebateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Rows of the grid; the footer is never stored here, it is appended by getItemCount.
     */
    private List<SuperRebateDataHandle.SuperRebateItem> mItemList = Lists.newArrayList();
    /**
     * True once the server reports no further pages; read only when the footer is bound.
     */
    private boolean isFinish;
    private String mCatName;
    private String mNavTab;
    private String mSpm;

    public SuperRebateRecyclerAdapter(String navTab, String catName, String spm) {
        this.mNavTab = navTab;
        this.mCatName = catName;
        this.mSpm = spm;
    }

    /**
     * It does not notify observers itself, so the visible list changes only after a notify call
     * follows. The hasMore flag is taken from every result, so the last page loaded always decides
     * the footer state.
     */
    public void setResult(boolean isFirst, SuperRebateDataHandle.SuperRebateResult result) {
        isFinish = !result.hasMore;
        if(isFirst) {
            mItemList.clear();
        }
        mItemList.addAll(result.mItemList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == FootViewHolder.FOOT_TYPE) {
            View view = layoutInflater.inflate(R.layout.social_footview_layout, parent, false);
            viewHolder = new FootViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.super_rebate_item, parent, false);
            viewHolder = new ItemViewHolder(view);
            ItemViewHolder holder =(ItemViewHolder)viewHolder;
            // Two columns share the screen width minus 20dp. For example, on a 1080px-wide screen
            // at density 3, (1080 - 60) / 2 = 510px. The image is made square at that size.
            int unitW=(LocalDisplay.SCREEN_WIDTH_PIXELS-LocalDisplay.dp2px(20))/2;
            int r=LocalDisplay.dp2px(10);
            // Only the two top corners are rounded, since the text sits below the image.
            holder.mRebateImg.setRoundedCorners(r,r, 0, 0);
            RelativeLayout.LayoutParams paramImg=(RelativeLayout.LayoutParams)holder.mRebateImg.getLayoutParams();
            paramImg.width = unitW;
            paramImg.height = unitW;
            holder.mRebateImg.setLayoutParams(paramImg);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            if (isFinish) {
                footViewHolder.mFooterView.notifyLoadFinish();
            } else {
                footViewHolder.mFooterView.onLoading();
            }
        } else {
            // Only non-footer positions reach here, and they are all below mItemList.size(), so
            // get stays in range.
            SuperRebateDataHandle.SuperRebateItem item = mItemList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTitle.setText(item.name);

            Uri uri = Uri.parse(item.img);
            itemViewHolder.mRebateImg.setAnyImageURI(uri);

            itemViewHolder.mCurPrice.setText(item.rebatePrice);

            // INVISIBLE, not GONE, keeps the space for the divider and rebate text, so cells with
            // and without a rebate keep the same layout.
            if(TextUtils.isEmpty(item.dispayRebate)) {
                itemViewHolder.mSpLine.setVisibility(View.INVISIBLE);
                itemViewHolder.mDisplayRebate.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.mSpLine.setVisibility(View.VISIBLE);
                itemViewHolder.mDisplayRebate.setVisibility(View.VISIBLE);
                itemViewHolder.mDisplayRebate.setText(item.dispayRebate);
            }

            itemViewHolder.mOriPrice.setText(item.sourcePrice);
            // setFlags replaces every flag on this paint, leaving just strike-through and
            // anti-aliasing to draw the original price crossed out.
            itemViewHolder.mOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            itemViewHolder.mDisplaySales.setText(item.displaySales);

            // The tag is rebound on every bind, so a recycled view always carries its current
            // position for the shared listener.
            itemViewHolder.mTopView.setTag(position);
            itemViewHolder.mTopView.setOnClickListener(mClickListener);
        }
    }

    /**
     * One listener serves all cells. The size check skips a click whose stored position no longer
     * exists, for example after a first-page reload shortened the list.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();

            if(position < mItemList.size()) {
                SuperRebateDataHandle.SuperRebateItem item = mItemList.get(position);
                PageRouter.getInstance().gotoPage(item.src);

                AutoUserTrack.SuperHighRebatePage.triggerRebateItem(mCatName, item.nid, item.name);
            }
        }
    };

    @Override
    public int getItemCount() {
        // The + 1 is the footer row, so an empty list still shows one row.
        return mItemList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, whatever the list size.
        if (position == getItemCount() - 1) {
            return FootViewHolder.FOOT_TYPE;
        }else{
            return ItemViewHolder.ITEM_TYPE;
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder{
        public static final int FOOT_TYPE = 1;

        public ISLoadMoreFooterView mFooterView;

        public FootViewHolder(View itemView) {
            super(itemView);
            mFooterView = (ISLoadMoreFooterView)itemView.findViewById(R.id.social_footview_loadmore);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        public static final int ITEM_TYPE = 0;
        private View mTopView;
        private EtaoDraweeView mRebateImg;
        private ImageView mFlag;
        private TextView mTitle;
        private TextView mCurPrice;
        private ImageView mSpLine;
        private TextView mDisplayRebate;
        private TextView mOriPrice;
        private TextView mDisplaySales;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTopView = itemView;
            mRebateImg = (EtaoDraweeView)itemView.findViewById(R.id.super_rebate_item_img);
            mFlag = (ImageView)itemView.findViewById(R.id.super_rebate_item_flag);
            mTitle = (TextView)itemView.findViewById(R.id.super_rebate_item_title);
            mCurPrice = (TextView)itemView.findViewById(R.id.super_rebate_item_cur_price);
            mSpLine = (ImageView)itemView.findViewById(R.id.super_rebate_item_sp_line);
            mDisplayRebate = (TextView)itemView.findViewById(R.id.super_rebate_item_dispay_rebate);
            mOriPrice = (TextView)itemView.findViewById(R.id.super_rebate_item_ori_price);
            mDisplaySales = (TextView)itemView.findViewById(R.id.super_rebate_item_dipaly_sales);
        }

    }
}
