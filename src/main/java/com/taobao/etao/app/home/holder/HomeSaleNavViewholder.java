/*
 * Shows the sales navigation row. createView finds the countdown view and sets up a horizontal
 * RecyclerView with this holder's own NavAdapter. Each bind passes the whole item to the countdown
 * and hands the item's entry list to the adapter. A tap on an entry goes through one static
 * listener, which reads the entry from the view's tag and opens its src.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeFixColumnItem;
import com.taobao.etao.app.home.item.HomeSaleNavItem;
import com.taobao.etao.app.home.view.HomeSaleNavCountDownView;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sales navigation row: a countdown to the next sale over a horizontal strip of sale entries; a
 * tap on an entry opens its page.
 */
public class HomeSaleNavViewholder implements HomeBaseViewHolder<HomeSaleNavItem> {
    private HomeSaleNavCountDownView mCountDownView;
    /**
     * One adapter per holder, created with it and attached once in createView, so later binds only
     * swap its list.
     */
    private final NavAdapter mAdapter = new NavAdapter();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_sale_nav_layout, parent, false);
        mCountDownView = (HomeSaleNavCountDownView) view.findViewById(R.id.home_sale_nav_count_down);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.home_sale_nav_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onBindViewHolder(int position, HomeSaleNavItem item) {
        mCountDownView.notifyData(item);
        // The adapter reads the item's own list, not a copy, and notifyDataSetChanged redraws
        // every entry since nothing tells which ones changed.
        mAdapter.mItems = item.mItemList;
        mAdapter.notifyDataSetChanged();
    }

    private static class NavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty so getItemCount is zero before the first bind.
         */
        List<HomeFixColumnItem.Item> mItems = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EtaoDraweeView imageView = new EtaoDraweeView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = LocalDisplay.dp2px(80);
            // Every entry is an 80dp square cropped image, and its click listener is set once
            // here, at creation, rather than on each bind.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setOnClickListener(sListener);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HomeFixColumnItem.Item entry = mItems.get(position);
            EtaoDraweeView imageView = (EtaoDraweeView) holder.itemView;
            imageView.setAnyImageURI(Uri.parse(entry.img));
            // The tag is how the shared listener learns which entry was tapped; it is replaced on
            // every bind as views are recycled.
            imageView.setTag(entry);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static View.OnClickListener sListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeFixColumnItem.Item entry = UiUtils.getTag(v, HomeFixColumnItem.Item.class);
            if (entry != null) {
                PageRouter.getInstance().gotoPage(entry.src);
            }
        }
    };
}
