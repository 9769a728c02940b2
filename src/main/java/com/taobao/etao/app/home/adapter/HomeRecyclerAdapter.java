/*
 * Backs the home list with one list of HomeItemInfo entries, each carrying a view type, an
 * expected item class and the item data. notifyTopResult and notifyBottomResult append the top or
 * bottom items of a HomeResult, clearing first on the first page. Neither method notifies
 * RecyclerView of the change. onCreateViewHolder asks HomeItemInfo for a holder matching the view
 * type and wraps it, falling back to a default layout. onBindViewHolder then passes the entry's
 * item to that wrapped holder.
 */
package com.taobao.etao.app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.dao.HomeItemInfo;
import com.taobao.etao.app.home.dao.HomeResult;
import com.taobao.etao.app.home.holder.HomeBaseViewHolder;
import com.taobao.etao.app.home.holder.HomeDefaultViewHolder;
import com.taobao.etao.app.home.holder.HomeRecyclerViewHolder;
import com.taobao.etao.app.home.item.HomeBaseItem;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List order equals adapter position; subclasses may report rows past its end, such as the
     * bottom adapter's footer.
     */
    private List<HomeItemInfo> mHomeItemInfos = new ArrayList<>();

    public void notifyTopResult(boolean isFirstPage, HomeResult homeResult) {
        if (isFirstPage) {
            mHomeItemInfos.clear();
        }
        mHomeItemInfos.addAll(homeResult.homeTopItems);
    }

    public void notifyBottomResult(boolean isFirstPage, HomeResult homeResult) {
        if (isFirstPage) {
            mHomeItemInfos.clear();
        }
        mHomeItemInfos.addAll(homeResult.homeBottomItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder holder;
        HomeBaseViewHolder homeBase = HomeItemInfo.createHomeItemViewHolder(viewType);

        // A null holder from HomeItemInfo means the view type has no matching holder, so a default
        // layout is inflated to keep the list rendering.
        if (homeBase != null) {
            View topView = homeBase.createView(inflater, viewGroup);
            holder = new HomeRecyclerViewHolder(topView, homeBase);
        } else {
            View topView = inflater.inflate(R.layout.home_default_view_holder, viewGroup, false);
            holder = new HomeDefaultViewHolder(topView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Default holders receive no data.
        if (viewHolder instanceof HomeRecyclerViewHolder) {
            HomeRecyclerViewHolder holder = (HomeRecyclerViewHolder) viewHolder;
            HomeItemInfo itemInfo = mHomeItemInfos.get(position);
            HomeBaseItem baseItem = itemInfo.homeBaseItem;
            // Skips binding when the data is missing or its runtime class differs from the class
            // the entry declares, so a holder never receives an item of another kind.
            if (baseItem == null || baseItem.getClass() != itemInfo.viewClass) {
                return;
            }

            // An exception from one row's binding is caught here and does not propagate out of the
            // adapter.
            try {
                holder.mHomeBaseViewHolder.onBindViewHolder(position, baseItem);
            } catch (Exception e) {

            }
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions map to type 0, including the -1 asked for by the decorations and
        // the footer slot of the bottom adapter.
        return position < 0 || position >= mHomeItemInfos.size() ? 0 : mHomeItemInfos.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mHomeItemInfos.size();
    }
}
