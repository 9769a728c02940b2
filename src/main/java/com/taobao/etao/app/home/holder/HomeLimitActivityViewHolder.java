/*
 * Shows a time-limited activity card. createView inflates the layout, finds the image and title,
 * and makes the holder the card's click listener. Each bind loads the image and title and keeps
 * the item's src for the tap.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeLimitActivityItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.EtaoDraweeView;

/**
 * Time-limited activity card: image and title; a tap opens the activity page.
 */
public class HomeLimitActivityViewHolder implements HomeBaseViewHolder<HomeLimitActivityItem>, View.OnClickListener {
    private EtaoDraweeView mImage;
    private TextView mTitle;
    private String mSrc;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_limit_activity_layout, parent, false);
        mImage = (EtaoDraweeView) view.findViewById(R.id.home_limit_activity_img);
        mTitle = (TextView) view.findViewById(R.id.home_limit_activity_title);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onBindViewHolder(int position, HomeLimitActivityItem item) {
        // Kept so onClick opens the page of the item last bound, not of one bound earlier to this
        // reused view.
        mSrc = item.src;
        mImage.setAnyImageURI(Uri.parse(item.img));
        mTitle.setText(item.title);
    }

    @Override
    public void onClick(View v) {
        PageRouter.getInstance().gotoPage(mSrc);
    }
}
