/*
 * Home list row with a fixed grid of four rounded, center-cropped images. createView gathers the
 * four image views into a list, styles them, and gives them one static click listener. It then
 * sets the container height from the list content width and side margins. onBindViewHolder loads
 * up to four images and stores each data item as the view's tag. The listener reads the tag to
 * open the link and send a tracking event.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeFixColumnItem;
import com.taobao.sns.Constants;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeFixColumnViewHolder implements HomeBaseViewHolder<HomeFixColumnItem> {

    LinearLayout mContainer;
    EtaoDraweeView mImageView1, mImageView2, mImageView3, mImageView4;

    /**
     * Holds exactly four views in display order once createView has run; bind indexes into it.
     */
    private List<EtaoDraweeView> mImageViewList = new ArrayList<>(4);

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View mView = layoutInflater.inflate(R.layout.home_views_fix_column, null);
        initView(mView);

        // Added after initView so the list holds the found views, not nulls.
        mImageViewList.add(mImageView1);
        mImageViewList.add(mImageView2);
        mImageViewList.add(mImageView3);
        mImageViewList.add(mImageView4);

        float size = LocalDisplay.dp2px(5);
        for (int i = 0; i < mImageViewList.size(); i++) {
            EtaoDraweeView imageView = mImageViewList.get(i);
            imageView.setRoundedCorners(size);
            imageView.setOnClickListener(sOnClickListener);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Height scales with content width at 718:335, e.g. a content width of 718 px gives 335
        // px. Multiplying before dividing keeps integer precision.
        FrameLayout.LayoutParams lyp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constants.SIZE_LIST_CONTENT * 335 / 718);
        mContainer.setLayoutParams(lyp);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Constants.SIZE_LIST_MARGIN,0,Constants.SIZE_LIST_MARGIN,0);
        mView.setLayoutParams(layoutParams);

        return mView;
    }

    private void initView(View topView) {
        mContainer = (LinearLayout) topView.findViewById(R.id.home_views_fox_column_container);
        mImageView1 = (EtaoDraweeView) topView.findViewById(R.id.home_views_fix_column_image1);
        mImageView2 = (EtaoDraweeView) topView.findViewById(R.id.home_views_fix_column_image2);
        mImageView3 = (EtaoDraweeView) topView.findViewById(R.id.home_views_fix_column_image3);
        mImageView4 = (EtaoDraweeView) topView.findViewById(R.id.home_views_fix_column_image4);
    }

    @Override
    public void onBindViewHolder(int position, HomeFixColumnItem homeItem) {
        // With fewer than four data items the extra views keep their previous image and tag; extra
        // data beyond four is ignored.
        int len = Math.min(mImageViewList.size(), homeItem.imageList.size());
        for (int idx = 0; idx < len; idx++) {
            HomeFixColumnItem.Item dataItem = homeItem.imageList.get(idx);
            EtaoDraweeView imageView = mImageViewList.get(idx);
            Uri uri = Uri.parse(dataItem.img);
            imageView.setAnyImageURI(uri);
            // The tag links a view to its data for the shared click listener.
            imageView.setTag(dataItem);
        }
    }

    private static View.OnClickListener sOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeFixColumnItem.Item item = UiUtils.getTag(v, HomeFixColumnItem.Item.class);
            if (item != null) {
                PageRouter.getInstance().gotoPage(item.src);
                // Index is reported as a 1-based position, so the first image is sent as "1".
                AutoUserTrack.HomePage.triggerFixColumn(item.navTab , item.src , String.valueOf(item.index+1));
            }
        }
    };
}
