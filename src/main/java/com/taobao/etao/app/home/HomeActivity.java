/*
 * Hosts the home tab: a pull-to-refresh grid of channel content with a real and a fake search
 * header, a category dialog and guide-driven scrolling. Data arrives as events on EventCenter,
 * which the activity registers for while visible and leaves in onStop. mHomeDataModel and mPos
 * name the channel whose results are shown, while mCur and mCurDataModel name the channel picked
 * through setCurInfo. A refresh copies the latter into the former, so results for other channels
 * are filtered out by position. onResume refreshes when there is no current model or its data is
 * invalid.
 */
package com.taobao.etao.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.adapter.HomeItemDecoration;
import com.taobao.etao.app.home.adapter.HomeRecyclerAdapter;
import com.taobao.etao.app.home.dao.HomeDataModel;
import com.taobao.etao.app.home.dao.HomeGridSpanLookup;
import com.taobao.etao.app.home.dao.HomeHeadTouchListener;
import com.taobao.etao.app.home.dao.HomeResult;
import com.taobao.etao.app.home.dao.HomeScrollListener;
import com.taobao.etao.app.home.event.HomeCateEvent;
import com.taobao.etao.app.home.event.HomeDataEvent;
import com.taobao.etao.app.home.event.HomeGuideClickEvent;
import com.taobao.etao.app.home.guide.HomeGuideDialog;
import com.taobao.etao.app.home.promote.market.MarketController;
import com.taobao.etao.app.home.view.HomeCateDialog;
import com.taobao.etao.app.home.view.HomeFakeSearchHeadView;
import com.taobao.etao.app.home.view.HomePtrFrameLayout;
import com.taobao.etao.app.home.view.HomeRecyclerView;
import com.taobao.etao.app.home.view.HomeSearchHeadview;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.activity.ISTabBaseActivity;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.configCenter.ConfigEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.monitor.MonitorProcedure;
import com.taobao.sns.router.PageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.update.UpdateDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.base.ISViewContainer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

/**
 * 新首页页面
 */
public class HomeActivity extends ISTabBaseActivity implements View.OnClickListener {
    private HomePtrFrameLayout mPtrFrameLayout;          // 下拉刷新
    private ISViewContainer mContainer;                  // 错误容器
    private HomeResult mHomeResult;                      // 新首页数据的实体
    private HomeSearchHeadview mSearchHeadview;          // 搜索栏
    private HomeFakeSearchHeadView mFakeHeadView;        // 假搜索栏
    private HomeRecyclerAdapter mAdapter;                // adapter
    private GridLayoutManager mLayoutManager;            // 新首页主View的布局管理器
    private HomeRecyclerView mRecyclerView;              // 新主View
    private HomeCateDialog mCateDialog;                  // 分类弹窗
    private HomeCateEvent mCateEvent;                    // 分类事件
    private HomeDataModel mHomeDataModel;                // 数据请求
    private HomeDataModel mCurDataModel;                 // 当前的数据请求(默认与上面的一致)
    private HomeScrollListener mScrollListener;          // 滚动监听

    private boolean isCateState = false;                 // 是否为分类状态
    private boolean isInitDetect = false;                // 是否已设置底部检测View

    private int mPos = 0;                                // 频道位置
    private int mCur = 0;                                // 当前频道位置

    private final String INIT_TYPE = "NEWONLINE";        // 刷新所使用的参数

    @Override
    public View createTabContentView(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this);

        //根View
        View topView = inflater.inflate(R.layout.home_activity, null);

        //tab上的2个搜索bar
        mFakeHeadView = (HomeFakeSearchHeadView) topView.findViewById(R.id.home_fake_search_head);
        mSearchHeadview = (HomeSearchHeadview) topView.findViewById(R.id.home_search_head);
        initHeadSearchView();

        mPtrFrameLayout = (HomePtrFrameLayout) topView.findViewById(R.id.home_ptr_frame);
        mPtrFrameLayout.setFakeHeader(mFakeHeadView);
        mContainer = (ISViewContainer) topView.findViewById(R.id.home_activity_container);
        mRecyclerView = (HomeRecyclerView) topView.findViewById(R.id.home_recycler_view);

