/*
 * Shows a paged list of tasks under four header views (announcement, banner, icon grid, info bar)
 * and opens a web page for the tapped task. A full load runs on create, a pull-to-refresh reloads
 * page one, and the paging list asks for the next page at its end. All three paths call
 * TaskNet.requestTaskList and retry up to REPEAT_COUNT times on UNKNOWN_ERROR or code 10003.
 * Results go into the TaskDataModule singleton, which the adapter reads and which also records
 * clicked tasks. Lifecycle callbacks are passed on to the headers and the adapter.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.framework.utdid.Utdid;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.model.Task;
import com.telnenor.aladdin.app.model.TaskDataModule;
import com.telnenor.aladdin.app.model.TaskResponseData;
import com.telnenor.aladdin.app.network.TaskNet;
import com.telnenor.aladdin.app.network.UserNet;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopError;
import com.telnenor.aladdin.app.ui.adapter.TaskItemAdapter;
import com.telnenor.aladdin.app.ui.view.AnnouncementView;
import com.telnenor.aladdin.app.ui.view.BannerContainer;
import com.telnenor.aladdin.app.ui.view.IconGridView;
import com.telnenor.aladdin.app.ui.view.PullToRefreshPagingListView;
import com.telnenor.aladdin.app.ui.view.TaskInfoBarView;
import com.telnenor.aladdin.app.ui.view.pagingView.PagingListView;
import com.telnenor.aladdin.app.update.Update;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import in.srain.cube.image.ImageLoader;

/**
 * Login results from the base class only close the progress dialog that toLogin opened.
 */
public class TaskActivity extends LoginBaseActivity{
    private Context mContext;
    private TextView taskTv;
    private ProgressBar taskPb;
    private PullToRefreshPagingListView pullToRefreshPagingListView;
    private PagingListView taskListView;
    private ImageButton goTop;
    private ImageView topTodoTaskTip;
    private TaskItemAdapter taskItemAdapter;
    /**
     * Extra tries after a retryable failure: with 2, one load sends at most three requests before
     * the error is shown.
     */
    private final int REPEAT_COUNT = 2;
    /**
     * Shop and creative loaders feed the list adapter and are paused while the list flings; banner
     * and icon loaders go to the headers.
     */
    private ImageLoader shopImageLoader = null;
    private ImageLoader creativeImageLoader = null;
    private ImageLoader bannerImageLoader = null;
    private ImageLoader iconImageLoader = null;
    /**
     * Last page loaded, counted from 1; a full load or refresh sets it to 1, and load-more asks
     * for page + 1.
     */
    private int page = 1;
    /**
     * 20 rows per request, cut to 10 on 2G by setPageSize.
     */
    private int pageSize = 20;
    /**
     * Shared by the full-load and pull-to-refresh paths, each of which zeroes it before starting.
     */
    private int loadRepeatCount = 0;
    /**
     * Kept apart from loadRepeatCount so load-more retries do not affect the count of a refresh
     * running at the same time.
     */
    private int loadMoreRepreatCount = 0;

