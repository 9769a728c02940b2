/*
 * Shows a column of activity images. createView inflates the container, each bind clears it and
 * adds one image per list entry, and a single shared listener opens the entry stored in the tapped
 * view's tag.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeActivityListItem;
import com.taobao.etao.app.home.item.HomeFixColumnItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;

/**
 * A column of activity images, rebuilt on every bind; a tap opens that activity's page.
 */
public class HomeActivityListViewHolder implements HomeBaseViewHolder<HomeActivityListItem> {
    private LinearLayout mContainer;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        mContainer = (LinearLayout) inflater.inflate(R.layout.home_activity_list_layout, parent, false);
        return mContainer;
    }

    @Override
    public void onBindViewHolder(int position, HomeActivityListItem item) {
        // Old images are removed first, because a reused holder would otherwise add a second set
        // below the first.
        mContainer.removeAllViews();
        int height = LocalDisplay.dp2px(100);
        for (HomeFixColumnItem.Item entry : item.mItemList) {
            EtaoDraweeView imageView = new EtaoDraweeView(mContainer.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAnyImageURI(Uri.parse(entry.img));
            imageView.setTag(entry);
            imageView.setOnClickListener(sListener);
            // Each image fills the width at 100dp high and is cropped to fit.
            mContainer.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * Static and stateless, so one instance serves every image of every holder. The entry comes
     * from the view's tag, and nothing opens when no entry comes back.
     */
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
