/*
 * Tabbed screen of super-rebate categories. The category names, values and spm lists from
 * InitDataModel feed a tab strip, a ViewPager of fragments and a drop-down chooser. Clicking the
 * arrow toggles the chooser and stores its open state as a Boolean tag on the arrow layout; the
 * chooser is filled with the names the first time it opens. A SuperRebateChooseEvent received
 * through EventCenter moves the pager to the chosen position and closes the chooser. AutoUserTrack
 * records tab clicks, expand and collapse actions, and picks made in the chooser.
 */
package com.taobao.sns.app.superrebate;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.superrebate.adapter.SuperPagerAdapter;
import com.taobao.sns.app.superrebate.dao.SuperRebateDataHandle;
import com.taobao.sns.app.superrebate.event.SuperRebateChooseEvent;
import com.taobao.sns.app.superrebate.view.SuperRebateCateChooseView;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.init.InitDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.base.HomeIndicatorTabTitleView;
import com.xs.meteor.collection.Lists;

import java.util.ArrayList;

public class SuperRebateActivity extends ISTitleBaseActivity {

    private HomeIndicatorTabTitleView mTabTitleView;

    private ViewPager mViewPager;

    private SuperPagerAdapter mAdapter;

    private SuperRebateCateChooseView mChooseView;

    private View mArrowLayout;

    private ImageView mArrowView;

    private ArrayList<String> mTitleList = Lists.newArrayList();

    private boolean isInit = false;

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle("超高返");
        LayoutInflater inflater = LayoutInflater.from(this);
        View topView = inflater.inflate(R.layout.super_rebate_activity, null);

        SuperRebateDataHandle.SuperRebateTabList superRebateTabList = InitDataModel.getInstance().getRebateCateList();
        // The field now refers to the model's own list, so the tabs, the adapter and the chooser
        // all read that same list.
        mTitleList = superRebateTabList.mCateNames;
        mTabTitleView = (HomeIndicatorTabTitleView) topView.findViewById(R.id.super_rebate_tab_indicator_view);
        mTabTitleView.notifyData(mTitleList);
        // Subtracts 16 raw pixels from 40dp converted to pixels; at density 2 this gives 80 - 16 =
        // 64 px.
        mTabTitleView.getLayoutParams().height = LocalDisplay.dp2px(40)-16;

        mViewPager = (ViewPager) topView.findViewById(R.id.super_rebate_viewpager);
        mTabTitleView.setViewPager(mViewPager, null);
        mTabTitleView.setOnItemClickHandler(new HomeIndicatorTabTitleView.OnItemClickHandler() {
            @Override
            public void onItemClick(int index) {
               String name =  mTitleList.get(index);
                AutoUserTrack.SuperHighRebatePage.triggerCategory(name);
            }
        });

        // The page count equals the number of titles, and the names, values and spms lists are
        // passed together so they line up by position.
        mAdapter = new SuperPagerAdapter(getSupportFragmentManager(), mTitleList.size(), mTitleList,
                superRebateTabList.mCateValues, superRebateTabList.mSpms);
        mViewPager.setAdapter(mAdapter);

        mChooseView = (SuperRebateCateChooseView) topView.findViewById(R.id.super_rebate_choose_view);
        mArrowLayout = topView.findViewById(R.id.super_rebate_arrow_layout);
        mArrowView = (ImageView) topView.findViewById(R.id.super_rebate_arrow_view);
        // The tag starts as false, meaning closed; the click handler flips it and onEvent sets it
        // back to false.
        mArrowLayout.setTag(false);
        mArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing works only because the tag was set to a Boolean before the listener was
                // attached.
                boolean isOpen = (boolean) v.getTag();
                if (!isOpen) {
                    // The chooser receives its data only on the first open; after that it keeps
                    // the same list.
                    if (isInit == false) {
                        isInit = true;
                        mChooseView.notifyDataCome(mTitleList);
                    }
                    mArrowView.setImageResource(R.drawable.arrow_up);
                    mChooseView.setVisibility(View.VISIBLE);
                    AutoUserTrack.SuperHighRebatePage.triggerExpand();
                } else {
                    mArrowView.setImageResource(R.drawable.arrow_down);
                    mChooseView.setVisibility(View.GONE);
                    AutoUserTrack.SuperHighRebatePage.triggerretract();
                }
                // The new state is stored after the views change, so the next click takes the
                // other branch.
                v.setTag(!isOpen);
            }
        });

        AutoUserTrack.SuperHighRebatePage.createForActivity(this);

        return topView;
    }

    public void onEvent(SuperRebateChooseEvent superRebateChooseEvent) {
        // The pager moves only when the chosen position differs from the current page, but the
        // chooser always closes and its state resets so the next arrow click opens it again.
        if (mViewPager.getCurrentItem() != superRebateChooseEvent.mPos) {
            mViewPager.setCurrentItem(superRebateChooseEvent.mPos);
        }
        mArrowView.setImageResource(R.drawable.arrow_down);
        mArrowLayout.setTag(false);
        mChooseView.setVisibility(View.GONE);
        // Tracking runs only for a position inside the title list; closing the chooser runs in
        // every case.
        if(superRebateChooseEvent.mPos < mTitleList.size()){
            AutoUserTrack.SuperHighRebatePage.triggerNavtab(mTitleList.get(superRebateChooseEvent.mPos));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can follow onPause without onStop while the activity is still registered, so
        // this check prevents a second registration.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop instead of onPause keeps chooser events arriving while the
        // activity is paused but still visible.
        EventCenter.getInstance().unregister(this);
    }

}
