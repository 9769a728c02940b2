/*
 * Home list row that shows a sliding banner. createView inflates the layout and hands the banner
 * view to a new controller once. Each bind passes the item's banner list to that same controller.
 */
package com.taobao.etao.app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeBannerItem;
import com.taobao.etao.app.home.view.HomeSliderBanner;
import com.taobao.etao.app.home.view.HomeSliderBannerController;

public class HomeBannerViewHolder implements HomeBaseViewHolder<HomeBannerItem> {

    private HomeSliderBannerController mHomeSliderBannerController;
    HomeSliderBanner sliderBanner;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(R.layout.home_views_banner, null);
        sliderBanner = (HomeSliderBanner)itemView.findViewById(R.id.home_slider_banner);
        // One controller per created view, reused across binds.
        mHomeSliderBannerController = new HomeSliderBannerController();
        mHomeSliderBannerController.managerBanner(sliderBanner);
        return itemView;
    }

    @Override
    public void onBindViewHolder(int position, HomeBannerItem homeItem) {
        mHomeSliderBannerController.play(homeItem.bannerList);
    }
}
