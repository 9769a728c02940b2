/*
 * Hosts the topic page: a sticky-header scroll view sits above a two-tab ViewPager, and each tab
 * shows a TopicFragment backed by the per-sort TopicDataModel instance. Refreshes can start from
 * EventCenter events, from cancelling nothing but the progress dialog's pending state, or from a
 * return from IssueActivity. Each refresh queries the first page of the current tab's model, found
 * by indexing TopicChooseEvent.getSortArray() with the pager's current item. Results come back
 * through notifyDataCome, which updates the header, title and publish views. The activity is
 * registered with EventCenter only between onResume and onPause, and it keeps the current tab and
 * pager scroll offset across recreation.
 */
package com.taobao.sns.app.topic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.app.discuss.event.DiscussDeleteDataEvent;
import com.taobao.sns.app.issue.IssueActivity;
import com.taobao.sns.app.topic.adater.TopicPagerAdapter;
import com.taobao.sns.app.topic.dao.TopicDataModel;
import com.taobao.sns.app.topic.dao.TopicMtopHandler;
import com.taobao.sns.app.topic.event.TopicChooseEvent;
import com.taobao.sns.app.topic.event.TopicDataSuccessEvent;
import com.taobao.sns.app.topic.event.TopicRefreshEvent;
import com.taobao.sns.app.topic.fragment.TopicFragment;
import com.taobao.sns.app.topic.view.IndicatorLineView;
import com.taobao.sns.app.topic.view.StickScrollView;
import com.taobao.sns.app.topic.view.TopicChooseHeadView;
import com.taobao.sns.app.topic.view.TopicHeadView;
import com.taobao.sns.app.topic.view.TopicLisView;
import com.taobao.sns.app.topic.view.TopicPublishView;
import com.taobao.sns.app.topic.view.TopicTitleView;
import com.taobao.sns.app.topic.view.TransparentProgressDialog;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;

public class TopicActivity extends ISBaseActivity {

    private static final String PARAMS_KEY_ID = "id";

