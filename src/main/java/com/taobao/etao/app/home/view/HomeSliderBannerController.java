/*
 * Binds a HomeSliderBanner to an adapter whose list of items can be replaced, then refreshes and
 * restarts the banner on each call to play. managerBanner must run before play, because play uses
 * the banner set there. The adapter reads mItems only when it builds pages, so swapping the list
 * and notifying is enough to change them.
 */
package com.taobao.etao.app.home.view;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.taobao.sns.views.EtaoDraweeView;

import in.srain.cube.views.banner.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives one HomeSliderBanner: each play shows the given banners as images, one dot each, and
 * starts the automatic sliding. A tap on an image runs its banner's onClick.
 */
public class HomeSliderBannerController {

    private HomeSliderBanner mSliderBanner;
    /**
     * Starts empty, so getCount returns 0 before the first play. play then stores the caller's
     * list itself and reads it directly.
     */
    private List<HomeSliderBannerItem> mItems = new ArrayList<>();

    private final BannerAdapter mAdapter = new BannerAdapter() {
        @Override
        public View getView(LayoutInflater layoutInflater, int position) {
            final HomeSliderBannerItem item = mItems.get(position);
            EtaoDraweeView imageView = new EtaoDraweeView(layoutInflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAnyImageURI(Uri.parse(item.image));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick(v);
                }
            });
            return imageView;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }
    };

    public void managerBanner(HomeSliderBanner sliderBanner) {
        mSliderBanner = sliderBanner;
        mSliderBanner.setAdapter(mAdapter);
    }

    public void play(List<HomeSliderBannerItem> items) {
        // A null list becomes an empty one, so the adapter and the dot count see zero pages
        // instead of failing.
        mItems = items == null ? new ArrayList<HomeSliderBannerItem>() : items;
        mAdapter.notifyDataSetChanged();
        mSliderBanner.setDotNum(mItems.size());
        mSliderBanner.beginPlay();
    }
}
