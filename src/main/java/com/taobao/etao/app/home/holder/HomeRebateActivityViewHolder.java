/*
 * Home list row for a rebate promotion, showing a tag image, logo, main image, title, description,
 * prices and extra info. createView finds the views, strikes through the original price and sizes
 * the main image from the screen width. onBindViewHolder keeps the bound item and puts its link on
 * the root view as a tag. The click handler sends a tracking event with the current tab, link and
 * item name, then routes to the link.
 */
package com.taobao.etao.app.home.holder;

import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.dao.HomeItemInfo;
import com.taobao.etao.app.home.item.HomeRebateActivityItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeRebateActivityViewHolder implements HomeBaseViewHolder<HomeRebateActivityItem>, View.OnClickListener {

    private View mTopView;
    private EtaoDraweeView mTagImg, mLogo, mImage;
    private TextView mTitleTextView, mDesTextView, mCurrentPriceTextView, mOriginPriceTextView, mMoreInfoTextView;
    /**
     * Last bound item, read by onClick for its name; null until the first bind.
     */
    private HomeRebateActivityItem mItem;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.home_views_rebate_activity, null);
        initView(view);
        // Adds the strike-through flag while keeping the view's other paint flags.
        mOriginPriceTextView.setPaintFlags(mOriginPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Main image height follows a 718:330 width-to-height ratio, e.g. 1080 px wide gives
        // 1080*330/718 = 496 px after integer division.
        LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.SCREEN_WIDTH_PIXELS * 330 / 718);
        mImage.setLayoutParams(lyp);
        return view;
    }

    private void initView(View topView) {
        mTopView = topView;
        mTagImg = (EtaoDraweeView) topView.findViewById(R.id.home_views_rebate_activity_tag_img);
        mLogo = (EtaoDraweeView) topView.findViewById(R.id.home_views_rebate_activity_logo);
        mImage = (EtaoDraweeView) topView.findViewById(R.id.home_views_rebate_activity_image);
        mTitleTextView = (TextView) topView.findViewById(R.id.home_views_rebate_activity_title);
        mDesTextView = (TextView) topView.findViewById(R.id.home_views_rebate_activity_des);
        mCurrentPriceTextView = (TextView) topView.findViewById(R.id.home_views_rebate_activity_current_price);
        mOriginPriceTextView = (TextView) topView.findViewById(R.id.home_views_rebate_activity_origin_price);
        mMoreInfoTextView = (TextView) topView.findViewById(R.id.home_views_rebate_activity_more_info);
    }

    @Override
    public void onBindViewHolder(int position, HomeRebateActivityItem item) {
        mItem = item;
        // The root view carries the link, so a tap anywhere on the row routes to the bound item.
        mTopView.setTag(item.src);
        mTopView.setOnClickListener(this);

        Uri tagImg = Uri.parse(item.tagImg);
        mTagImg.setAnyImageURI(tagImg);

        Uri uriLogo = Uri.parse(item.logo);
        mLogo.setAnyImageURI(uriLogo);

        Uri uri = Uri.parse(item.img);
        mImage.setAnyImageURI(uri);

        mTitleTextView.setText(item.title);
        mDesTextView.setText(item.des);
        mCurrentPriceTextView.setText(item.currentPrice);
        // An original price equal to the current one is hidden as INVISIBLE, which keeps its
        // layout space so the row does not shift.
        if (item.currentPrice.equals(item.originPrice)) {
            mOriginPriceTextView.setVisibility(View.INVISIBLE);
        } else {
            mOriginPriceTextView.setVisibility(View.VISIBLE);
            mOriginPriceTextView.setText(item.originPrice);
        }
        mMoreInfoTextView.setText(item.moreInfo);
    }

    @Override
    public void onClick(View v) {
        String src = (String) v.getTag();
        // Tracking is skipped when no item is bound, but routing below still runs with the tag
        // value.
        if (mItem != null) {
            AutoUserTrack.HomePage.triggerRebateActivity(HomeItemInfo.sCurTab, src, mItem.name);
        }
        PageRouter.getInstance().gotoPage(src);
    }
}