    private TaskInfoBarView mTaskInfoBarView;
    private IconGridView mIconGridView;
    private BannerContainer bannerContainer;
    private AnnouncementView announcementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.task);
        Update.getInstance(this).setRun();
        // Must run before any request, because every request reads pageSize.
        setPageSize();
        // The loaders are set before initViews because initHeaders hands the banner and icon
        // loaders to the header views.
        bannerImageLoader = CubeImageLoaderUtils.getImageLoader();
        iconImageLoader = CubeImageLoaderUtils.getImageLoader();
        creativeImageLoader = CubeImageLoaderUtils.getImageLoader();
        shopImageLoader = CubeImageLoaderUtils.getImageLoader();
        initViews();
        // Runs after initViews because it changes the visibility of the views that initViews looks
        // up.
        loadData();
    }

    private void setPageSize() {
        if (NetWorkUtil.is2G()) {
            pageSize = 10;
        }
    }

    private void initViews() {
        setTitleBar();
        taskTv = (TextView) findViewById(R.id.task_tv);
        taskPb = (ProgressBar) findViewById(R.id.task_pb);
        pullToRefreshPagingListView = (PullToRefreshPagingListView) findViewById(R.id.task_list);
        goTop = (ImageButton) findViewById(R.id.go_top);
        // The inner PagingListView gets the scroll, paging and item listeners and the headers; the
        // outer view only handles the pull gesture.
        taskListView = pullToRefreshPagingListView.getRefreshableView();
        topTodoTaskTip = (ImageView)findViewById(R.id.task_message_indicator);
        // taskTv also shows the load error, so tapping it starts a fresh full load.
        taskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        findViewById(R.id.title_task_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTaskClick();
            }
        });
        taskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling matches neither branch, so images keep loading then and stop
                // only during a fling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (shopImageLoader != null) {
                        shopImageLoader.resumeWork();
                    }
                    if (creativeImageLoader != null) {
                        creativeImageLoader.resumeWork();
                    }
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (shopImageLoader != null) {
                        shopImageLoader.pauseWork();
                    }
                    if (creativeImageLoader != null) {
                        creativeImageLoader.pauseWork();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Headers count as items, so the button appears once the first header has scrolled
                // out of view.
                if (firstVisibleItem > 0) {
                    goTop.setVisibility(View.VISIBLE);
                } else {
                    goTop.setVisibility(View.GONE);
                }
            }
        });
        pullToRefreshPagingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PagingListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PagingListView> pullToRefreshBase) {
                // A new pull gets the full retry allowance even if an earlier request used some of
                // it.
                loadRepeatCount = 0;
                pullToRefreshData();
            }
        });
        taskListView.setLoadMoreListener(new PagingListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows added with addHeaderView(View) have null data, so the null check
                // ignores taps on them.
                Task task = (Task) parent.getItemAtPosition(position);
                if (task != null) {
                    // Each seref form is empty when the task has no seref, so no empty parameter
                    // is added to either URL.
                    String seref = TextUtils.isEmpty(task.getSeref()) ? "" : "&seref=" + task.getSeref();
                    String aladdin_genie_seref =TextUtils.isEmpty(task.getSeref()) ? "" : "&aladdin_genie_seref=" + task.getSeref();
                    String forwardURL;
                    // Official tasks open the creative's landing URL with waoTaskId; other tasks
                    // open the home URL with a detail fragment, e.g.
                    // "#pt=detail&taskId=5&shopId=7&..." followed by the creative, seller, pvid
                    // and page ids.
                    if (task.isOfficialTask()) {
                        forwardURL = MBGenieApi.getRefactorUrl(task.getCreativeCover().getLandingUrl(), "","waoTaskId="+task.getCpaTaskId()+aladdin_genie_seref);

                    } else {
                        forwardURL = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString())
                                + "#pt=detail&taskId=" + task.getCpaTaskId()
                                + "&shopId=" + task.getShopCover().getShopId()
                                + "&creativeId=" + task.getCreativeCover().getAdvCreativeId()
                                + "&sellerId=" + task.getSellerId()
                                + "&algopvid=" + task.getPvid()
                                + "&creativePageId=" + task.getCreativeCover().getCmsPageId()
                                + seref;
                    }
                    AliLog.LogD("forwardURL:" + forwardURL);
                    Controller.toCommonWebPage(mContext, getString(R.string.title_detail), forwardURL, (int) id);
                    // The click is recorded so that showClickedTaskAnimation fades in this row's
                    // float view when the activity resumes.
                    TaskDataModule.getInstance().setTaskClicked(task.getCpaTaskId());
                }
            }
        });
        // Headers are added here, before setTaskList first calls setAdapter, which older Android
        // versions require.
        initHeaders();
    }

    private void setTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.app_name));
    }

    private void initHeaders() {
        announcementView =new AnnouncementView(mContext);
        // The announcement stays hidden only when it has not changed and the settings switch is
        // off; either condition alone shows it.
        if(!announcementView.isAnnouncementChange()&&!SettingsManager.getAnnouncementConfig().isShowAnnouncementSwitch()){
            announcementView.showAnno=false;
        }else{
            announcementView.setAnnouncement();
        }
        taskListView.addHeaderView(announcementView);
        bannerContainer = (BannerContainer) getLayoutInflater().inflate(
                R.layout.task_brand_banner, null);
        // Inflating with attachToRoot true returns the root, so mview is bannerContainer itself
        // with the pager layout inside it.
        bannerContainer.mview  = getLayoutInflater().inflate(
                R.layout.task_brand_viewpager,bannerContainer,true);
        // Banner height is 0.375 of screen width, e.g. 1080 px wide gives (int) 405.0 = 405 px.
        bannerContainer.setBannerHeight((int)(AppUtils.getScreenWidth()*0.375));
        bannerContainer.setImageLoader(bannerImageLoader);
        bannerContainer.setBannerList();
        taskListView.addHeaderView(bannerContainer.mview);
        mIconGridView = new IconGridView(this,iconImageLoader);
        mIconGridView.setIconList();
        taskListView.addHeaderView(mIconGridView);
        mTaskInfoBarView = new TaskInfoBarView(this);
        taskListView.addHeaderView(mTaskInfoBarView);
        // The height is known only after the first layout, so it is stored first, then the view is
        // hidden or shown, and the listener is removed so this runs once.
        announcementView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                announcementView.setAnnoHeight(announcementView.getHeight());
                if(!announcementView.showAnno)  announcementView.hideAnnoView();
                else  announcementView.showAnnoView();
                announcementView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Same one-time measure-then-toggle step as for the announcement, driven by the grid's
        // showIcon flag.
        mIconGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIconGridView.setIconGridHeight(mIconGridView.getHeight());
                if(!mIconGridView.showIcon)  mIconGridView.hideIconGrid();
                else  mIconGridView.showIconGrid();
                mIconGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Takes a View so it can serve as a click handler; selection 0 jumps to the first header row.
     */
    public void goTop(View view) {
        if (taskListView != null && taskListView.getVisibility() == View.VISIBLE) {
            taskListView.setSelection(0);
        }
        TBS.Adv.ctrlClicked(CT.Button, "回到顶部");
    }

    private void loadData() {
        loadRepeatCount = 0;
        // Shows the spinner and hides both the list and the error text until the first answer
        // arrives.
        uiOnloadDataStart();
        requestData();
    }

    /**
     * Always asks for page 1; the list becomes visible only on success, so after a final failure
     * only the error text is shown.
     */
    private void requestData() {
        TaskNet.requestTaskList(mContext,
                MBGenieApi.getInstance().getSDKPVID(),
                1,
                pageSize,
                Utdid.getUtdid(mContext),
                new MTopCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        loadRepeatCount = 0;
                        uiOnloadDataFinish();
                        pullToRefreshPagingListView.setVisibility(View.VISIBLE);
                        page = 1;
                        setTaskList((TaskResponseData) obj, true);
                        AppMonitor.Alarm.commitSuccess("Page_Task", "DataList");
                    }

                    @Override
                    public void onFailed(MTopError error) {
                        int errorCode = error.getCode();
                        // The 10003 message is replaced before the retry check, so whichever
                        // attempt fails last shows the localized text.
                        if (errorCode == 10003) {
                            error.setMsg(getString(R.string.load_fail_and_refresh));
                        }
                        // Only these two codes are retried; any other code stops the spinner and
                        // shows its message at once.
                        if (MTopError.UNKNOWN_ERROR == errorCode
                                || 10003 == errorCode) {
                            if (loadRepeatCount < REPEAT_COUNT) {
                                ++loadRepeatCount;
                                requestData();
                            } else {
                                uiOnloadDataFinish();
                                taskTv.setVisibility(View.VISIBLE);
                                taskTv.setText(error.getMsg());
                            }
                        } else {
                            uiOnloadDataFinish();
                            taskTv.setVisibility(View.VISIBLE);
                            taskTv.setText(error.getMsg());
                        }
                        // Runs for every failed attempt, retried or not, so one load can report up
                        // to three failures.
                        AppMonitor.Alarm.commitFail("Page_Task", "DataList", error.getMsg(), "");
                    }
                });
    }

    private void pullToRefreshData() {
        loadRepeatCount = 0;
        pullToRefreshRequestData();
    }

    /**
     * Unlike requestData it leaves the list visible, reports final errors as a toast, and also
     * reloads the icon grid on success.
     */
    private void pullToRefreshRequestData() {
        TaskNet.requestTaskList(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize,
                Utdid.getUtdid(mContext), new MTopCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Ends the pull animation before the list is rebuilt, and is also called
                        // on every final failure so the spinner never stays up.
                        uiOnPullToRefreshDataFinish();
                        loadRepeatCount = 0;
                        page = 1;
                        setTaskList((TaskResponseData) obj, true);
                        mIconGridView.setIconList();
                        TBS.Adv.ctrlClicked(CT.Button, "Refresh");
                        AppMonitor.Alarm.commitSuccess("Page_Task", "DataList");
                    }

                    @Override
                    public void onFailed(MTopError error) {
                        int errorCode = error.getCode();
                        if (errorCode == 10003) {
                            error.setMsg(getString(R.string.load_fail_and_refresh));
                        }
                        if (MTopError.UNKNOWN_ERROR == errorCode
                                || 10003 == errorCode) {
                            if (loadRepeatCount < REPEAT_COUNT) {
                                ++loadRepeatCount;
                                pullToRefreshRequestData();
                            } else {
                                uiOnPullToRefreshDataFinish();
                                AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
                            }
                        } else {
                            uiOnPullToRefreshDataFinish();
                            AppUtils.showToast(mContext, error.getMsg(), Toast.LENGTH_SHORT);
                        }
                        AppMonitor.Alarm.commitFail("Page_Task", "DataList", error.getMsg(), "");
                    }
                });
    }

    private void loadMoreData() {
        loadMoreRepreatCount = 0;
        requestMoreData();
    }

    /**
     * Asks for page + 1 while page is unchanged, e.g. page 2 after the first load.
     */
    private void requestMoreData() {
        TaskNet.requestTaskList(mContext,
                MBGenieApi.getInstance().getSDKPVID(), page + 1, pageSize,
                Utdid.getUtdid(mContext), new MTopCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        loadMoreRepreatCount = 0;
                        // page advances only after a successful answer, so a failed load-more asks
                        // for the same page next time.
                        ++page;
                        setTaskList((TaskResponseData) obj, false);
                        AppMonitor.Alarm.commitSuccess("Page_Task", "DataList");
                    }

                    @Override
                    public void onFailed(MTopError error) {
                        int errorCode = error.getCode();
                        if (errorCode == 10003) {
                            error.setMsg(getString(R.string.load_fail_and_refresh));
                        }
                        if (MTopError.UNKNOWN_ERROR == errorCode
                                || 10003 == errorCode) {
                            if (loadMoreRepreatCount < REPEAT_COUNT) {
                                ++loadMoreRepreatCount;
                                requestMoreData();
                            } else {
                                // A final failure is shown in the list's footer through loadFail
                                // instead of in taskTv.
                                taskListView.loadFail(error.getMsg());
                            }
                        } else {
                            taskListView.loadFail(error.getMsg());
                        }
                        AppMonitor.Alarm.commitFail("Page_Task", "DataList", error.getMsg(), "");
                    }
                });
    }

    /**
     * A reset builds a new adapter over the module's task list and clears clicked marks; an append
     * only notifies the existing adapter, which an earlier reset load must have created. Each
     * success path updates page before calling this, so hasNextPage sees the new page.
     */
    private void setTaskList(TaskResponseData data, boolean isReset) {
        TaskDataModule taskDataModule = TaskDataModule.getInstance();
        taskDataModule.updateTaskList(data, isReset);
        if (isReset) {
            taskItemAdapter = new TaskItemAdapter(this, TaskDataModule.getInstance()
                    .getTasks(), shopImageLoader, creativeImageLoader);
            taskListView.setAdapter(taskItemAdapter);
            taskDataModule.resetClickedStatus();
        } else {
            taskItemAdapter.notifyDataSetChanged();
        }
        // With 45 tasks in total and 20 per page, page 2 leaves more to load and page 3 does not,
        // assuming hasNextPage compares total with page × pageSize.
        taskListView.loadFinish(Controller.hasNextPage(taskDataModule.getTotalTaskCount(), page, pageSize));
    }

    private void uiOnloadDataStart() {
        taskPb.setVisibility(View.VISIBLE);
        pullToRefreshPagingListView.setVisibility(View.GONE);
        taskTv.setVisibility(View.GONE);
    }

    /**
     * Only hides the spinner; each caller decides whether to show the list or the error text.
     */
    private void uiOnloadDataFinish() {
        taskPb.setVisibility(View.GONE);
    }

    private void uiOnPullToRefreshDataFinish() {
        pullToRefreshPagingListView.onRefreshComplete();
    }

    @Override
    public void loginSuccess() {
        dismissProgress();
    }

    @Override
    public void loginFaild() {
        dismissProgress();
    }

    @Override
    public void loginCancel() {
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the to-do badge and fades in rows clicked before leaving, then resumes the
        // headers and adapter.
        showTodoTaskIndicator();
        showClickedTaskAnimation();
        if (mTaskInfoBarView != null) {
            mTaskInfoBarView.onResume();
        }
        if (mIconGridView != null) {
            mIconGridView.onResume();
        }
        if(taskItemAdapter != null){
            taskItemAdapter.onResume();
        }
        if(bannerContainer != null){
            bannerContainer.onResume();
        }
    }

    @Override
    public String getPageName() {
        return "任务";
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(taskItemAdapter!=null){
            taskItemAdapter.onPause();
        }
        if(bannerContainer != null){
            bannerContainer.onPause();
        }
        if(mIconGridView != null){
            mIconGridView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(bannerContainer != null){
            bannerContainer.onStop();
        }
    }
    /**
     * Headers and adapter are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if(bannerContainer != null){
            bannerContainer.onDestory();
        }
        if(taskItemAdapter !=null ){
            taskItemAdapter.onDestory();
        }
        if(mIconGridView !=null ){
            mIconGridView.onDestory();
        }
        super.onDestroy();
    }

    public void showTodoTaskIndicator() {
        // When logged out no request is sent and the badge is hidden; INVISIBLE keeps its layout
        // space.
        if (AccountManager.isLogin()) {
            UserNet.requestTodoUsertask(AladdinApplication.getInstance(), new MTopCallback() {
                @Override
                public void onFailed(MTopError error) {
                    AppMonitor.Alarm.commitFail("UserRelative", "TodoTask", error.getMsg(), "");
                }

                @Override
                public void onSuccess(Object obj) {
                    // A wrong response type or a missing field is caught so the badge just keeps
                    // its old state; success is still reported afterwards.
                    try {
                        JSONObject data = (JSONObject) obj;
                        int undoTaskCount = (data.getIntValue("todoTaskNum"));
                        topTodoTaskTip.setVisibility(undoTaskCount <= 0 ? View.INVISIBLE : View.VISIBLE);
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                    AppMonitor.Alarm.commitSuccess("UserRelative", "TodoTask");
                }
            });
        } else {
            topTodoTaskTip.setVisibility(View.INVISIBLE);
        }
    }

    public void onTaskClick() {
        // Logged-out taps start a login instead; the user must tap again after logging in to open
        // the task page.
        if (!AccountManager.isLogin()) {
            toLogin();
        } else {
            Controller.toCommonWebPage(this, getString(R.string.my_task),
                    MBGenieApi.getRefactorUrl(MBGenieApi.myTaskUrlString(), "pt=mytask",""), false, true);
            TBS.Adv.ctrlClicked(CT.Button, "待完成任务");
        }
    }

    private void toLogin() {
        // The progress shown here is closed by whichever of loginSuccess, loginFaild or
        // loginCancel the base class calls.
        showProgress();
        super.doLoginAndCallBack();
    }

    private void showClickedTaskAnimation() {
        // Only rows currently on screen are checked; rows scrolled away get no animation.
        int listViewChildCount = taskListView.getChildCount();
        for (int i = 0; i < listViewChildCount; i++) {
            ViewGroup itemLayout = (ViewGroup) taskListView.getChildAt(i);
            // Header views are not RelativeLayouts or lack a tagged float_view, so the checks
            // below skip them and leave only task rows.
            if (!(itemLayout instanceof RelativeLayout)) {
                continue;
            }
            RelativeLayout floatView = (RelativeLayout) itemLayout.findViewById(R.id.float_view);
            if (floatView == null) {
                continue;
            }
            if (floatView.getTag() == null) {
                continue;
            }
            String taskId = (String) floatView.getTag();
            if (!TaskDataModule.getInstance().isTaskClicked(taskId)) {
                continue;
            }
            // A clicked row's float view fades from transparent to opaque over 1000 ms and stays
            // visible afterwards.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            floatView.setVisibility(View.VISIBLE);
            animation.setDuration(1000);
            floatView.startAnimation(animation);
        }
    }

}
