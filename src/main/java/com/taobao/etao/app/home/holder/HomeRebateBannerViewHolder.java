/*
 * Renders the rebate banner row of the home list: a header image and text, then a tab title strip
 * linked to a ViewPager of rebate fragments. onBindViewHolder installs a new adapter for the
 * item's tabs and, after 100 ms, moves to the page index the host activity reports. Tab taps
 * arrive through titleChoosed and move the pager. Page selections arrive through onPageSelected
 * and hand the chosen fragment's data model and list to the activity.
 */
package com.taobao.etao.app.home.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.etao.app.home.adapter.HomeViewpagerAdapter;
import com.taobao.etao.app.home.dao.HomeDataModel;
import com.taobao.etao.app.home.item.HomeRebateBannerItem;
import com.taobao.etao.app.home.view.HomeRebateFragment;
import com.taobao.etao.app.home.view.HomeViewPagerTitleView;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeRebateBannerViewHolder implements HomeBaseViewHolder<HomeRebateBannerItem>, ViewPager.OnPageChangeListener, HomeViewPagerTitleView.TitleChooseListener {
    private EtaoDraweeView mImg;
    private TextView mDesc;

    private HomeViewPagerTitleView mTabTitleView;
    private ViewPager mViewPager;

    private HomeViewpagerAdapter mAdapter;
    /**
     * Set only when the parent's context is a HomeActivity; while it is null the tabs and pager
     * stay hidden.
     */
    private HomeActivity mHomeActivity;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_rebate_banner_layout, parent, false);
        mImg = (EtaoDraweeView) view.findViewById(R.id.home_rebate_banner_img);
        mDesc = (TextView) view.findViewById(R.id.home_rebate_banner_desc);
        mTabTitleView = (HomeViewPagerTitleView) view.findViewById(R.id.home_rebate_banner_tab_titleview);
        mViewPager = (ViewPager) view.findViewById(R.id.home_rebate_banner_viewpager);

        mTabTitleView.setChooseListener(this);

        Context context = parent.getContext();
        if (context instanceof HomeActivity) {
            mHomeActivity = (HomeActivity) context;
            mTabTitleView.setViewPager(mViewPager, this);
        }

        if (mHomeActivity != null) {
            // The pager fills the home list's height less 89 dp, e.g. a 1920 px list at density 3
            // gives 1920 - 267 = 1653 px.
            int height = mHomeActivity.getHomeRecyclerView().getHeight() - LocalDisplay.dp2px(89);
            mViewPager.getLayoutParams().height = height;
        }

        return view;
    }

    @Override
    public void onBindViewHolder(int position, HomeRebateBannerItem item) {
        mImg.setAnyImageURI(Uri.parse(item.img));
        mDesc.setText(item.desc);

        int cnt = item.mBannerTabList.size();
        // With no host activity or no tabs, the strip and pager are hidden and adapter setup is
        // skipped.
        if (mHomeActivity == null || cnt == 0) {
            mTabTitleView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            return;
        } else {
            mTabTitleView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }

        mTabTitleView.notifyData(item.mTitles);

        // Each bind gets a fresh adapter, backed by the activity's FragmentManager and holding the
        // bound item's tabs.
        mAdapter = new HomeViewpagerAdapter(mHomeActivity.getSupportFragmentManager(), item.mBannerTabList);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mTabTitleView.notifyScroll(mViewPager);
        // Delayed by 100 ms so the activity's stored index is applied after the new adapter is
        // set.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mHomeActivity.getPos());
            }
        }, 100);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page must be a HomeRebateFragment; its data model and list become the activity's
        // current tab.
        HomeRebateFragment fragment = (HomeRebateFragment) mAdapter.instantiateItem(mViewPager, position);
        HomeDataModel dm = fragment.getDataModel();
        RecyclerView rv = fragment.getRecyclerView();
        if (mHomeActivity != null) {
            mHomeActivity.setCurInfo(position, dm, rv);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void titleChoosed(int pos) {
        // Tracked as a 1-based index, e.g. pos 0 is sent as "1"; the pager only moves when pos
        // differs from the current page.
        AutoUserTrack.HomePage.triggerTab(String.valueOf(pos+1));
        int cur = mViewPager.getCurrentItem();
        if (cur != pos) {
            mViewPager.setCurrentItem(pos);
        }
    }
}
