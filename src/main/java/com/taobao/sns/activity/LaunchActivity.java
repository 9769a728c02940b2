/*
 * Launch screen that either jumps straight to home or shows a pager of launch pages. Outside
 * launch mode a runnable posted for 1500 ms routes to the ad page or home and finishes; if the
 * user pages to the end first, the reach-end listener cancels that runnable and routes home.
 * onDestroy removes any pending runnable so it cannot run after the activity is gone.
 */
package com.taobao.sns.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.advertise.AdvUtil;
import com.taobao.sns.app.launch.view.LaunchContainer;
import com.taobao.sns.app.launch.view.LaunchPagerAdapter;
import com.taobao.sns.monitor.MonitorProcedure;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.Env;

public class LaunchActivity extends ISBaseActivity{

    private ViewPager mViewPager;

    /**
     * Holds an action that runs only after ready() has been called; every later tryToRunIfReady
     * call runs it again.
     */
    static class Waiter {
        Runnable mAction;
        boolean mReady;
        Waiter(Runnable action){
            mAction = action;
        }

        public void tryToRunIfReady(){
            if(mReady && mAction != null){
                mAction.run();
            }
        }

        public void ready(){
            mReady = true;
            tryToRunIfReady();
        }
    }

    private LaunchContainer.ReachEndListener mEndListener = new LaunchContainer.ReachEndListener() {

        @Override
        public void notifyReachEnd() {
            // Cancels the timed jump so home is not opened twice.
            mViewPager.removeCallbacks(mDelayedGo);
            PageRouter.getInstance().gotoPage(PageInfo.find("ws-home"));
            // Outside launch mode the removed runnable would have closed this page.
            if (mDelayedGo != null) {
                finish();
            }
        }
    };

    private Waiter mWaiterForCanNoIntoHome;

    private Runnable mDelayedGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the current time and class name with true here; onPause records the same with
        // false.
        MonitorProcedure.TimeMonPro.setRedundant(System.currentTimeMillis(), getClass().getSimpleName(), true);
        boolean isLaunchMode = LaunchPagerAdapter.isLaunchMode();
        // In this environment the pager is never built, so mViewPager stays null, which onDestroy
        // checks for.
        if (Env.isMoney()) {
            PageRouter.getInstance().gotoPage(PageInfo.find("ws-home"));
            finish();
        } else {
            setContentView(R.layout.launch_activity);
            mViewPager = (ViewPager) findViewById(R.id.launch_viewpager);
            int count = LaunchPagerAdapter.sTotal;
            LaunchPagerAdapter adapter = new LaunchPagerAdapter(getSupportFragmentManager(), count);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(2);
            adapter.notifyDataSetChanged();
            // The layout must place the ViewPager directly inside a LaunchContainer, or this cast
            // fails.
            LaunchContainer parent = (LaunchContainer) mViewPager.getParent();
            parent.setReachEndListener(mEndListener);
            if (!isLaunchMode) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // Chooses between the ad page and home at the moment the delay expires.
                        boolean isShow = AdvUtil.isShowAdv();
                        if(isShow){
                            PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_ADV);
                        }else{
                            PageRouter.getInstance().gotoPage(PageInfo.find("ws-home"));
                        }
                        finish();
                    }
                };
                mDelayedGo = r;
                mViewPager.postDelayed(r, 1500);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MonitorProcedure.TimeMonPro.setRedundant(System.currentTimeMillis(), getClass().getSimpleName(), false);
    }

    @Override
    protected void onDestroy() {
        if (mViewPager != null) {
            mViewPager.removeCallbacks(mDelayedGo);
        }
        super.onDestroy();
    }
}