        //默认不支持在横向移动的时候拉动
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Refreshes the channel set through setCurInfo, which is not necessarily the one
                // loaded first.
                if (mCurDataModel != null)
                    //刷新当前RecyclerView数据
                    refreshAllData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically with -1 asks whether the list can still move up, so a pull
                // is allowed only when it cannot, that is at the very top.
                boolean ret = ViewCompat.canScrollVertically(mRecyclerView, -1);
                return !ret;
            }
        });

        mAdapter = new HomeRecyclerAdapter();

        // 20 columns, and the width of each item in columns comes from HomeGridSpanLookup over the
        // adapter.
        mLayoutManager = new GridLayoutManager(this, 20);
        //定制化的列宽处理
        mLayoutManager.setSpanSizeLookup(new HomeGridSpanLookup(mAdapter));

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The scroll listener gets both headers and the layout manager, and smoothMoveToPosition
        // later hands it a target through setMove.
        mScrollListener = new HomeScrollListener(this, mSearchHeadview, mFakeHeadView, mLayoutManager);
        mRecyclerView.setOnScrollListener(mScrollListener);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HomeItemDecoration(mAdapter));

        mAdapter.notifyDataSetChanged();

        //数据读取并初始化
        mHomeDataModel = new HomeDataModel(mPos, INIT_TYPE);
        // Its result comes back as a HomeDataEvent handled in onEvent, not as a callback.
        mHomeDataModel.queryFirstPage();

        mCur = mPos;
        mCurDataModel = mHomeDataModel;

        //事件注册
        if (!EventCenter.getInstance().isRegistered(this)) {
            // Guarded because onResume registers too, so the activity is not registered twice.
            EventCenter.getInstance().register(this);
        }

        //页面统计
        AutoUserTrack.HomePage.createForActivity(this);

        //一些自动跳转的处理
        String url = CommonUtils.safeDecode(getIntent().getStringExtra("url"), "");
        // An intent "url" extra, decoded with an empty fallback, opens another page right after
        // the home view is built.
        if (!TextUtils.isEmpty(url)) {
            //如果需要跳转去别的地方
            PageRouter.getInstance().gotoPage(url);
        }

        return topView;
    }

    public void onEvent(ConfigEvent event) {
        // The config result is cast to a HashMap and only its "etao_home_marketing" entry is used.
        // An empty or absent value leaves marketing untouched.
        String marketConfig = (String) ((HashMap) event.configResult).get("etao_home_marketing");
        if (!TextUtils.isEmpty(marketConfig)) {
            MarketController.getInstance().marketing(marketConfig, this);
        }
    }

    //首页数据返回
    public void onEvent(HomeDataEvent event) {
        // Results for any channel other than mPos are dropped, so a refresh must move mPos to the
        // channel being loaded, which refreshAllData does.
        if (event.pos != mPos) {
            return;
        }
        // Only first-page results are handled here, and a later-page event does nothing after the
        // position check. The loading state and the refresh spinner are reset before the success
        // check, so both a failure and empty data end the refresh.
        boolean isFirstPage = mHomeDataModel.isFirstPage();
        //第一页才需要更新
        if (isFirstPage) {
            mHomeDataModel.clearLoadingState();
            mPtrFrameLayout.refreshComplete();
            boolean isSuccess = event.isSuccess;
            if (isFirstPage) {
                if (!isSuccess) {
                    mContainer.onError(DocModel.getInstance().getString("error_network_available"));
                    return;
                } else if (isFirstPage && event.homeResult.homeTopItems.size() == 0) {
                    mContainer.onEmptyData(DocModel.getInstance().getString("message_content_empty"));
                    return;
                }
            }

            HomeResult homeResult = event.homeResult;
            if (isFirstPage)
                mHomeResult = homeResult;

            // On success the model keeps lastData and hasMore from this result, the container
            // switches to content, and the adapter is told this is the first page.
            if (isSuccess) {
                //首页引导
                HomeGuideDialog.doHomeGuide(this, mHomeResult.firstSavePos);
                mHomeDataModel.setLastData(mHomeResult.lastData);
                mHomeDataModel.setHasMore(mHomeResult.hasMore);
                mContainer.onDataLoaded();
                mAdapter.notifyTopResult(isFirstPage, homeResult);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEvent(HomeGuideClickEvent event) {
        // Positions of 0 or below are ignored, and so are events that arrive before the layout
        // manager exists.
        if (event.pos > 0 && mLayoutManager != null) {
            smoothMoveToPosition(event.pos);
        }
    }

    public void onEvent(HomeCateEvent event) {
        mCateEvent = event;
        // Example: with 30 items, the dialog opens at once only when position 29 is fully visible.
        // Otherwise the list scrolls down one screen height and isCateState stays true, so a later
        // call to cateDialogShow opens it.
        int total = mAdapter.getItemCount();
        //最后一个完全可见的元素
        int first = mLayoutManager.findLastCompletelyVisibleItemPosition();
        //如果是最后一个元素
        if (first == total - 1) {
            //可直接显示
            isCateState = true;
            cateDialogShow();
        } else {
            //开启支持标志
            isCateState = true;
            //向下滚动一屏
            mRecyclerView.smoothScrollBy(0, LocalDisplay.SCREEN_HEIGHT_PIXELS);
        }
    }

    public void notifyRefresh() {
        // With a current model this refreshes that channel, and without one it rebuilds the model
        // for mPos and makes it current. In both cases the shared sRebateFlag is cleared first.
        if (mCurDataModel != null) {
            //刷新当前RecyclerView数据
            refreshAllData();
        } else {
            HomeResult.sRebateFlag.clear();
            mHomeDataModel = new HomeDataModel(mPos, INIT_TYPE);
            mHomeDataModel.queryFirstPage();
            mCurDataModel = mHomeDataModel;
        }
    }

    public int getPos() {
        return mPos;
    }

    public void setBottomDetectView(RecyclerView recyclerView) {
        // Only the first call takes effect, and later changes go through setCurInfo, which always
        // replaces the detect view.
        if (!isInitDetect) {
            isInitDetect = true;
            mRecyclerView.setBottomDetectView(recyclerView);
        }
    }

    public void setCurInfo(int cur, HomeDataModel dataModel, RecyclerView recyclerView) {
        // Marks which channel is current without loading anything; refreshAllData later makes it
        // the shown channel.
        mCur = cur;
        mCurDataModel = dataModel;
        mRecyclerView.setBottomDetectView(recyclerView);
    }

    public HomeResult getHomeResult() {
        return mHomeResult;
    }

    public HomeDataModel getHomeDataModel() {
        return mHomeDataModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again because onStop unregisters each time the activity stops.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }

        //首页引导已展示时拉取营销配置
        if (HomeGuideDialog.isHomeGuideShow()) {
            ConfigCenter.getInstance().getConfigResult("etao_home_marketing", true, true);
        }

        MonitorProcedure.NetFlowPro.actiNetFlow(getClass().getSimpleName(), true);

        //检查更新
        UpdateDataModel.checkUpdate(this, false);

        // Startup timing is recorded only when PageRouter reports isStartFromDest and the app has
        // not been in the background. Otherwise any pending "startup" timing start is discarded.
        if (PageRouter.getInstance().isStartFromDest() && !ISBaseActivity.sEnteredBackgound) {
            MonitorProcedure.TimeMonPro.startUp(System.currentTimeMillis(), false);
            ISBaseActivity.sEnteredBackgound = false;
        } else {
            MonitorProcedure.TimeMonPro.removeBegin("startup");
        }

        //数据失效时刷新
        if (mCurDataModel == null || mCurDataModel.isDataInvalid()) {
            notifyRefresh();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MonitorProcedure.NetFlowPro.actiNetFlow(getClass().getSimpleName(), false);
        //取消事件的使用
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only from API level 15 on. The left container of either header opens
        // the scan page and the right container of either header opens the message page, each with
        // its own tracking call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if ((mSearchHeadview != null && v == mSearchHeadview.getLeftViewContainer()) ||
                    (mFakeHeadView != null && v == mFakeHeadView.getLeftViewContainer())) {
                //扫描
                PageRouter.getInstance().gotoPage(PageInfo.find("ws-scan"));
                AutoUserTrack.HomePage.triggerScan();
            } else if ((mSearchHeadview != null && v == mSearchHeadview.getRightViewContainer()) ||
                    (mFakeHeadView != null && v == mFakeHeadView.getRightViewContainer())) {

                //跳转消息页面
                PageRouter.getInstance().gotoPage(PageInfo.find("ws-message"));
                AutoUserTrack.HomePage.triggerMyMsg();
            }
        }
    }

    public void cateDialogShow() {
        // Runs only while isCateState is set and clears it, so one category event opens or closes
        // the dialog at most once. The dialog is created lazily and reused, and a showing dialog
        // is dismissed instead, so each call toggles it. mCateEvent must already be set by
        // onEvent(HomeCateEvent) before a show.
        if (isCateState) {
            isCateState = false;
            if (mCateDialog == null) {
                mCateDialog = new HomeCateDialog(this);
            }
            if (!mCateDialog.isShowing()) {
                mCateDialog.setCateImageView(mCateEvent.imageView);
                mCateDialog.show();
            } else {
                mCateDialog.dismiss();
            }
        }
    }

    @Override
    public View getHeaderNotifyView() {
        return mSearchHeadview.findViewById(R.id.header_view_right_notify);
    }

    public HomeRecyclerView getHomeRecyclerView() {
        return mRecyclerView;
    }

    private void initHeadSearchView() {
        String tip = DocModel.getInstance().getString("search_bar_hint");
        // Both headers get the same hint, this activity as click listener for their side
        // containers, and one shared touch listener for their edit texts.
        HomeHeadTouchListener listener = new HomeHeadTouchListener();
        //index
        mSearchHeadview.setSearchHint(tip);
        mSearchHeadview.getLeftViewContainer().setOnClickListener(this);
        mSearchHeadview.getRightViewContainer().setOnClickListener(this);
        mSearchHeadview.getEditText().setOnTouchListener(listener);

        //fake
        mFakeHeadView.setSearchHint(tip);
        mFakeHeadView.getLeftViewContainer().setOnClickListener(this);
        mFakeHeadView.getRightViewContainer().setOnClickListener(this);
        mFakeHeadView.getEditText().setOnTouchListener(listener);
    }

    //刷新当前频道的数据
    private void refreshAllData() {
        // Clears sRebateFlag, makes the current channel the shown one so that onEvent accepts its
        // results, then reloads its first page.
        HomeResult.sRebateFlag.clear();
        mPos = mCur;
        mHomeDataModel = mCurDataModel;
        mCurDataModel.queryFirstPage();
    }

    //本质还是对mRecyclerView进行间接的操作
    private void smoothMoveToPosition(int n) {
        // The case is chosen by where n lies. Example with items 3 to 8 visible: n = 2 scrolls
        // smoothly back to it. n = 5 is child index 5 - 3 = 2 on screen, and scrolling by that
        // child's top brings it to the top edge. n = 12 is below the screen, so the scroll
        // listener is given the target before the smooth scroll starts.
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();        //屏幕当前可见的第一个条目下标
        int lastItem = mLayoutManager.findLastVisibleItemPosition();          //屏幕当前可见的最后一个条目下标
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);                           //条目在顶部之上，直接滚动到该位置
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();        //条目已在屏幕中，计算需要滑动的高度，然后滑动其需要的高度
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mScrollListener.setMove(true, n);
            mRecyclerView.smoothScrollToPosition(n);
        }
    }
}
