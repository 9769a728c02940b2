/*
 * Builds a screen with one pager page per tab, using tab names and values read from configuration.
 * A tab strip is bound to the pager, and an arrow toggles a grid chooser listing the same names.
 * Picking a name in the grid arrives here as a GuessEvent through the event center. The handler
 * switches the pager to that page and closes the chooser. The activity registers for events in
 * onResume and unregisters in onStop, so picks are handled only while it is visible. Tab clicks
 * and chooser opening and closing are reported to user tracking.
 */
package com.taobao.etao.app.guess;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.guess.dao.GuessDataModel;
import com.taobao.etao.app.guess.event.GuessEvent;
import com.taobao.etao.app.guess.view.GuessCateChooseView;
import com.taobao.etao.app.guess.view.GuessPagerAdapter;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.base.HomeIndicatorTabTitleView;

import java.util.ArrayList;

public class GuessActivity extends ISTitleBaseActivity {

    private ViewPager mViewPager;
    private GuessPagerAdapter mAdapter;
    private HomeIndicatorTabTitleView mTabTitleView;
    private GuessCateChooseView mChooseView;
    private View mArrowLayout;
    private ImageView mArrowView;
    private ArrayList<String> mTitleList;
    /**
     * Set on the first opening so the chooser grid is filled once; notifyDataCome appends rows on
     * every call, so a second call would duplicate them.
     */
    private boolean isInit = false;

    /**
     * Keeps the field non-null until createContentView replaces it with the configured names.
     */
    public GuessActivity(){
        mTitleList = new ArrayList<String>();
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle("猜你喜欢");
        getTitleHeaderBar().setTitleTextColor(getResources().getColor(R.color.is_main));
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View topView = layoutInflater.inflate(R.layout.guess_activity, null);
        // Names and values are parallel lists in tab order; both are empty when the configuration
        // is missing.
        GuessDataModel.GuessTabList rebateCateList = GuessDataModel.initGuessTabInfo();
        mTitleList = rebateCateList.mCateNames;
        mTabTitleView = (HomeIndicatorTabTitleView)topView.findViewById(R.id.guess_tab_indicator_view);
        mTabTitleView.notifyData(mTitleList);
        // The strip height is 40dp converted to pixels, minus 16 pixels.
        mTabTitleView.getLayoutParams().height = LocalDisplay.dp2px(40) - 16;
        mViewPager = (ViewPager) topView.findViewById(R.id.guess_viewpager);
        mTabTitleView.setViewPager(mViewPager, null);

        mTabTitleView.setOnItemClickHandler(new HomeIndicatorTabTitleView.OnItemClickHandler() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mTitleList because the strip and the adapter were given the
                // same list in the same order.
                String cat = mTitleList.get(position);
                AutoUserTrack.EtaoninePage.triggerCategory(cat);
            }
        });

        mAdapter = new GuessPagerAdapter(getSupportFragmentManager(), mTitleList.size(), mTitleList, rebateCateList.mCateValues);
        mViewPager.setAdapter(mAdapter);

        mChooseView = (GuessCateChooseView) topView.findViewById(R.id.guess_choose_view);
        mArrowLayout = topView.findViewById(R.id.guess_arrow_layout);
        mArrowView = (ImageView)topView.findViewById(R.id.guess_arrow_view);
        // the tag holds whether the category chooser is open
        mArrowLayout.setTag(false);
        mArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is false while closed; it flips on every click, so clicks alternate
                // between opening and closing.
                boolean isOpen = (Boolean) v.getTag();
                if(!isOpen){
                    if(!isInit) {
                        isInit = true;
                        mChooseView.notifyDataCome(mTitleList);
                    }
                    mArrowView.setImageResource(R.drawable.arrow_up);
                    mChooseView.setVisibility(View.VISIBLE);
                    AutoUserTrack.EtaoninePage.triggerExpand();
                }
                else{
                    mArrowView.setImageResource(R.drawable.arrow_down);
                    mChooseView.setVisibility(View.GONE);
                    AutoUserTrack.EtaoninePage.triggerretract();
                }
                v.setTag(!isOpen);
            }
        });
        AutoUserTrack.GuessPage.createForActivity(this);
        return topView;
    }

    public void onEvent(GuessEvent event){
        // The page changes only when it differs from the current one, so picking the visible tab
        // just closes the chooser.
        if(mViewPager.getCurrentItem() != event.pos) {
            mViewPager.setCurrentItem(event.pos);
        }
        // The arrow, the tag and the visibility are all reset together, so the next arrow click
        // opens the chooser again.
        mArrowView.setImageResource(R.drawable.arrow_down);
        mArrowLayout.setTag(false);
        mChooseView.setVisibility(View.GONE);
        // Tracking runs only for an index inside the title list.
        if(event.pos < mTitleList.size()){
            String cat = mTitleList.get(event.pos);
            AutoUserTrack.EtaoninePage.triggerNavtab(cat);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run again without an intervening onStop, so registering twice is avoided.
        if(!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventCenter.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
