/*
 * Holds the accumulated list of items and renders them as rows followed by one footer row. The
 * activity calls setResult with each page, which replaces the list on the first page, appends
 * otherwise, and records whether more pages exist. The footer reads that flag when bound, showing
 * either a loading or a finished state. Each item row stores its position as a tag, so the shared
 * click listener can look up the item, open its link through PageRouter and record the click.
 */
package com.taobao.sns.app.newuser.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.newuser.dao.NewUserDataModel;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;
import com.xs.meteor.collection.Lists;

import java.util.List;

public class NewUserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewUserDataModel.NewUserItem> mItems = Lists.newArrayList();

    /**
     * True once a page reported no further pages; only the footer binding reads it.
     */
    private boolean isFinish;

    public void setResult(boolean isFirstPage, NewUserDataModel.NewUserResult result){
        // Set from every page, so the last page received decides the footer state.
        isFinish = !result.hasMore;
        if(isFirstPage) {
            mItems.clear();
        }
        mItems.addAll(result.items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Two view types: ITEM_TYPE gets the item layout, and any other type, meaning the footer,
        // gets the load-more footer layout.
        if(viewType == NewUserItemViewHolder.ITEM_TYPE) {
            View topView = inflater.inflate(R.layout.newuser_item_layout, viewGroup, false);
            holder = new NewUserItemViewHolder(topView);
        } else {
            View view = inflater.inflate(R.layout.social_footview_layout, viewGroup, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer state is only refreshed when the footer is rebound, which happens after the
        // activity calls notifyDataSetChanged.
        if(viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            if(isFinish) {
                holder.mFooterView.notifyLoadFinish();
            } else {
                holder.mFooterView.onLoading();
            }
        } else {
            NewUserItemViewHolder holder = (NewUserItemViewHolder) viewHolder;
            // A lone item is checked first so it gets the fully rounded background instead of the
            // top one. With 3 items, position 0 gets the top background, 1 plain white and 2 the
            // bottom background, while position 3 is the footer.
            if (mItems.size() == 1) {
                holder.mTopLayout.setBackgroundResource(R.drawable.newuser_item_layout_bg);
            } else if (position == 0) {
                holder.mTopLayout.setBackgroundResource(R.drawable.newuser_item_layout_top_bg);
            } else if (position == mItems.size() - 1) {
                holder.mTopLayout.setBackgroundResource(R.drawable.newuser_item_layout_bottom_bg);
            } else {
                holder.mTopLayout.setBackgroundColor(Color.WHITE);
            }
            // Positions reaching here are below mItems.size(), because the last position is always
            // the footer.
            NewUserDataModel.NewUserItem item = mItems.get(position);
            holder.mImg.setAnyImageURI(Uri.parse(item.img));
            holder.mTitle.setText(item.title);
            holder.mNowPrice.setText(item.nowPrice);
            holder.mOriPrice.setText(item.oriPrice);
            holder.mRebate.setText(item.rebate);
            holder.mSales.setText(item.sales);
            // The tag carries the position for mClickListener; when a holder is reused, rebinding
            // overwrites it.
            holder.mTopLayout.setTag(position);
            holder.mTopLayout.setOnClickListener(mClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every other position is an item.
        return (position == getItemCount() - 1)?FootViewHolder.FOOT_TYPE:NewUserItemViewHolder.ITEM_TYPE;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer)v.getTag();
            // Guards against a tag that points past the current list.
            if(pos < mItems.size()) {
                NewUserDataModel.NewUserItem item = mItems.get(pos);
                PageRouter.getInstance().gotoPage(item.src);
                // Click tracking uses a 1-based position, so the first row reports "1".
                AutoUserTrack.NewUserPage.triggerClick(String.valueOf(pos + 1), item.src);
            }
        }
    };

    public static class NewUserItemViewHolder extends RecyclerView.ViewHolder {

        public static final int ITEM_TYPE = 0;
        private View mTopLayout;
        private EtaoDraweeView mImg;
        private TextView mTitle;
        private TextView mNowPrice;
        private TextView mOriPrice;
        private TextView mRebate;
        private TextView mSales;

        public NewUserItemViewHolder(View itemView) {
            super(itemView);
            mTopLayout = itemView.findViewById(R.id.newuser_item_top_layout);
            mImg = (EtaoDraweeView) itemView.findViewById(R.id.newuser_item_img);
            mTitle = (TextView) itemView.findViewById(R.id.newuser_item_title);
            mNowPrice = (TextView) itemView.findViewById(R.id.newuser_item_now_price);
            mOriPrice = (TextView) itemView.findViewById(R.id.newuser_item_ori_price);
            mRebate = (TextView) itemView.findViewById(R.id.newuser_item_rebate);
            mSales = (TextView) itemView.findViewById(R.id.newuser_item_sales);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public static final int FOOT_TYPE = 1;

        private ISLoadMoreFooterView mFooterView;

        public FootViewHolder(View itemView) {
            super(itemView);
            mFooterView = (ISLoadMoreFooterView) itemView.findViewById(R.id.social_footview_loadmore);
        }
    }
}
