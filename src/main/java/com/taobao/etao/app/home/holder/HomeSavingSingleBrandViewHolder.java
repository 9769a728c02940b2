/*
 * Single-brand saving card: reuses the base card with its own layouts, adds the brand logo and
 * replaces the base click handling.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeSavingActivityBaseItem;
import com.taobao.etao.app.home.item.HomeSavingActivitySingleBrandItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeSavingSingleBrandViewHolder extends HomeSavingBaseViewHolder<HomeSavingActivitySingleBrandItem> {
    private EtaoDraweeView mMiddleBrandImage;
    private View mTopView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Delegates entirely to the base, which inflates the layout and runs this class's
        // initView.
        mTopView = super.createView(inflater, parent);
        return mTopView;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater) {
        super.initView(view, inflater);
        // Found after super.initView has attached the single-brand summary layout.
        mMiddleBrandImage = (EtaoDraweeView) view.findViewById(R.id.home_saving_singgle_middle_brand_pic);
    }

    @Override
    public void onBindViewHolder(int position, HomeSavingActivityBaseItem item) {
        super.onBindViewHolder(position, item);
        // The logo is loaded on top of everything the base bind sets.
        Uri uri = Uri.parse(item.logoUrl);
        mMiddleBrandImage.setImageURI(uri);
    }

    /**
     * Navigates to the link the base bind stored on the container's tag, without the base tracking
     * event.
     */
    @Override
    public void onClick(View v) {

        //跳转到活动页面
        if (v.getId() == R.id.home_saving_container) {
            String brandUrl = (String) v.getTag();
            PageRouter.getInstance().gotoPage( brandUrl);
        }

    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.home_views_saving_single_brand;
    }

    @Override
    protected int getBrandSummaryLayoutViewId() {
        return R.layout.home_saving_single_brand_summary;
    }
}
