/*
 * Drives a user profile screen: a header, a tab chooser and a ViewPager of list fragments, all
 * inside a sticky scroll view. onCreate restores the saved page index and scroll offset. When no
 * user id is passed and no local user info exists, it sends a user query, and the reply event sets
 * the uid on the first two fragments. EventCenter events, received only between onResume and
 * onPause, switch pages when a tab is chosen and refresh the current page. Fragments call
 * notifyRefresh and notifyResult to open and close the progress dialog and feed the header, while
 * page changes update the chooser, the indicator line and the list that the sticky scroll view
 * watches.
 */
package com.taobao.sns.app.individual;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.taobao.etao.app.base.R;
import com.taobao.login4android.Login;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.app.discuss.event.DiscussDeleteDataEvent;
import com.taobao.sns.app.individual.event.IndividualChooseEvent;
import com.taobao.sns.app.individual.event.IndividualRefreshEvent;
import com.taobao.sns.app.individual.event.IndividualSuccessEvent;
import com.taobao.sns.app.individual.fragment.IndividualAdater;
import com.taobao.sns.app.individual.fragment.IndividualFavFragment;
import com.taobao.sns.app.individual.fragment.IndividualFragment;
import com.taobao.sns.app.individual.view.IndividualChooseView;
import com.taobao.sns.app.individual.view.IndividualFavListView;
import com.taobao.sns.app.individual.view.IndividualHeadView;
import com.taobao.sns.app.individual.view.IndividualListView;
import com.taobao.sns.app.topic.view.IndicatorLineView;
import com.taobao.sns.app.topic.view.StickScrollView;
import com.taobao.sns.app.topic.view.TopicTitleView;
import com.taobao.sns.app.topic.view.TransparentProgressDialog;
import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.app.uc.data.UserInfo;
import com.taobao.sns.app.user.WankeUserDataModel;
import com.taobao.sns.app.user.WankeUserEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;

public class IndividualActivity extends ISBaseActivity {

    protected boolean isFirstDisable = false;
    private TopicTitleView mTitleView;
    private StickScrollView mStickScrollView;
    private IndividualChooseView mChooseView;
    private ViewPager mViewPager;
    private IndividualAdater mPagerAdater;
    private IndicatorLineView mLineView;
    public static final String KEY_UID ="wanke_user_id";
    private IndividualListView mListView;
    private IndividualHeadView mHeadView;
    /**
     * Page index restored from saved state. Zero means nothing to restore, so createContentView
     * leaves the pager on its first page.
     */
    private int mSaveIndex=0;//for save instance tag
    private int mScrollX =0;
    /**
     * Index of the page shown now. Chooser events are compared with it so that picking the current
     * tab does not call setCurrentItem again.
     */
    private int mCueIndex;
    private TransparentProgressDialog mProgressDialog;
    /**
     * Stays -1 until the first page selection, which is only recorded. Each later selection sends
     * a tab trigger.
     */
    private int mCurrentPositionForUT=-1;
    /**
     * Set after the first failed user query, so at most one retry is sent.
     */
    private boolean mWankeUserRetried;

