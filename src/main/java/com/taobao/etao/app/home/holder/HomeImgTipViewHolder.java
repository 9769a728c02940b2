/*
 * Home list row showing one rounded image that opens a link. Bind stores the link string as the
 * image's tag and loads the image. The click handler reads the tag back as a String and routes to
 * it.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeImgTipItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeImgTipViewHolder implements HomeBaseViewHolder<HomeImgTipItem>, View.OnClickListener {

    private View mTopView;
    private EtaoDraweeView mImg;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflating against the parent without attaching keeps the layout params declared in the
        // layout root.
        mTopView = layoutInflater.inflate(R.layout.home_img_tip_layout, viewGroup, false);
        mImg = (EtaoDraweeView) mTopView.findViewById(R.id.home_img_tip_img);
        float round = LocalDisplay.dp2px(5);
        mImg.setRoundedCorners(round, round, round, round);
        mImg.setOnClickListener(this);
        return mTopView;
    }

    @Override
    public void onBindViewHolder(int position, HomeImgTipItem item) {
        mImg.setTag(item.src);
        mImg.setAnyImageURI(Uri.parse(item.img));
    }

    @Override
    public void onClick(View v) {
        // Relies on onBindViewHolder having stored a String tag; before any bind the tag is null.
        String url = (String) v.getTag();
        PageRouter.getInstance().gotoPage(url);
    }
}
