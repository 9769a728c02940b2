/*
 * Home list row showing a horizontal strip of round entry icons, each with a name.
 * onBindViewHolder rebuilds the child views only when the item count differs from the last bind;
 * otherwise it re-renders the existing ItemViewRender objects in place. Each render stores its
 * data item as the view tag. A shared static listener reads that tag to send a tracking event and
 * open the item's link.
 */
package com.taobao.etao.app.home.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeCircleNavItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeCircleNavViewHolder implements HomeBaseViewHolder<HomeCircleNavItem> {

    LinearLayout mContainer;
    /**
     * One render per child view of mContainer, kept in the same order as itemList.
     */
    private List<ItemViewRender> mRenderList;
    /**
     * The same params object is set on the root view and later on the container, so changing its
     * height affects both.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.home_views_circel_nav, null);
        mContainer = (LinearLayout) view.findViewById(R.id.home_views_circle_nav_container);
        mLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    @Override
    public void onBindViewHolder(int position, HomeCircleNavItem homeItem) {
        int len = homeItem.itemList.size();
        // Rebuilds only on first bind or when the count changes. A list of 0 items yields an empty
        // container and empty render list.
        if (mRenderList == null || mRenderList.size() != len) {
            int height, imageSize;
            // Exactly five entries use a smaller row of 95dp and 45dp icons; any other count uses
            // 100dp and 50dp.
            if (len == 5) {
                height = LocalDisplay.dp2px(95);
                imageSize = LocalDisplay.dp2px(45);
            } else {
                height = LocalDisplay.dp2px(100);
                imageSize = LocalDisplay.dp2px(50);
            }
            mLayoutParams.height = height;
            mContainer.setLayoutParams(mLayoutParams);

            mRenderList = new ArrayList<>(len);

            Context context = mContainer.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            mContainer.removeAllViews();
            for (int index = 0; index < len; index++) {
                ItemViewRender render = new ItemViewRender();
                View view = render.create(inflater, imageSize);
                mContainer.addView(view);
                mRenderList.add(render);
            }
        }
        // Renders are never built or destroyed here, and their count equals len, so index stays
        // within itemList.
        for (int index = 0; index < mRenderList.size(); index++) {
            mRenderList.get(index).render(homeItem.itemList.get(index));
        }
    }

    public static class ItemViewRender {
        View mView;
        TextView mNameTextView;
        EtaoDraweeView mLogoImageView;

        public View create(LayoutInflater inflater, int size) {
             mView = inflater.inflate(R.layout.home_views_circel_nav_item, null);
            mNameTextView = (TextView) mView.findViewById(R.id.home_views_circle_nav_item_text_view);
            mLogoImageView = (EtaoDraweeView) mView.findViewById(R.id.home_views_circle_nav_item_image);
            LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(size, size);
            mLogoImageView.setLayoutParams(lyp);
            // Weight 1 on every child shares the container width equally among the entries.
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1f);
            mView.setLayoutParams(viewLayoutParams);
            return mView;
        }

        void render(HomeCircleNavItem.Item item) {
            mNameTextView.setText(item.name);
            Uri uri = Uri.parse(item.img);
            mLogoImageView.setImageURI(uri);
            // The tag is what the shared listener reads back, so it must be set before a click can
            // be handled.
            mView.setTag(item);
            mView.setOnClickListener(sOnClickListener);
        }
    }

    private static View.OnClickListener sOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The item is null when the tag is missing or of another type, and then nothing
            // happens.
            HomeCircleNavItem.Item item = UiUtils.getTag(v, HomeCircleNavItem.Item.class);
            if (item != null) {
                AutoUserTrack.HomePage.triggerEntrycombo(item.index+"", item.src, item.navTab);

                // Links starting with the collect scheme or the sign-in page address also send a
                // separate collect tracking event.
                if (!TextUtils.isEmpty(item.src) &&
                        (item.src.startsWith("etao://ws-collect") || item.src.startsWith("http://awp.m.etao.com/h5/m-my/sign.html"))) {
                    AutoUserTrack.HomePage.triggerCollect();
                }

                PageRouter.getInstance().gotoPage(item.src);
            }
        }
    };
}
