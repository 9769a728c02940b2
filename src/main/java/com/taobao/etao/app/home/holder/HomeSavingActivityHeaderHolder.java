/*
 * Shows the header over the super-saving activities. createView inflates the layout and finds its
 * banner, icon and description images, and each bind loads the item's three image URLs into them.
 * The header has no click handling.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeSavingActivityHeaderItem;
import com.taobao.sns.views.EtaoDraweeView;

/**
 * Header over the super-saving activities: the banner with its icon and description images.
 */
public class HomeSavingActivityHeaderHolder implements HomeBaseViewHolder<HomeSavingActivityHeaderItem> {
    private EtaoDraweeView mBanner;
    private EtaoDraweeView mIcon;
    private EtaoDraweeView mDesc;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_saving_activity_header, parent, false);
        mBanner = (EtaoDraweeView) view.findViewById(R.id.home_saving_header_banner);
        mIcon = (EtaoDraweeView) view.findViewById(R.id.home_saving_header_icon);
        mDesc = (EtaoDraweeView) view.findViewById(R.id.home_saving_header_desc);
        return view;
    }

    @Override
    public void onBindViewHolder(int position, HomeSavingActivityHeaderItem item) {
        // Each URL is parsed with Uri.parse and loaded as is. createView must run first, because
        // the three views are null until then.
        mBanner.setAnyImageURI(Uri.parse(item.bannerImg));
        mIcon.setAnyImageURI(Uri.parse(item.iconImg));
        mDesc.setAnyImageURI(Uri.parse(item.descImg));
    }
}
