/*
 * Builds the "九块九" screen from the tab list in InitDataModel. Its names fill the
 * HomeIndicatorTabTitleView, and together with its values they feed a NinePagerAdapter bound to
 * the ViewPager, while an arrow row shows or hides a SuperRebateCateChooseView. When a
 * SuperRebateChooseEvent arrives through EventCenter, the pager switches to the chosen page and
 * the chooser closes. The arrow layout's tag holds the open or closed state that the click handler
 * and onEvent both read and reset. Registration happens in onResume and is dropped in onStop, so
 * choice events are only handled between those two calls.
 */
package com.taobao.sns.app.nine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.nine.dao.NineRebateDataModel;
import com.taobao.sns.app.nine.view.NinePagerAdapter;
import com.taobao.sns.app.superrebate.event.SuperRebateChooseEvent;
import com.taobao.sns.app.superrebate.view.SuperRebateCateChooseView;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.init.InitDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.base.HomeIndicatorTabTitleView;
import com.xs.meteor.collection.Lists;

import java.util.ArrayList;

public class NineRebateActivity extends ISTitleBaseActivity {

    private HomeIndicatorTabTitleView mTabTitleView;

    private ViewPager mViewPager;
    private NinePagerAdapter mAdapter;

    private SuperRebateCateChooseView mChooseView;

    private ImageView mArrowView;
    /**
     * Set on the first expansion, so the chooser is filled with the tab names only once.
     */
    private boolean isInit = false;

    private View mArrowLayout;

    /**
     * Replaced in createContentView by the tab list's own name list, so the indicator, the pager
     * adapter and the chooser all share that one list object.
     */
    private ArrayList<String> mTitleList = Lists.newArrayList();

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle("九块九");

        LayoutInflater inflater = LayoutInflater.from(this);
        View topView = inflater.inflate(R.layout.super_rebate_activity, null);

        NineRebateDataModel.NineRebateTabList rebateCateList = InitDataModel.getInstance().getNineRebateTabList();
        mTitleList = rebateCateList.mCateNames;

        mTabTitleView = (HomeIndicatorTabTitleView)topView.findViewById(R.id.super_rebate_tab_indicator_view);
        mTabTitleView.notifyData(mTitleList);
        // The height is dp2px(40) less 16 pixels, so the 16-pixel cut does not scale with screen
        // density.
        mTabTitleView.getLayoutParams().height = LocalDisplay.dp2px(40)-16;
        mViewPager = (ViewPager)topView.findViewById(R.id.super_rebate_viewpager);
        // 设置viewpager到指示器
        mTabTitleView.setViewPager(mViewPager,null);
        mTabTitleView.setOnItemClickHandler(new HomeIndicatorTabTitleView.OnItemClickHandler() {

            @Override
            public void onItemClick(int index) {

                // The tapped index is used to look up the tab name sent to tracking, so it must
                // stay within the name list.
                final String tabName = mTitleList.get(index);
                AutoUserTrack.EtaoninePage.triggerCategory(tabName);

            }
        });

        // The page count equals the number of names, and the name and value lists are passed side
        // by side, so index i in both lists refers to the same category.
        mAdapter = new NinePagerAdapter(getSupportFragmentManager(), mTitleList.size(), mTitleList, rebateCateList.mCateValues);
        mViewPager.setAdapter(mAdapter);

        mChooseView = (SuperRebateCateChooseView)topView.findViewById(R.id.super_rebate_choose_view);

        mArrowLayout = topView.findViewById(R.id.super_rebate_arrow_layout);

        mArrowView = (ImageView)topView.findViewById(R.id.super_rebate_arrow_view);
        // The tag starts as false (closed). Each click flips it, and onEvent sets it back to
        // false, so it must always hold a Boolean for the cast in the click handler to work.
        mArrowLayout.setTag(false);
        mArrowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isOpen = (Boolean)v.getTag();

                if (!isOpen) {
                    if (!isInit) {
                        isInit = true;

                        mChooseView.notifyDataCome(mTitleList);
                    }

                    mArrowView.setImageResource(R.drawable.arrow_up);
                    mChooseView.setVisibility(View.VISIBLE);
                    AutoUserTrack.EtaoninePage.triggerExpand();
                } else {
                    mArrowView.setImageResource(R.drawable.arrow_down);
                    mChooseView.setVisibility(View.GONE);
                    AutoUserTrack.EtaoninePage.triggerretract();
                }

                v.setTag(!isOpen);
            }
        });

        AutoUserTrack.EtaoninePage.createForActivity(this);
        return topView;
    }

    /**
     * Receives a choice from the chooser. It only runs while this activity is registered with
     * EventCenter.
     */
    public void onEvent(SuperRebateChooseEvent event) {
        // The pager only changes page when the chosen position differs from the current one.
        if (mViewPager.getCurrentItem() != event.mPos) {
            mViewPager.setCurrentItem(event.mPos);
        }

        // The chooser closes and the arrow resets even when the page did not change, so the tag
        // and visibility stay consistent.
        mArrowView.setImageResource(R.drawable.arrow_down);
        mArrowLayout.setTag(false);
        mChooseView.setVisibility(View.GONE);

        // 这里要跟踪一下
        if(event.mPos<mTitleList.size()){
            // The bounds check skips tracking for a position past the name list instead of
            // throwing.
            AutoUserTrack.EtaoninePage.triggerNavtab(mTitleList.get(event.mPos));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times, so the check prevents a second registration.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This undoes the registration made in onResume, so choice events are not received while
        // the activity is stopped.
        EventCenter.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