    /**
     * Opens the topic page through the router. A null or empty id is replaced with "1", so the
     * bundle always carries an id.
     */
    public static void start(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_KEY_ID, TextUtils.isEmpty(id) ? "1" : id);
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_TOPIC, bundle);
    }

    private StickScrollView mStickScrollView;

    private TopicTitleView mTopicTitleView;

    private TopicHeadView mHeadView;

    private TopicPublishView mPublishView;

    private TopicChooseHeadView mTopicChooseHeadView;

    private IndicatorLineView mLineView;

    private ImageView mBackToTop;

    private TopicPagerAdapter mPagerAdapter;

    private ViewPager mViewPager;

    private TransparentProgressDialog mProgressDialog;

    /**
     * Tab index and pager scroll offset come back from savedInstanceState. Both stay 0 on a fresh
     * start, which onCreate treats as nothing to restore.
     */
    private int mSaveIndex = 0;
    private int mScrollX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.topic_activity);

        if (savedInstanceState != null) {
            mSaveIndex = savedInstanceState.getInt("index");
            mScrollX = savedInstanceState.getInt("scrollX");
        }

        AutoUserTrack.TopicPage.createForActivity(this);

        mStickScrollView = (StickScrollView)findViewById(R.id.holderView);
        mTopicTitleView = (TopicTitleView)findViewById(R.id.title_view);
        mHeadView = (TopicHeadView)findViewById(R.id.head_view);
        mHeadView.setTopicTitleView(mTopicTitleView);
        mTopicChooseHeadView = (TopicChooseHeadView)findViewById(R.id.choose_head);
        mLineView = ((IndicatorLineView)findViewById(R.id.topic_indicator_line));
        mPublishView = ((TopicPublishView)findViewById(R.id.topic_publish));
        mBackToTop = ((ImageView)findViewById(R.id.back_to_top));

        mViewPager = ((ViewPager)findViewById(R.id.topic_viewpager));
        mPagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mPagerAdapter);

        mStickScrollView.setMoveListener(mPublishView);

        mHeadView.setMoveLayout((ViewGroup)findViewById(R.id.move_layout));

        mProgressDialog = new TransparentProgressDialog(this);
        mProgressDialog.setOnCancelListener(mCancelListener);

        // Sizing needs measured heights, so it waits for the first global layout and then removes
        // itself, which makes it run once. The pager is made as tall as the area below the title
        // and tab header, e.g. 1800 − 150 − 120 = 1530 px. The stick height is the header height
        // minus the title height minus 80dp.
        ViewTreeObserver observer = mStickScrollView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams p = mViewPager.getLayoutParams();
                    p.height = mStickScrollView.getHeight() - mTopicTitleView.getHeight() - mTopicChooseHeadView.getHeight();
                    mViewPager.setLayoutParams(p);
                    mStickScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mStickScrollView.setStickHeight(mHeadView.getHeight() - mTopicTitleView.getHeight() -
                            LocalDisplay.dp2px(80));
                }
            });
        }
        mBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Index 0 is the pager's default page, so only a nonzero index is restored, and the choose
        // header and indicator line start from the saved offset. The page-change listener is
        // attached afterwards, so this restore does not reach mChangeListener.
        if (mSaveIndex != 0) {
            mViewPager.setCurrentItem(mSaveIndex);
            mTopicChooseHeadView.manualSort(mSaveIndex);
            mTopicChooseHeadView.setInitScrollX(mScrollX);
            mLineView.setInitScrollX(mScrollX);
        }
        mViewPager.setOnPageChangeListener(mChangeListener);
    }

    /**
     * Cancelling the progress dialog clears the loading flag of the current tab's model, so a
     * later queryNextPage is not held back by the unfinished request. Field initializers run
     * before onCreate, so this listener already exists when onCreate attaches it.
     */
    private DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            int curPage = mViewPager.getCurrentItem();
            String curSort = TopicChooseEvent.getSortArray()[curPage];
            TopicDataModel.getInstance(curSort).clearLoadingState();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so EventCenter events reach this activity
        // only while it is in the foreground.
        EventCenter.getInstance().register(this);
        // The static flag is reset as soon as it is read. Only when the current tab's sort is
        // "new" does a return from IssueActivity show the dialog and reload the first page.
        if (IssueActivity.isFinish) {
            IssueActivity.isFinish = false;
            int curPage = mViewPager.getCurrentItem();
            String curSort = TopicChooseEvent.getSortArray()[curPage];
            if (curSort.equals("new")) {
                mProgressDialog.show();
                TopicDataModel.getInstance(curSort).isRefreshing = true;
                TopicDataModel.getInstance(curSort).queryFirstPage();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the two values that onCreate reads back under the same keys.
        if (mViewPager != null) {
            outState.putInt("index", mViewPager.getCurrentItem());
            outState.putInt("scrollX", mViewPager.getScrollX());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(this);
    }

    /**
     * Refresh completion and dialog dismissal happen for success and failure alike. Only a
     * successful first-page result updates the header, title and publish views, the last with the
     * site id.
     */
    public void notifyDataCome(boolean isRefreshing, boolean isFirstPage, TopicDataSuccessEvent event) {
        if (isRefreshing) {
            mHeadView.refreshComplete();
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (event.isRequestSuccess) {
            TopicMtopHandler.SiteResult result = event.mSiteResult;
            if (isFirstPage) {
                mHeadView.notifyDataCome(result);
                mTopicTitleView.notifyDataCome(result);
                mPublishView.notifyData(result.mSiteInfo.id);
            }
        }
    }

    /**
     * Only closes the progress dialog; the event's contents are not read.
     */
    public void notifyDelete(DiscussDeleteDataEvent event) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private ViewPager.OnPageChangeListener mChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The tab header and the indicator line both read the pager's position on every scroll
            // frame.
            mTopicChooseHeadView.notifyScroll(mViewPager);
            mLineView.notifyScroll(mViewPager);
        }

        @Override
        public void onPageSelected(int position) {
            // instantiateItem returns the fragment the adapter already holds for this position,
            // creating it if needed. Its list becomes the view the sticky scroll view watches. If
            // that list is still null, the previous detect view stays in place.
            TopicFragment fragment = (TopicFragment)mPagerAdapter.instantiateItem(mViewPager, position);
            TopicLisView topicLisView = fragment.getTopicLisView();
            if (topicLisView != null) {
                mStickScrollView.setDetectView(topicLisView);
            }
            // Page 0 and every other page report different tab labels to tracking.
            AutoUserTrack.TopicPage.triggerTab(position == 0 ? "zuixin" : "remen");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The tab header's selection is synced only once a swipe or jump has settled.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mTopicChooseHeadView.manualSort(mViewPager.getCurrentItem());
            }
        }
    };

    public void onEvent(TopicChooseEvent event) {
        // Maps a chosen sort to a page: "new" is page 0 and any other sort is page 1. The jump has
        // no animation.
        int realIndex = "new".equals(event.sort) ? 0 : 1;
        mViewPager.setCurrentItem(realIndex, false);
    }

    /**
     * Pull-to-refresh for the current tab: the model is marked as refreshing before its first page
     * is reloaded.
     */
    public void onEvent(TopicRefreshEvent event) {
        int curPage = mViewPager.getCurrentItem();
        String curSort = TopicChooseEvent.getSortArray()[curPage];
        TopicDataModel.getInstance(curSort).isRefreshing = true;
        TopicDataModel.getInstance(curSort).queryFirstPage();
    }

}
