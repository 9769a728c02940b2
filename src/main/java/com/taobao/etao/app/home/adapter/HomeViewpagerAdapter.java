/*
 * Pages through banner tabs, creating one HomeRebateFragment per tab from its index and type. The
 * adapter keeps the caller's list object, so the page count follows that list's current size.
 * FragmentPagerAdapter reuses a fragment once it has been created for a position.
 */
package com.taobao.etao.app.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taobao.etao.app.home.item.HomeRebateBannerItem;
import com.taobao.etao.app.home.view.HomeRebateFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeViewpagerAdapter extends FragmentPagerAdapter {
    private List<HomeRebateBannerItem.BannerTab> mBannerTabs = new ArrayList<>();

    public HomeViewpagerAdapter(FragmentManager fm, List<HomeRebateBannerItem.BannerTab> bannerTabs) {
        super(fm);
        mBannerTabs = bannerTabs;
    }

    @Override
    public Fragment getItem(int pos) {
        return HomeRebateFragment.newInstance(pos, mBannerTabs.get(pos).type);
    }

    @Override
    public int getCount() {
        return mBannerTabs.size();
    }

}
