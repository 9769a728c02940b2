/*
 * Extends the home list adapter with a load-more footer placed after the items of a non-empty
 * list. getItemCount adds one slot and getItemViewType reports FOOT_TYPE for that last slot.
 * onCreateViewHolder and onBindViewHolder route that type to FootViewHolder and delegate every
 * other type to the base adapter. The footer shows a loading or a finished state depending on
 * isFinish.
 */
package com.taobao.etao.app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.sns.views.base.ISLoadMoreFooterView;

public class HomeBottomRecyclerAdapter extends HomeRecyclerAdapter {

    public boolean isFinish;

    /**
     * Only stores the flag and triggers no rebind; the footer shows the new state the next time it
     * is bound.
     */
    public void notifyFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType == FootViewHolder.FOOT_TYPE) {
            View view = inflater.inflate(R.layout.home_foot_info_layout, viewGroup, false);
            holder = new FootViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            if (isFinish) {
                holder.mFooterView.notifyLoadFinish();
            } else {
                holder.mFooterView.onLoading();
            }
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Position 0 is never the footer. With 5 items the count is 6 and position 5 becomes
        // FOOT_TYPE, replacing the 0 the base adapter returns for an out-of-range position.
        if (position > 0) {
            int itemType = -1;
            if (position == getItemCount() - 1) {
                itemType = FootViewHolder.FOOT_TYPE;
            }
            if (itemType != -1) {
                type = itemType;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        int total = super.getItemCount();
        // An empty list stays at zero, so no footer appears before any item has been added.
        if (total != 0) {
            total++;
        }
        return total;
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reserved footer type; it has to differ from every view type carried by HomeItemInfo
         * entries or those rows would be routed to the footer.
         */
        public static final int FOOT_TYPE = 9999;
        public ISLoadMoreFooterView mFooterView;

        public FootViewHolder(View itemView) {
            super(itemView);
            mFooterView = (ISLoadMoreFooterView) itemView.findViewById(R.id.home_footview_loadmore);
        }
    }
}