    /**
     * Opens the profile page through the router. An empty or null id is left out of the bundle, so
     * onCreate sees no id and may query the current user's info.
     */
    public static void startForClick(String userId) {
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(userId)){
            bundle.putString(KEY_UID,userId);
        }
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_USER_INFO, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read before createContentView runs, because that method uses mSaveIndex
        // and mScrollX to restore the page and the chooser scroll.
        if(savedInstanceState!=null){
            mSaveIndex=savedInstanceState.getInt("index");
            mScrollX =savedInstanceState.getInt("scrollX");
        }
        String userId = getIntent().getStringExtra(KEY_UID);
        UserInfo userInfo = MineDataModel.getInstance().getUserInfo();
        // The user query is sent only when no id was passed and no local user info exists.
        if (TextUtils.isEmpty(userId)&&userInfo==null) {
            queryWankeUserInfo();
        }
        setContentView(createContentView());
    }

    /**
     * Inflates the layout, wires the pager adapter and the header, and puts off sizing until the
     * first global layout, since view heights are not known before then.
     */
    public View createContentView() {
        AutoUserTrack.UserProfilePage.createForActivity(this);
        final View view = getLayoutInflater().inflate(R.layout.individual_activity, null);
        mTitleView = (TopicTitleView) view.findViewById(R.id.title_view);
        mStickScrollView = (StickScrollView) view.findViewById(R.id.holderView);
        mHeadView = (IndividualHeadView) view.findViewById(R.id.head_view);
        mChooseView = (IndividualChooseView) view.findViewById(R.id.choose_head);
        mLineView = (IndicatorLineView) view.findViewById(R.id.individuall_indicator_line);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mPagerAdater = new IndividualAdater(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mPagerAdater);
        mProgressDialog = new TransparentProgressDialog(this);
        mHeadView.setTitleView(mTitleView);
        mHeadView.setMoveLayout((ViewGroup) view.findViewById(R.id.individual_move_layout));
        ViewTreeObserver viewTreeObserver = mViewPager.getViewTreeObserver();
        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                    // The pager gets the scroll view height minus the title and chooser heights.
                    // For example, 1800 - 150 - 120 gives 1530 px.
                    layoutParams.height = mStickScrollView.getHeight() - mTitleView.getHeight() - mChooseView.getHeight();
                    mViewPager.setLayoutParams(layoutParams);
                    // The listener removes itself, so this sizing runs on the first layout only.
                    mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The stick height passed to the scroll view is the header height minus the
                    // title height and minus 80 dp converted to pixels.
                    mStickScrollView.setStickHeight(mHeadView.getHeight() - mTitleView.getHeight() - LocalDisplay.dp2px(80));
                    
                }
            });
        }

        mTitleView.isMyself(false);
        // A non-zero saved index restores the page, the current index and the initial scroll
        // offset of both the chooser and the indicator line.
        if (mSaveIndex != 0) {
            mViewPager.setCurrentItem(mSaveIndex);
            mCueIndex = mSaveIndex;
            mChooseView.setInitScrollX(mScrollX);
            mLineView.setInitScrollX(mScrollX);
        }
        // The listener is attached after the restore, so the setCurrentItem call above does not
        // reach it.
        mViewPager.setOnPageChangeListener(mChangeListener);
        return view;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mListView == null) {
            // Asks the adapter for the page-0 fragment so its list view can be kept.
            IndividualFragment fragment = (IndividualFragment) mPagerAdater.instantiateItem(mViewPager, 0);
            mListView = fragment.getIndividualListView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause means the onEvent methods receive nothing
        // while the screen is paused.
        EventCenter.getInstance().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mViewPager!=null){
            // Saves the page index and the pager's horizontal scroll, which onCreate reads back.
            outState.putInt("index",mViewPager.getCurrentItem());
            outState.putInt("scrollX",mViewPager.getScrollX());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister(this);
    }

    /**
     * Called when a reload starts. The dialog is closed again in notifyResult or
     * notifyDeleteEvent.
     */
    public void notifyRefresh() {
        mProgressDialog.show();
    }

    /**
     * Ends the pull-refresh state when refreshing and closes the dialog. Only the first page of
     * the default sort reaches the header, and the chooser owner flag is set only when that
     * request succeeded.
     */
    public void notifyResult(boolean isRefreshing, boolean isFirstPage, IndividualSuccessEvent event) {
        if (isRefreshing) {
            mHeadView.refreshComplete();
            mChooseView.notifyRefresh(false);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        String sort = event.sort;
        if (isFirstPage && "default".equals(sort)) {
            mHeadView.notifyDataCome(event.result);
            if(event.isRequestSuccess&&isFirstPage){
                mChooseView.setIsMyself(event.result.isOwner);
            }
        }
    }
    /**
     * Shows a centered toast for a delete result. The message keeps the network-failure text
     * unless event.success is true.
     */
    public void notifyDeleteEvent(DiscussDeleteDataEvent event){
        String message = "网络错误，删除失败";
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (event.success) {
            message = "删除成功";
        }
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Queries the logged-in user's profile by login id, with the user type fixed. The reply is
     * handled by onEvent(WankeUserEvent) below.
     */
    private void queryWankeUserInfo() {
        WankeUserDataModel wankeUserDataModel = new WankeUserDataModel();
        wankeUserDataModel.addParam("id", Login.getUserId());
        wankeUserDataModel.addParam("user_type", "taobao");
        wankeUserDataModel.sendRequest();
    }

    /**
     * On success the profile id goes to the fragments at pages 0 and 1, both cast to
     * IndividualFragment. The page at index 2 does not receive it.
     */
    public void onEvent(WankeUserEvent event) {
        if (event.isReqSuccess) {
            String userId = event.mWankeUserInfo.wankeId;
            IndividualFragment fragment = (IndividualFragment) mPagerAdater.instantiateItem(mViewPager, 0);
            fragment.setUid(userId);
            fragment = (IndividualFragment) mPagerAdater.instantiateItem(mViewPager, 1);
            fragment.setUid(userId);
        } else if (!mWankeUserRetried) {
            // A failed query is sent once more.
            mWankeUserRetried = true;
            queryWankeUserInfo();
        }
    }

    /**
     * Moves the pager only when the chosen tab differs from the current index.
     */
    public void onEvent(IndividualChooseEvent event) {
        if (mCueIndex != event.index) {
            mCueIndex = event.index;
            mViewPager.setCurrentItem(mCueIndex);
        }
    }

    /**
     * Keeps the chooser and the indicator in step with swipes, and picks the list that the sticky
     * scroll view watches.
     */
    private ViewPager.OnPageChangeListener mChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mChooseView.notifyScroll(mViewPager);
            mLineView.notifyScroll(mViewPager);
        }

        @Override
        public void onPageSelected(int position) {

            mCueIndex = position;
            Fragment currentFragment = (Fragment) mPagerAdater.instantiateItem(mViewPager, position);
            // Page 2 holds IndividualFavFragment with its own list type. Pages 0 and 1 are
            // IndividualFragment, and a null list view on those pages is skipped.
            if(position==2){
                IndividualFavListView view  =   ((IndividualFavFragment)currentFragment).getListView();
                mStickScrollView.setDetectView(view);
            } else {
                IndividualListView view = ((IndividualFragment) currentFragment).getIndividualListView();
                if (view != null) {
                    mStickScrollView.setDetectView(view);
                }
                // The first selection only records its position, so the initial page sends no tab
                // trigger. Later selections send "dongtai" for page 0 and "dianzan" for any other
                // page.
                if (mCurrentPositionForUT == -1) {
                    mCurrentPositionForUT = position;
                    return;
                }
                mCueIndex = position;
                mCurrentPositionForUT = position;
                if (mCurrentPositionForUT == 0) {
                    AutoUserTrack.UserProfilePage.triggerTab("dongtai");
                } else {
                    AutoUserTrack.UserProfilePage.triggerTab("dianzan");
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the chooser is told the final page, so its selection matches
            // even after a partial swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mChooseView.notifyScrollEnd(mViewPager.getCurrentItem());
            }
        }
    };


    /**
     * Marks the chooser as refreshing and asks the current page's fragment to reload. The fragment
     * is cast by position, as in onPageSelected.
     */
    public void onEvent(IndividualRefreshEvent event) {
        int currentPosition = mViewPager.getCurrentItem();
        mChooseView.notifyRefresh(true);
        Fragment fragment = (Fragment) mPagerAdater.instantiateItem(mViewPager, currentPosition);
        if(currentPosition==0||currentPosition==1) {
            ((IndividualFragment)fragment).notifyRefresh();
        } else {
            ((IndividualFavFragment)fragment).notifyRefresh();
        }
    }
}
