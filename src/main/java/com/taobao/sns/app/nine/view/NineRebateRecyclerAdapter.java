/*
 * Adapter for the item grid. It holds the items gathered so far plus one trailing footer row,
 * which shows loading or finished depending on the last result's hasMore. Each item row shows the
 * image, prices, rebate text and sales, and a tap routes to the item's src through PageRouter and
 * tracks it with the category value. Callers must call notifyDataSetChanged after setResult, as
 * the fragment does.
 */
package com.taobao.sns.app.nine.view;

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
import com.taobao.sns.app.nine.dao.NineRebateDataModel;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;
import com.xs.meteor.collection.Lists;

import java.util.List;

public class NineRebateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NineRebateDataModel.NineRebateItem> mItemList = Lists.newArrayList();

    private String mNavTab;
    /**
     * mCatName holds the category value the fragment passes in, and it is sent with each
     * item-click tracking event.
     */
    private String mCatName;

    /**
     * isFinish is true when the latest result reported no more pages. It makes the footer show the
     * finished state instead of loading.
     */
    private boolean isFinish;

    public NineRebateRecyclerAdapter(String navTab, String catName) {
        mNavTab = navTab;
        mCatName = catName;
    }

    /**
     * A first page clears the old items before adding the new ones. Later pages append, so two
     * pages of 20 give 40 items.
     */
    public void setResult(boolean isFirstPage, NineRebateDataModel.NineRebateResult result) {
        isFinish = !result.hasMore;

        if (isFirstPage) {
            mItemList.clear();
        }

        mItemList.addAll(result.mItemList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == FootViewHolder.FOOT_TYPE) {
            view = inflater.inflate(R.layout.social_footview_layout, parent, false);
            holder =  new FootViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.super_rebate_item, parent, false);
            ItemViewHolder itemHolder = new ItemViewHolder(view);
            holder = itemHolder;

            // Screen width minus dp2px(20), halved for two columns. With a 1080-pixel screen and
            // dp2px(20) at 60, each image is 510 by 510 pixels.
            int width = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(20))/2;
            int radius = LocalDisplay.dp2px(10);
            // Two corners get the 10dp radius and the other two stay square.
            itemHolder.mRebateImg.setRoundedCorners(radius, radius, 0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)itemHolder.mRebateImg.getLayoutParams();
            params.width = width;
            params.height = width;
            itemHolder.mRebateImg.setLayoutParams(params);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder)holder;

            // The footer reflects only the most recent setResult call.
            if (isFinish) {
                viewHolder.mFooterView.notifyLoadFinish();
            } else {
                viewHolder.mFooterView.onLoading();
            }

        } else {

            // Position is always below the item count here, because the footer takes the last
            // position.
            NineRebateDataModel.NineRebateItem item = mItemList.get(position);

            ItemViewHolder viewHolder = (ItemViewHolder)holder;
            viewHolder.mTitle.setText(item.name);
            Uri uri = Uri.parse(item.img);
            viewHolder.mRebateImg.setAnyImageURI(uri);

            viewHolder.mCurPrice.setText(item.rebatePrice);

            if (TextUtils.isEmpty(item.dispayRebate)) {
                viewHolder.mSpLine.setVisibility(View.INVISIBLE);
                viewHolder.mDisplayRebate.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mSpLine.setVisibility(View.VISIBLE);
                viewHolder.mDisplayRebate.setVisibility(View.VISIBLE);
                viewHolder.mDisplayRebate.setText(item.dispayRebate);
            }

            viewHolder.mOriPrice.setText(item.sourcePrice);
            // setFlags replaces every paint flag, so anti-aliasing is set again along with the
            // strike-through.
            viewHolder.mOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            viewHolder.mDisplaySales.setText(item.displaySales);
            // The tag stores the row position for the shared click listener, which reads it back
            // as an Integer.
            viewHolder.mTopView.setTag(position);
            viewHolder.mTopView.setOnClickListener(mClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is at least 1 even with no items.
        return mItemList.size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // With 40 items the count is 41, so position 40 is the footer and positions 0 to 39 are
        // items.
        return position == getItemCount()-1 ? FootViewHolder.FOOT_TYPE : ItemViewHolder.ITEM_TYPE;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer index = (Integer)v.getTag();

            // The check ignores a tag left pointing past the current items, for example after a
            // refresh shrank the list.
            if (index < mItemList.size()) {
                NineRebateDataModel.NineRebateItem item = mItemList.get(index);

                PageRouter.getInstance().gotoPage(item.src);

                AutoUserTrack.EtaoninePage.triggerRebateItem(mCatName, item.nid,  item.name);
            }
        }
    };

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The type values 0 and 1 are how onCreateViewHolder and the fragment's span lookup tell
         * items from the footer.
         */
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

    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public ISLoadMoreFooterView mFooterView;

        public static final int FOOT_TYPE  = 1;

        public FootViewHolder(View itemView) {
            super(itemView);
            mFooterView = (ISLoadMoreFooterView) itemView.findViewById(R.id.social_footview_loadmore);
        }
    }
}
