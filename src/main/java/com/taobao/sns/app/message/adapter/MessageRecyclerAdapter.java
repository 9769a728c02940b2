/*
 * Adapts discount messages to a RecyclerView, with one extra footer row after the last message.
 * setResult fills the list and the has-more flag, and the caller must notify the adapter itself.
 * The footer shows the loading state while more pages remain and the finished state once none do.
 */
package com.taobao.sns.app.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.message.dao.MsgDiscountDataHandle;
import com.taobao.sns.app.message.view.MsgRecyclerViewHolderFactor;
import com.taobao.sns.router.PageRouter;
import com.xs.meteor.collection.Lists;

import java.util.List;

/**
 * Discount messages with a load-more footer as the last row. A tap opens the message's url.
 */
public class MessageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MsgDiscountDataHandle.Item> mItemList = Lists.newArrayList();
    /**
     * True once a result says no more pages remain, and it decides which state the footer shows.
     */
    private boolean isFinish;

    /**
     * A first page replaces the list and later pages append; does not notify.
     */
    public void setResult(boolean isFirst, MsgDiscountDataHandle.Result result) {
        isFinish = !result.hasMore;
        if (isFirst) {
            // A first page clears the earlier messages, so a reload does not append to the old
            // list.
            mItemList.clear();
        }
        mItemList.addAll(result.mItemList);
    }

    @Override
    public int getItemViewType(int position) {
        // Position mItemList.size() is the footer. With 5 messages, positions 0 to 4 are messages
        // and 5 is the footer.
        return position == mItemList.size() ? MsgRecyclerViewHolderFactor.MSG_FOOTVIEW_TYPE
                : MsgRecyclerViewHolderFactor.MSG_DISCOUNT_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == MsgRecyclerViewHolderFactor.MSG_FOOTVIEW_TYPE) {
            return new MsgRecyclerViewHolderFactor.FootViewHolder(inflater.inflate(R.layout.social_footview_layout, parent, false));
        }
        return new MsgRecyclerViewHolderFactor.MsgDiscountViewHolder(inflater.inflate(R.layout.msg_discount_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgRecyclerViewHolderFactor.FootViewHolder) {
            MsgRecyclerViewHolderFactor.FootViewHolder footViewHolder = (MsgRecyclerViewHolderFactor.FootViewHolder) holder;
            if (isFinish) {
                footViewHolder.mFooterView.notifyLoadFinish();
            } else {
                footViewHolder.mFooterView.notifyLoading();
            }
            return;
        }
        // Only positions of messages reach this line, and they are always below mItemList.size().
        final MsgDiscountDataHandle.Item item = mItemList.get(position);
        MsgRecyclerViewHolderFactor.MsgDiscountViewHolder itemHolder = (MsgRecyclerViewHolderFactor.MsgDiscountViewHolder) holder;
        itemHolder.mTitle.setText(item.title);
        itemHolder.mContent.setText(item.mainContent);
        itemHolder.mDiscountTime.setText(item.displayDate);
        itemHolder.mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message without a url ignores the tap.
                if (!TextUtils.isEmpty(item.jumpUrl)) {
                    PageRouter.getInstance().gotoPage(item.jumpUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one more than the number of messages, so an empty list still shows the footer.
        return mItemList.size() + 1;
    }
}
