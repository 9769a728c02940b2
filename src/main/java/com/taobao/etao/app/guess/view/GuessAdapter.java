/*
 * Feeds a RecyclerView with guess items followed by exactly one footer row. setResult replaces the
 * list for a first page or appends to it for a later page. It also records whether more pages
 * exist, which the footer shows as loading or finished. setResult does not notify the
 * RecyclerView, so changes appear only after the caller notifies the adapter. Every item row
 * shares one click listener. The listener reads the row position from the view tag and opens the
 * item's src through PageRouter.
 */
package com.taobao.etao.app.guess.view;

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

import com.taobao.etao.app.R;
import com.taobao.etao.app.guess.dao.GuessDataModel;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class GuessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GuessDataModel.NineRebateItem> mItemList;
    /**
     * Starts false, so the footer shows loading before any result arrives.
     */
    private boolean isFinish = false;
    private String mCatName;
    private String mNavTab;

    public GuessAdapter(String navTab , String curCat){
        mItemList = new ArrayList<GuessDataModel.NineRebateItem>();
        mNavTab = navTab;
        mCatName = curCat;
    }

    public void setResult(boolean isFirstPage, GuessDataModel.GuessResult result){
        // For example, a first page with has_more "1" clears the list and adds its items; a later
        // page with has_more "0" appends and switches the footer to finished.
        isFinish = !result.hasMore;
        if(isFirstPage){
            mItemList.clear();
        }
        mItemList.addAll(result.mItemList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder resultHolder = null;
        if(viewType == FootViewHolder.FOOT_TYPE){
            View view = layoutInflater.inflate(R.layout.guess_footview_layout, parent, false);
             resultHolder = new FootViewHolder(view);
        }
        else {
            View view = layoutInflater.inflate(R.layout.guess_recyclerview_item, parent, false);
            ItemViewHolder item = new ItemViewHolder(view);
            resultHolder = item;
            // Two image columns share the screen width minus 20dp; for example, on a 1080px screen
            // where dp2px(20) is 60, each image is 510px wide.
            int width = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(20)) / 2;
            int raduis = LocalDisplay.dp2px(10);
            // Only the top two corners are rounded.
            item.mRebateImg.setRoundedCorners(raduis, raduis, 0, 0);
            RelativeLayout.LayoutParams imgPara = (RelativeLayout.LayoutParams) item.mRebateImg.getLayoutParams();
            imgPara.width = width;
            // The image is forced square at the column width.
            imgPara.height = width;
            item.mRebateImg.setLayoutParams(imgPara);
        }

        return resultHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof FootViewHolder){
            FootViewHolder footView = (FootViewHolder) holder;
            if(isFinish){
                footView.mFooterView.notifyLoadFinish();
            }
            else{
                footView.mFooterView.onLoading();
            }
        }
        else{
            // position is always below mItemList.size() here, because only the last position is
            // the footer.
            GuessDataModel.NineRebateItem item = mItemList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTitle.setText(item.name);
            Uri uri = Uri.parse(item.img);
            itemViewHolder.mRebateImg.setAnyImageURI(uri);
            itemViewHolder.mCurPrice.setText(item.rebatePrice);
            // Holders are recycled, so both branches set visibility explicitly. INVISIBLE keeps
            // the row layout unchanged when there is no rebate text.
            if(TextUtils.isEmpty(item.dispayRebate)){
                itemViewHolder.mSpLine.setVisibility(View.INVISIBLE);
                itemViewHolder.mDisplayRebate.setVisibility(View.INVISIBLE);
            }
            else{
                itemViewHolder.mSpLine.setVisibility(View.VISIBLE);
                itemViewHolder.mDisplayRebate.setVisibility(View.VISIBLE);
                itemViewHolder.mDisplayRebate.setText(item.dispayRebate);
            }
            itemViewHolder.mOriPrice.setText(item.sourcePrice);
            // setFlags replaces all paint flags, keeping anti-aliasing and striking through the
            // original price.
            itemViewHolder.mOriPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            itemViewHolder.mDisplaySales.setText(item.displaySales);
            // The position stored here is what the shared listener uses to find the item.
            itemViewHolder.mTopView.setTag(position);
            itemViewHolder.mTopView.setOnClickListener(mClickListener);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer index = (Integer) v.getTag();
            // The bounds check guards against a tag left from before the list shrank, for example
            // after a first-page clear.
            if(index < mItemList.size()){
                GuessDataModel.NineRebateItem item = mItemList.get(index);
                PageRouter.getInstance().gotoPage(item.src);
            }

        }
    };

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one row.
        return mItemList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, and every other position is an item.
        return position==(getItemCount()-1) ? FootViewHolder.FOOT_TYPE : ItemViewHolder.ITEM_TYPE;
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder{
        public static final int FOOT_TYPE = 1;
        public ISLoadMoreFooterView mFooterView;
        public FootViewHolder(View itemView) {
            super(itemView);
            mFooterView = (ISLoadMoreFooterView) itemView.findViewById(R.id.guess_footview_loadmore);
        }
    }

    /**
     * Holds the views of one item row; mTopView is the whole row and receives clicks.
     */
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
            mRebateImg = (EtaoDraweeView) itemView.findViewById(R.id.guess_item_img);
            mFlag = (ImageView) itemView.findViewById(R.id.guess_item_flag);
            mTitle = (TextView) itemView.findViewById(R.id.guess_item_title);
            mCurPrice = (TextView) itemView.findViewById(R.id.guess_item_cur_price);
            mSpLine = (ImageView) itemView.findViewById(R.id.guess_item_sp_line);
            mDisplayRebate = (TextView) itemView.findViewById(R.id.guess_item_dispay_rebate);
            mOriPrice = (TextView) itemView.findViewById(R.id.guess_item_ori_price);
            mDisplaySales = (TextView) itemView.findViewById(R.id.guess_item_dipaly_sales);
        }
    }

}
