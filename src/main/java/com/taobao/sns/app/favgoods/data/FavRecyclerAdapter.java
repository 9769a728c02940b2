/*
 * Feeds a RecyclerView with favourite items followed by one trailing footer row, which shows
 * either loading or finished. setResult replaces the list on a first page and appends otherwise,
 * and records whether more pages remain so the footer can show the right state on bind. Item rows
 * are styled by stock state. A tap opens the item through the page router, and a long press asks
 * to confirm a delete and then posts a FavDeleteReqEvent with the row position instead of removing
 * the item here. Row positions reach the listeners through each row view's tag.
 */
package com.taobao.sns.app.favgoods.data;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.app.favgoods.data.FavResultHandler.FavItem;
import com.taobao.sns.app.favgoods.data.FavResultHandler.FavResult;
import com.taobao.sns.app.favgoods.event.FavDeleteReqEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreFooterView;
import com.xs.meteor.collection.Lists;

import java.util.List;

public class FavRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter positions 0 to size-1 map straight onto this list, and the footer sits at position
     * size.
     */
    private List<FavItem> mFavItems = Lists.newArrayList();
    private int mNoGoodsColor;
    private int mHaveGoodsColor;
    /**
     * Set from the last page's hasNext; when true the footer shows the finished state instead of
     * loading.
     */
    private boolean isFinish;
    /**
     * Chooses which URL a tap opens: originUrl when true, jumpTo otherwise.
     */
    private boolean isOpen;

    public FavRecyclerAdapter(boolean isFlagOpen) {
        this.mHaveGoodsColor = ISBaseApplication.context.getResources().getColor(R.color.is_fav_have_goods);
        this.mNoGoodsColor = ISBaseApplication.context.getResources().getColor(R.color.is_fav_no_goods);
        this.isOpen = isFlagOpen;
    }

    /**
     * Does not notify the RecyclerView, so the caller must refresh the view after calling this.
     */
    public void setResult(boolean isFirstPage, FavResult result) {
        if (isFirstPage) {
            mFavItems.clear();
        }
        isFinish = !result.hasNext;
        mFavItems.addAll(result.mFavItems);
    }

    public List<FavItem> getFavItems() {
        return mFavItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, which gives FOOT_TYPE only for the last position.
        if (viewType == FootViewHolder.FOOT_TYPE) {
            View view = inflater.inflate(R.layout.social_footview_layout, parent, false);
            holder = new FootViewHolder(view);
        } else {
            holder = new ItemViewHolder(inflater.inflate(R.layout.fav_feed_item_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            if (isFinish) {
                viewHolder.mFooterView.notifyLoadFinish();
            } else {
                viewHolder.mFooterView.onLoading();
            }
        } else {
            // Safe to index directly because the footer is always the last position and is handled
            // above.
            final FavItem item = mFavItems.get(position);
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Out-of-stock branch: every price, rebate and source field is cleared because holders
            // are recycled and may still show values from an in-stock item.
            if (!item.isHaveGoods) {
                viewHolder.mDoubule11Title.setVisibility(View.GONE);
                viewHolder.mTitle.setTextColor(mNoGoodsColor);
                viewHolder.mTitle.setText(item.title);
                Uri uri = Uri.parse(item.pic);
                viewHolder.mFeedImg.setImageURI(uri);
                viewHolder.mGoodState.setVisibility(View.VISIBLE);
                viewHolder.mFinalPrice.setText("");
                viewHolder.mOriPrice.setText("");
                viewHolder.mExtraInfo.setText("");
                viewHolder.mSuperRebate.setVisibility(View.GONE);
                viewHolder.mFrom.setText("");
                // The tap listener is removed but the long press is kept, so an out-of-stock item
                // can be deleted but not opened.
                viewHolder.mTopView.setTag(position);
                viewHolder.mTopView.setOnClickListener(null);
                viewHolder.mTopView.setLongClickable(true);
                viewHolder.mTopView.setOnLongClickListener(mLongClickListener);

            } else {
                Uri uri = Uri.parse(item.pic);
                viewHolder.mFeedImg.setImageURI(uri);
                // flagWidth is non-zero only when FavItem found a usable badge, so zero hides any
                // badge left over from a recycled row.
                if (item.flagWidth == 0) {
                    viewHolder.mDoubule11Title.setVisibility(View.GONE);
                } else {
                    viewHolder.mDoubule11Title.setVisibility(View.VISIBLE);
                    // Sizes the badge to the pixel width that FavItem computed, matching the blank
                    // padding it put in front of the title.
                    viewHolder.mDoubule11Title.getLayoutParams().width = item.flagWidth;
                    viewHolder.mDoubule11Title.setAnyImageURI(Uri.parse(item.flagUrl));
                }
                viewHolder.mTitle.setVisibility(View.VISIBLE);
                viewHolder.mTitle.setTextColor(mHaveGoodsColor);
                viewHolder.mTitle.setText(item.title);

                viewHolder.mGoodState.setVisibility(View.INVISIBLE);

                viewHolder.mFinalPrice.setText("￥" + item.currentPrice);
                String oriPriceInfo;

                // Compares the raw strings, so "10" against "10.0" still shows a struck-through
                // original price.
                if (item.currentPrice.equals(item.oriPrice)) {
                    viewHolder.mOriPrice.setText("");
                } else {
                    viewHolder.mOriPrice.setText("￥" + item.oriPrice);
                    // setFlags replaces the paint's flags with strike-through plus anti-aliasing.
                    viewHolder.mOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                // A rebate of exactly "0" shows no rebate label; any other value is wrapped into
                // the label text.
                if ("0".equals(item.rebateSaving)) {
                    oriPriceInfo = "";
                } else {
                    oriPriceInfo = "返" + item.rebateSaving + "集分宝";
                }
                viewHolder.mExtraInfo.setText(oriPriceInfo);
                // Only rebateDisplayType "2" shows the super-rebate image.
                boolean isSuperRebate = "2".equals(item.rebateDisplayType);
                if (isSuperRebate) {
                    viewHolder.mSuperRebate.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mSuperRebate.setVisibility(View.GONE);
                }
                // The bind-time position is stored in the tag, and both listeners read it back to
                // find the item.
                viewHolder.mTopView.setTag(position);
                viewHolder.mTopView.setOnClickListener(mClickListener);
                viewHolder.mTopView.setLongClickable(true);
                viewHolder.mTopView.setOnLongClickListener(mLongClickListener);
            }
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position at the last bind, so it points at the right item only while
            // the list has not changed since.
            int index = (int) v.getTag();
            FavItem item = mFavItems.get(index);
            if (isOpen) {
                PageRouter.getInstance().gotoPage(item.originUrl);
            } else {
                PageRouter.getInstance().gotoPage(item.jumpTo);
            }
            AutoUserTrack.CollectPage.triggerItem(item.nid);

        }
    };

    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // pos is captured when the dialog opens; the confirm button looks the item up with it
            // later.
            final int pos = (int) v.getTag();

            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setMessage("确认删除吗");
            builder.setTitle("删除");

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Nothing is removed here; the event carries nid and pos so the delete request
                    // and its result event can identify the row.
                    FavItem item = mFavItems.get(pos);

                    FavDeleteReqEvent event = new FavDeleteReqEvent();
                    event.nid = item.nid;
                    event.mPos = pos;
                    AutoUserTrack.CollectPage.triggerDelete(item.nid);
                    EventCenter.getInstance().post(event);

                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
            // Returning true consumes the long press so no click fires after it.
            return true;
        }
    };

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with an empty list the count is 1, so position 0
        // is the footer.
        return (position == getItemCount() -1) ? FootViewHolder.FOOT_TYPE : ItemViewHolder.ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer row.
        return mFavItems.size() + 1;
    }


    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private ISLoadMoreFooterView mFooterView;
        public final static int FOOT_TYPE = 2;

        public FootViewHolder(View itemView) {
            super(itemView);
            mFooterView = (ISLoadMoreFooterView) itemView.findViewById(R.id.social_footview_loadmore);
        }

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private EtaoDraweeView mFeedImg;
        private EtaoDraweeView mDoubule11Title;
        private TextView mTitle;
        private TextView mGoodState;
        private TextView mFinalPrice;
        private TextView mOriPrice;
        private TextView mExtraInfo;
        private TextView mFrom;
        private ImageView mSuperRebate;
        private View mTopView;
        public final static int ITEM_TYPE = 1;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTopView = itemView;
            mFeedImg = (EtaoDraweeView) itemView.findViewById(R.id.fav_feed_img);
            mSuperRebate = (ImageView) itemView.findViewById(R.id.fav_feed_super_rebate);
            mDoubule11Title = (EtaoDraweeView) itemView.findViewById(R.id.fav_feed_double11);
            mTitle = (TextView) itemView.findViewById(R.id.fav_feed_title);
            mGoodState = (TextView) itemView.findViewById(R.id.fav_goods_state);
            mFinalPrice = (TextView) itemView.findViewById(R.id.fav_feed_final_price);
            mOriPrice = (TextView) itemView.findViewById(R.id.fav_feed_ori_price);
            mExtraInfo = (TextView) itemView.findViewById(R.id.fav_feed_extra_info);
            mFrom = (TextView) itemView.findViewById(R.id.fav_feed_from);
        }
    }

}
