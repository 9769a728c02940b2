/*
 * Shows a paged, pull-to-refreshable list of tasks fetched over the network. Around the list it
 * shows a title bar header, an optional announcement and brand banner from the config center, and
 * a badge with the count of pending tasks. Each TaskNet or UserNet callback posts its response to
 * one handler, and the message code picks the initial-load, pull-to-refresh, load-more or badge
 * branch. Each load branch sorts the response into success, expired session, network error, a
 * group of system-type failures, or an automatic retry. The fields taskList, page, total and the
 * two retry counters carry state between these branches, and a floating copy of the title bar
 * slides in and out as the list scrolls.
 */
package com.telnenor.aladdin.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.RotateManager;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.configcenter.data.ConfigCenterModule;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.login.LoginBaseActivity;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.network.CommonDecoder;
import com.telnenor.aladdin.app.update.Update;
import com.telnenor.aladdin.app.utdid.Utdid;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.view.pagingView.PagingListView;
import com.telnenor.aladdin.me.network.UserNet;
import com.telnenor.aladdin.task.adapter.TaskItemAdapter;
import com.telnenor.aladdin.task.data.IndexPageConfigParser;
import com.telnenor.aladdin.task.model.IndexPageConfig;
import com.telnenor.aladdin.task.model.Task;
import com.telnenor.aladdin.task.module.TaskOnClickAnimationModule;
import com.telnenor.aladdin.task.network.TaskDecoder;
import com.telnenor.aladdin.task.network.TaskNet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPagingListView;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import in.srain.cube.diskcache.lru.SimpleDiskLruCache;
import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends LoginBaseActivity {
    /**
     * Message codes for the handler. Each request method posts its MtopResponse under one of these
     * codes, and handleMessage switches on them to choose how to apply the result.
     */
    private static final int HANDLER_DATA_LOAD = 2;
    private static final int HANDLER_DATA_LOADMORE = 4;
    private static final int HANDLER_DATA_PULL_TO_REFRESH = 3;
    private static final int HANDLER_UPDATE_TASK_TIP = 5;
    /**
     * Key passed to ConfigCenterModule in showAnnouncementAndBrandBanner, together with an
     * IndexPageConfigParser, to get the config that drives the announcement and brand banner
     * headers.
     */
    public static String INDEX_PAGE_CONFIG_NAME = "/rgn/baobao/config-android-12.php";
    /**
     * Passed as the last argument to toCommonWebPage in gotoBrandPage, and compared with the
     * result code, not the request code, in onActivityResult.
     */
    public static final int startActivityForResultCode = 987654321;
    private Activity activity;
    private RelativeLayout commonTitleBar;
    private ImageLoader creativeImageLoader = null;
    private View fakeSpace;
    private TextView fakeUpdateTip;
    private ImageButton goTop;
    /**
     * Every network callback in this class funnels through this handler, so all list, adapter and
     * badge updates happen inside handleMessage rather than in the callbacks. onDestroy clears its
     * queue so no queued response reaches views after teardown.
     */
    private MGBHandler<TaskActivity> handler = new MGBHandler(this, new MGBHandlerListener() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case TaskActivity.HANDLER_DATA_LOAD /*2*/:
                    MtopResponse response = (MtopResponse) message.obj;
                    if (response.isApiSuccess()) {
                        TaskActivity.this.loadRepeatCount = 0;
                        TaskActivity.this.uiOnloadDataFinish();
                        TaskActivity.this.pullToRefreshPagingListView.setVisibility(View.VISIBLE);
                        // The list is rebuilt from scratch on each full load. The official task,
                        // when one decodes, is added first so it always sits at index 0, ahead of
                        // the regular tasks.
                        TaskActivity.this.taskList = new ArrayList();
                        Task officialTask = TaskDecoder.decodeOfficialTaskFromJson(response.getDataJsonObject());
                        if (officialTask != null) {
                            TaskActivity.this.taskList.add(officialTask);
                        }
                        TaskActivity.this.taskList.addAll(TaskDecoder.decodeTaskListFromJson(response.getDataJsonObject()));
                        if (TaskActivity.this.taskOnClickAnimationModule != null) {
                            TaskActivity.this.taskOnClickAnimationModule.setItemList(TaskActivity.this.taskList);
                        }
                        // A new adapter is built over the new list. The click animation module is
                        // then reset and attached to it, so any state tied to the previous adapter
                        // is dropped.
                        TaskActivity.this.taskItemAdapter = new TaskItemAdapter(TaskActivity.this.activity, TaskActivity.this.taskList, TaskActivity.this.shopImageLoader, TaskActivity.this.creativeImageLoader);
                        TaskActivity.this.taskListView.setAdapter(TaskActivity.this.taskItemAdapter);
                        TaskActivity.this.taskOnClickAnimationModule.reset();
                        TaskActivity.this.taskItemAdapter.setTaskOnClickAnimationModule(TaskActivity.this.taskOnClickAnimationModule);
                        // The request asked for page 1, so page is reset to 1 here. The total from
                        // the response, page and pageSize then decide through hasNextPage whether
                        // the footer keeps offering more.
                        TaskActivity.this.total = CommonDecoder.decodeTotalFromJson(response.getDataJsonObject());
                        TaskActivity.this.page = 1;
                        TaskActivity.this.taskListView.loadFinish(Controller.hasNextPage(TaskActivity.this.total, TaskActivity.this.page, TaskActivity.this.pageSize));
                        TaskActivity.this.sendListLoadedTrack(TaskActivity.this.taskList);
                        return;
                    } else if (response.isSessionInvalid()) {
                        TaskActivity.this.uiOnloadDataFinish();
                        TaskActivity.this.taskTv.setVisibility(View.VISIBLE);
                        TaskActivity.this.taskTv.setText(TaskActivity.this.getString(R.string.login_expire));
                        return;
                    } else if (response.isNetworkError()) {
                        TaskActivity.this.uiOnloadDataFinish();
                        TaskActivity.this.taskTv.setVisibility(View.VISIBLE);
                        TaskActivity.this.taskTv.setText(TaskActivity.this.getString(R.string.network_error));
                        return;
                    } else if (response.isSystemError() || response.isExpiredRequest() || response.is41XResult() || response.isApiLockedResult() || response.isMtopSdkError()) {
                        TaskActivity.this.uiOnloadDataFinish();
                        TaskActivity.this.taskTv.setVisibility(View.VISIBLE);
                        TaskActivity.this.taskTv.setText(TaskActivity.this.getString(R.string.load_fail_and_refresh));
                        return;
                    } else if (TaskActivity.this.loadRepeatCount < TaskActivity.this.REPEAT_COUNT) {
                        TaskActivity.this.loadRepeatCount = TaskActivity.this.loadRepeatCount + 1;
                        TaskActivity.this.requestData();
                        return;
                    } else {
                        TaskActivity.this.uiOnloadDataFinish();
                        TaskActivity.this.taskTv.setVisibility(View.VISIBLE);
                        TaskActivity.this.taskTv.setText(response.getRetMsg());
                        return;
                    }
                case TaskActivity.HANDLER_DATA_PULL_TO_REFRESH /*3*/:
                    // The refresh click is tracked for every pull-to-refresh response, whatever
                    // its outcome.
                    TBS.Adv.ctrlClicked("任务", CT.Button, "Refresh");
                    MtopResponse pullToRefreshResponse = (MtopResponse) message.obj;
                    // Same rebuild as the initial load, except that the list was never hidden, so
                    // only the pull-to-refresh spinner has to be stopped.
                    if (pullToRefreshResponse.isApiSuccess()) {
                        TaskActivity.this.loadRepeatCount = 0;
                        TaskActivity.this.uiOnPullToRefreshDataFinish();
                        TaskActivity.this.taskList = new ArrayList();
                        Task refreshedOfficialTask = TaskDecoder.decodeOfficialTaskFromJson(pullToRefreshResponse.getDataJsonObject());
                        if (refreshedOfficialTask != null) {
                            TaskActivity.this.taskList.add(refreshedOfficialTask);
                        }
                        TaskActivity.this.taskList.addAll(TaskDecoder.decodeTaskListFromJson(pullToRefreshResponse.getDataJsonObject()));
                        TaskActivity.this.taskItemAdapter = new TaskItemAdapter(TaskActivity.this.activity, TaskActivity.this.taskList, TaskActivity.this.shopImageLoader, TaskActivity.this.creativeImageLoader);
                        TaskActivity.this.taskListView.setAdapter(TaskActivity.this.taskItemAdapter);
                        TaskActivity.this.taskOnClickAnimationModule.reset();
                        TaskActivity.this.taskItemAdapter.setTaskOnClickAnimationModule(TaskActivity.this.taskOnClickAnimationModule);
                        TaskActivity.this.total = CommonDecoder.decodeTotalFromJson(pullToRefreshResponse.getDataJsonObject());
                        TaskActivity.this.page = 1;
                        TaskActivity.this.taskListView.loadFinish(Controller.hasNextPage(TaskActivity.this.total, TaskActivity.this.page, TaskActivity.this.pageSize));
                        TaskActivity.this.sendListLoadedTrack(TaskActivity.this.taskList);
                        return;
                    } else if (pullToRefreshResponse.isSessionInvalid()) {
                        TaskActivity.this.uiOnPullToRefreshDataFinish();
                        AppUtils.showToast(TaskActivity.this.mContext, TaskActivity.this.getString(R.string.login_expire), Toast.LENGTH_SHORT);
                        return;
                    } else if (pullToRefreshResponse.isNetworkError()) {
                        TaskActivity.this.uiOnPullToRefreshDataFinish();
                        AppUtils.showToast(TaskActivity.this.mContext, TaskActivity.this.getString(R.string.network_error), Toast.LENGTH_SHORT);
                        return;
                    } else if (pullToRefreshResponse.isSystemError() || pullToRefreshResponse.isExpiredRequest() || pullToRefreshResponse.is41XResult() || pullToRefreshResponse.isApiLockedResult() || pullToRefreshResponse.isMtopSdkError()) {
                        TaskActivity.this.uiOnPullToRefreshDataFinish();
                        AppUtils.showToast(TaskActivity.this.mContext, TaskActivity.this.getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
                        return;
                    } else if (TaskActivity.this.loadRepeatCount < TaskActivity.this.REPEAT_COUNT) {
                        TaskActivity.this.loadRepeatCount = TaskActivity.this.loadRepeatCount + 1;
                        TaskActivity.this.pullToRefreshRequestData();
                        return;
                    } else {
                        TaskActivity.this.uiOnPullToRefreshDataFinish();
                        AppUtils.showToast(TaskActivity.this.mContext, pullToRefreshResponse.getRetMsg(), Toast.LENGTH_SHORT);
                        return;
                    }
                case TaskActivity.HANDLER_DATA_LOADMORE /*4*/:
                    MtopResponse loadMoreResponse = (MtopResponse) message.obj;
                    // Load-more decodes only regular tasks and appends them after the current
                    // ones. The official task comes only from page 1.
                    if (loadMoreResponse.isApiSuccess()) {
                        TaskActivity.this.loadMoreRepreatCount = 0;
                        List<Task> tempTaskList = TaskDecoder.decodeTaskListFromJson(loadMoreResponse.getDataJsonObject());
                        TaskActivity.this.taskList.addAll(tempTaskList);
                        if (TaskActivity.this.taskOnClickAnimationModule != null) {
                            TaskActivity.this.taskOnClickAnimationModule.setItemList(TaskActivity.this.taskList);
                        }
                        TaskActivity.this.taskItemAdapter.notifyDataSetChanged();
                        TaskActivity.this.total = CommonDecoder.decodeTotalFromJson(loadMoreResponse.getDataJsonObject());
                        // page grows only on success. A failed load-more leaves it unchanged, so
                        // the next attempt in requestMoreData asks for the same page + 1.
                        TaskActivity.this.page = TaskActivity.this.page + 1;
                        TaskActivity.this.taskListView.loadFinish(Controller.hasNextPage(TaskActivity.this.total, TaskActivity.this.page, TaskActivity.this.pageSize));
                        // Only the newly fetched page is tracked, not the whole list.
                        TaskActivity.this.sendListLoadedTrack(tempTaskList);
                        return;
                    } else if (loadMoreResponse.isSessionInvalid()) {
                        // Load-more failures go to the list footer through loadFail and leave the
                        // items already shown untouched.
                        TaskActivity.this.taskListView.loadFail(TaskActivity.this.getString(R.string.login_expire));
                        return;
                    } else if (loadMoreResponse.isNetworkError()) {
                        TaskActivity.this.taskListView.loadFail(TaskActivity.this.getString(R.string.network_error));
                        return;
                    } else if (loadMoreResponse.isSystemError() || loadMoreResponse.isExpiredRequest() || loadMoreResponse.is41XResult() || loadMoreResponse.isApiLockedResult() || loadMoreResponse.isMtopSdkError()) {
                        TaskActivity.this.taskListView.loadFail(TaskActivity.this.getString(R.string.load_fail_and_retry));
                        return;
                    } else if (TaskActivity.this.loadMoreRepreatCount < TaskActivity.this.REPEAT_COUNT) {
                        TaskActivity.this.loadMoreRepreatCount = TaskActivity.this.loadMoreRepreatCount + 1;
                        TaskActivity.this.requestMoreData();
                        return;
                    } else {
                        TaskActivity.this.taskListView.loadFail(loadMoreResponse.getRetMsg());
                        return;
                    }
                case TaskActivity.HANDLER_UPDATE_TASK_TIP /*5*/:
                    // A count of 0 hides both badges. showMessageNum sends this message before
                    // each request, so stale counts vanish while the new one loads.
                    if (TaskActivity.this.undoTaskCount == 0) {
                        if (TaskActivity.this.fakeUpdateTip.isShown()) {
                            TaskActivity.this.fakeUpdateTip.setVisibility(View.GONE);
                        }
                        if (TaskActivity.this.topUpdateTip.isShown()) {
                            TaskActivity.this.topUpdateTip.setVisibility(View.GONE);
                        }
                        return;
                    } else if (TaskActivity.this.undoTaskCount > 0 && TaskActivity.this.undoTaskCount < 10) {
                        TaskActivity.this.fakeUpdateTip.setBackgroundResource(R.drawable.message_one);
                        TaskActivity.this.topUpdateTip.setBackgroundResource(R.drawable.message_one);
                    } else if (TaskActivity.this.undoTaskCount < 10 || TaskActivity.this.undoTaskCount >= 100) {
                        TaskActivity.this.fakeUpdateTip.setBackgroundResource(R.drawable.message_three);
                        TaskActivity.this.topUpdateTip.setBackgroundResource(R.drawable.message_three);
                    } else {
                        TaskActivity.this.fakeUpdateTip.setBackgroundResource(R.drawable.message_two);
                        TaskActivity.this.topUpdateTip.setBackgroundResource(R.drawable.message_two);
                    }
                    // Counts above 99 are capped in the text. For example, 150 shows "99+" on a
                    // message_three background, while 42 shows "42" on message_two.
                    TaskActivity.this.fakeUpdateTip.setText(TaskActivity.this.undoTaskCount > 99 ? "99+" : "" + String.valueOf(TaskActivity.this.undoTaskCount));
                    TaskActivity.this.topUpdateTip.setText(TaskActivity.this.undoTaskCount > 99 ? "99+" : "" + String.valueOf(TaskActivity.this.undoTaskCount));
                    // Both the header badge and the floating title bar badge are updated together,
                    // so they show the same number whichever bar is visible.
                    TaskActivity.this.fakeUpdateTip.setVisibility(View.VISIBLE);
                    TaskActivity.this.topUpdateTip.setVisibility(View.VISIBLE);
                default:
            }
        }
    });
    private RelativeLayout listViewHeader;
    /**
     * Retry counters for unclassified failures. loadRepeatCount serves both full load and
     * pull-to-refresh, loadMoreRepreatCount serves paging, and each stops at REPEAT_COUNT.
     */
    private int loadMoreRepreatCount = 0;
    private int loadRepeatCount = 0;
    private boolean mIsHidden;
    private float mLastDeltaY;
    private float mLastY = 0.0f;
    /**
     * First visible list position from the previous onScroll call. Comparing against it tells
     * scrolling down from scrolling up.
     */
    private int mOldFirstVisibleItem;
    private int mScrollStatus = 0;
    private float mStartY = 0.0f;
    private Context mContext;
    private boolean needPreventScreenPartrait = false;
    private boolean needToLogin = false;
    private boolean isPopUpWindow = false;
    private PopupWindow popupWindow;
    private MyOrientationDetector myOrientationDetector = null;
    /**
     * Last page loaded, reset to 1 on full loads. pageSize is lowered to 10 by setPageSize on 2G
     * before any request goes out.
     */
    private int page = 1;
    private int pageSize = 20;
    private PullToRefreshPagingListView pullToRefreshPagingListView;
    private final int REPEAT_COUNT = 2;
    private ImageLoader shopImageLoader = null;
    private SoundPool soundPool;
    private TaskItemAdapter taskItemAdapter;
    private List<Task> taskList;
    private TaskOnClickAnimationModule taskOnClickAnimationModule = null;
    private PagingListView taskListView;
    private ProgressBar taskPb;
    private TextView taskTv;
    private TextView titleTv;
    private TextView topUpdateTip;
    /**
     * Total item count reported by the last successful response. hasNextPage uses it to decide
     * whether the footer offers more.
     */
    private int total = 0;
    /**
     * Pending-task count shown in the badges. It is written by the UserNet callback in
     * showMessageNum and read by the HANDLER_UPDATE_TASK_TIP branch.
     */
    private int undoTaskCount = 0;
    private Update update = null;

    /**
     * Orientation listener tied to the activity lifecycle: onResume enables it and onPause
     * disables it. orientationList is not read by any method shown here.
     */
    public class MyOrientationDetector extends OrientationEventListener {
        private List<Integer> orientationList = new ArrayList();

        public MyOrientationDetector(Context context) {
            super(context);
        }

        /**
         * When logged in, this disables the detector so the action can't fire again, and turns on
         * accelerometer rotation if it is off, which needs permission to write system settings. It
         * then plays sample id 1 and opens the brand page for a result. When not logged in, it
         * records needToLogin and shows the rotate guide popup.
         */
        private void gotoBrandPage() {
            if (RunTimeAccount.getInstance().isLogin()) {
                TaskActivity.this.myOrientationDetector.disable();
                RotateManager.getInstance().setRotateFlag();
                if (Settings.System.getInt(TaskActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
                    Settings.System.putInt(TaskActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                }
                TaskActivity.this.soundPool.load(AladdinApplication.appContext, com.taobao.android.sso.R.integer.sso_version_code, 1);
                TaskActivity.this.soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
                Controller.toCommonWebPage(TaskActivity.this.mContext, TaskActivity.this.getString(R.string.title_detail), MBGenieApi.getRefactorUrl("http://brand.example/main/brand.html"), true, false, true, TaskActivity.startActivityForResultCode);
                return;
            }
            TaskActivity.this.needToLogin = true;
            TaskActivity.this.showRotateGuide();
        }

        /**
         * Accepts orientations from 160 to 200 degrees inclusive.
         */
        private boolean isBottomTop(int orientation) {
            if (orientation < 160 || orientation > 200) {
                return false;
            }
            return true;
        }

        /**
         * Accepts orientations from 250 to 290 degrees inclusive.
         */
        private boolean isLeftTop(int orientation) {
            if (orientation < 250 || orientation > 290) {
                return false;
            }
            return true;
        }

        /**
         * Accepts 70 to 110 and also 250 to 290 degrees inclusive, so any angle matching isLeftTop
         * matches here too.
         */
        private boolean isRightTop(int orientation) {
            if ((orientation >= 70 && orientation <= 110) || (orientation >= 250 && orientation <= 290)) {
                return true;
            }
            return false;
        }

        /**
         * True only for 0 to 19 or 341 to 359 degrees. ORIENTATION_UNKNOWN (-1) and 20 to 340
         * return false; for example, 350 passes and 340 does not.
         */
        private boolean isTopTop(int orientation) {
            if ((orientation <= -1 || orientation >= 20) && (orientation <= 340 || orientation >= 360)) {
                return false;
            }
            return true;
        }

        /**
         * Called with degrees 0 to 359, or -1 when the device is flat, while enabled between
         * onResume and onPause.
         */
        @Override
        public void onOrientationChanged(int orientation) {
        }
    }

    /**
     * Skipped when there is no config or no title. Close removes this view from the list headers,
     * and the text area opens a page only when announcementUrl is present.
     */
    private void addAnnouncement(final IndexPageConfig indexPageConfig) {
        if (indexPageConfig == null || TextUtils.isEmpty(indexPageConfig.announcementTitle)) {
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.announcement_view, null);
        ImageView closeButton = (ImageView) view.findViewById(R.id.close);
        View textLayout = view.findViewById(R.id.announcement_text_layout);
        ((TextView) view.findViewById(R.id.announcement_text)).setText(indexPageConfig.announcementTitle);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TBS.Adv.ctrlClicked("任务", CT.Button, "Announcement-关闭");
                TaskActivity.this.taskListView.removeHeaderView(view);
            }
        });
        if (!TextUtils.isEmpty(indexPageConfig.announcementUrl)) {
            textLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TBS.Adv.ctrlClicked("任务", CT.Button, "Announcement-详情");
                    Controller.toCommonWebPage(TaskActivity.this.mContext, TaskActivity.this.getString(R.string.title_detail), MBGenieApi.getRefactorUrl(indexPageConfig.announcementUrl), true);
                }
            });
        }
        this.taskListView.addHeaderView(view);
    }

    /**
     * Shown only when a link URL exists, although the image comes from brandBannerPicUrl. It is
     * added after the announcement, so it sits below it in the header stack.
     */
    private void addBrandBanner(final IndexPageConfig indexPageConfig) {
        if (indexPageConfig != null && !TextUtils.isEmpty(indexPageConfig.brandBannerLinkUrl)) {
            View brandBannerView = getLayoutInflater().inflate(R.layout.task_brand, null);
            CubeImageView brandBannerImageView = (CubeImageView) brandBannerView.findViewById(R.id.task_brand);
            // The banner height follows the screen width at a 5:1 ratio. For example, a 1080 px
            // wide screen gives a 216 px tall banner.
            brandBannerImageView.getLayoutParams().height = AppUtils.getScreenWidth() / 5;
            ImageLoader brandBannerImageLoader = CubeImageLoaderUtils.getImageLoader();
            brandBannerImageLoader.setImageLoadHandler(CubeImageLoaderUtils.getDefaultImageLoadHandler(R.drawable.brand_banner));
            brandBannerImageView.loadImage(brandBannerImageLoader, indexPageConfig.brandBannerPicUrl);
            brandBannerImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TBS.Adv.ctrlClicked("任务", CT.Button, "BrandBanner-详情");
                    Controller.toCommonWebPage(TaskActivity.this.mContext, TaskActivity.this.getString(R.string.title_detail), MBGenieApi.getRefactorUrl(indexPageConfig.brandBannerLinkUrl), true, false);
                }
            });
            this.taskListView.addHeaderView(brandBannerView);
        }
    }

    /**
     * Wires every view and listener once from onCreate. The title header is added before
     * showAnnouncementAndBrandBanner runs, so list positions begin with these header rows before
     * any task.
     */
    private void initViews() {
        setTitleBar();
        this.taskTv = (TextView) findViewById(R.id.task_tv);
        this.taskPb = (ProgressBar) findViewById(R.id.task_pb);
        this.pullToRefreshPagingListView = (PullToRefreshPagingListView) findViewById(R.id.task_list);
        this.goTop = (ImageButton) findViewById(R.id.go_top);
        this.taskListView = (PagingListView) this.pullToRefreshPagingListView.getRefreshableView();
        // The title bar is inflated as a list header that scrolls away. commonTitleBar is a second
        // copy in the activity layout that floats over the list, and each copy has its own badge
        // view.
        this.listViewHeader = (RelativeLayout) getLayoutInflater().inflate(R.layout.task_title_bar, null);
        this.topUpdateTip = (TextView) this.listViewHeader.findViewById(R.id.task_message_num);
        this.fakeSpace = findViewById(R.id.fake_space);
        this.commonTitleBar = (RelativeLayout) findViewById(R.id.title_layout);
        this.fakeUpdateTip = (TextView) this.commonTitleBar.findViewById(R.id.task_message_num);
        this.taskTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TaskActivity.this.loadData();
            }
        });
        this.taskListView.addHeaderView(this.listViewHeader);
        setFakeTitleBar();
        this.listViewHeader.findViewById(R.id.title_task_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TaskActivity.this.onTaskClick();
            }
        });
        this.commonTitleBar.findViewById(R.id.title_task_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TaskActivity.this.onTaskClick();
            }
        });
        // Below position 2 the header copy is in view, so the floating bar is hidden. Above 2,
        // moving down hides it and moving up shows it, with fakeSpace colored to match. Position 2
        // exactly leaves the bar as it was.
        this.taskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem < 2) {
                    TaskActivity.this.commonTitleBar.setVisibility(View.GONE);
                }
                if (firstVisibleItem > 2) {
                    if (firstVisibleItem > TaskActivity.this.mOldFirstVisibleItem) {
                        TaskActivity.this.fakeSpace.setBackgroundColor(Color.TRANSPARENT);
                        TaskActivity.this.hideHeader();
                    } else if (firstVisibleItem < TaskActivity.this.mOldFirstVisibleItem) {
                        TaskActivity.this.fakeSpace.setBackgroundColor(Color.BLACK);
                        TaskActivity.this.showHeader();
                    }
                }
                TaskActivity.this.mOldFirstVisibleItem = firstVisibleItem;
                // The back-to-top button appears once the first row has scrolled off.
                if (firstVisibleItem > 0) {
                    TaskActivity.this.goTop.setVisibility(View.VISIBLE);
                } else {
                    TaskActivity.this.goTop.setVisibility(View.GONE);
                }
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading pauses during a fling and resumes when idle. A touch-drag scroll
                // leaves the loaders as they are.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (TaskActivity.this.shopImageLoader != null) {
                        TaskActivity.this.shopImageLoader.resumeWork();
                    }
                    if (TaskActivity.this.creativeImageLoader != null) {
                        TaskActivity.this.creativeImageLoader.resumeWork();
                    }
                    TaskActivity.this.mScrollStatus = 0;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (TaskActivity.this.shopImageLoader != null) {
                        TaskActivity.this.shopImageLoader.pauseWork();
                    }
                    if (TaskActivity.this.creativeImageLoader != null) {
                        TaskActivity.this.creativeImageLoader.pauseWork();
                    }
                }
            }
        });
        // Pull-to-refresh starts with a fresh retry budget before requesting page 1.
        this.pullToRefreshPagingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PagingListView>() {
            public void onRefresh(PullToRefreshBase<PagingListView> refreshView) {
                TaskActivity.this.loadRepeatCount = 0;
                TaskActivity.this.pullToRefreshData();
            }
        });
        this.taskListView.setLoadMoreListener(new PagingListView.OnLoadMoreListener() {
            public void loadMore() {
                TaskActivity.this.loadMoreData();
            }
        });
        this.taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String forwardURL;
                // Header rows added with addHeaderView(View) carry null data, so taps on the
                // title, announcement or banner rows fail the null check and do nothing here.
                Task task = (Task) parent.getItemAtPosition(position);
                if (task != null) {
                    // The seref value is appended only when present. For example, seref "abc"
                    // yields "&seref=abc" on detail URLs and "&aladdin_genie_seref=abc" on
                    // official task URLs.
                    String sereaParameter = TextUtils.isEmpty(task.getSeref()) ? "" : "&seref=" + task.getSeref();
                    String logParam = TextUtils.isEmpty(task.getSeref()) ? "" : "&aladdin_genie_seref=" + task.getSeref();
                    // Official tasks open their creative's landing URL with the task id added as a
                    // query parameter. Other tasks open the home page with a detail fragment built
                    // from task, shop, creative, seller and pvid ids.
                    if (task.isOfficialTask()) {
                        forwardURL = MBGenieApi.getRefactorUrl(task.getCreativeCover().getLandingUrl(), "", "waoTaskId=" + task.getCpaTaskId() + logParam);
                    } else {
                        forwardURL = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString()) + "#pt=detail&taskId=" + task.getCpaTaskId() + "&shopId=" + task.getShopCover().getShopId() + "&creativeId=" + task.getCreativeCover().getAdvCreativeId() + "&sellerId=" + task.getSellerId() + "&algopvid=" + task.getPvid() + "&creativePageId=" + task.getCreativeCover().getCmsPageId() + sereaParameter;
                    }
                    AliLog.LogD("forwardURL:" + forwardURL);
                    Controller.toCommonWebPage(TaskActivity.this.mContext, TaskActivity.this.getString(R.string.title_detail), forwardURL, true, false, (int) id);
                    // The tracked index is the id the adapter reports for the row plus one. The
                    // clicked task id is then handed to the animation module, which onResume later
                    // asks for items to animate.
                    TaskActivity.this.sendTaskItemClickedTrack(parent.getItemIdAtPosition(position) + 1L, task);
                    if (TaskActivity.this.taskOnClickAnimationModule != null) {
                        TaskActivity.this.taskOnClickAnimationModule.setClickedTaskId(task.getCpaTaskId());
                    }
                }
            }
        });
        showAnnouncementAndBrandBanner();
    }

    /**
     * Full reload: this resets the retry budget, shows the spinner and hides the list and error
     * text, then shows the floating title bar before requesting page 1.
     */
    private void loadData() {
        this.loadRepeatCount = 0;
        uiOnloadDataStart();
        this.commonTitleBar.setVisibility(View.VISIBLE);
        requestData();
    }

    private void loadMoreData() {
        this.loadMoreRepreatCount = 0;
        requestMoreData();
    }

    private void pullToRefreshData() {
        this.loadRepeatCount = 0;
        uiOnPullToRefreshDataStart();
        pullToRefreshRequestData();
    }

    /**
     * Requests page 1 like requestData, but posts the result under the pull-to-refresh code so the
     * handler keeps the list visible and reports errors as toasts.
     */
    private void pullToRefreshRequestData() {
        TaskNet.requestTaskList(this.mContext, MBGenieApi.getInstance().getSDKPVID(), 1, this.pageSize, Utdid.getUtdid(this.mContext), new MtopCallback.MtopFinishListener() {
            public void onFinished(MtopFinishEvent event, Object context) {
                TaskActivity.this.handler.sendMsg(TaskActivity.HANDLER_DATA_PULL_TO_REFRESH, event.getMtopResponse());
            }
        });
    }

    private void requestData() {
        TaskNet.requestTaskList(this.mContext, MBGenieApi.getInstance().getSDKPVID(), 1, this.pageSize, Utdid.getUtdid(this.mContext), new MtopCallback.MtopFinishListener() {
            public void onFinished(MtopFinishEvent event, Object context) {
                TaskActivity.this.handler.sendMsg(TaskActivity.HANDLER_DATA_LOAD, event.getMtopResponse());
            }
        });
    }

    /**
     * Asks for the page after the last loaded one. The handler increments page only after this
     * succeeds.
     */
    private void requestMoreData() {
        TaskNet.requestTaskList(this.mContext, MBGenieApi.getInstance().getSDKPVID(), this.page + 1, this.pageSize, Utdid.getUtdid(this.mContext), new MtopCallback.MtopFinishListener() {
            public void onFinished(MtopFinishEvent event, Object context) {
                TaskActivity.this.handler.sendMsg(TaskActivity.HANDLER_DATA_LOADMORE, event.getMtopResponse());
            }
        });
    }

    /**
     * Sends one tracking event per loaded batch. Ids are joined with commas and the trailing comma
     * is cut off: tasks with ids 11 and 12 build "11," then "11,12," and send "11,12". The pvid
     * comes from the first task only. Empty or null lists are skipped, so substring always has at
     * least one character to drop.
     */
    private void sendListLoadedTrack(List<Task> taskList) {
        if (taskList != null && !taskList.isEmpty()) {
            StringBuffer creativeids = new StringBuffer();
            StringBuffer taskids = new StringBuffer();
            StringBuffer shopids = new StringBuffer();
            String pvid = taskList.get(0).getPvid();
            for (Task task : taskList) {
                creativeids.append(task.getCreativeCover().getAdvCreativeId() + ",");
                taskids.append(task.getCpaTaskId() + ",");
                shopids.append(task.getShopCover().getShopId() + ",");
            }
            String creativeidsStr = creativeids.toString();
            String taskidsStr = taskids.toString();
            String shopidsStr = shopids.toString();
            MBGenieApi.sendTrackInfoToJs("340.3", "creativeids=" + creativeidsStr.substring(0, creativeidsStr.length() - 1) + "&taskids=" + taskidsStr.substring(0, taskidsStr.length() - 1) + "&shopids=" + shopidsStr.substring(0, shopidsStr.length() - 1) + "&algopvid=" + pvid);
        }
    }

    private void sendTaskItemClickedTrack(long index, Task task) {
        MBGenieApi.sendTrackInfoToJs("200.3", "index=" + index + "&creativeid=" + task.getCreativeCover().getAdvCreativeId() + "&taskid=" + task.getCpaTaskId() + "&shopid=" + task.getShopCover().getShopId() + "&algopvid=" + task.getPvid());
    }

    /**
     * Sets up the title text found under R.id.title_tv with a refresh icon on its right. A click
     * also puts the floating bar back at y 0 before reloading, undoing any slide from hideHeader.
     */
    private void setFakeTitleBar() {
        TextView fakeTitleTv = (TextView) findViewById(R.id.title_tv);
        fakeTitleTv.setText(getString(in.srain.cube.R.string.app_name));
        Drawable refreshDrawable = this.mContext.getResources().getDrawable(R.drawable.refresh);
        refreshDrawable.setBounds(0, 0, refreshDrawable.getMinimumWidth(), refreshDrawable.getMinimumHeight());
        fakeTitleTv.setCompoundDrawables(null, null, refreshDrawable, null);
        fakeTitleTv.setOnClickListener(new View.OnClickListener() {
            @TargetApi(11)
            public void onClick(View v) {
                TBS.Adv.ctrlClicked("任务", CT.Button, "Refresh");
                TaskActivity.this.commonTitleBar.setY(0.0f);
                TaskActivity.this.loadData();
            }
        });
    }

    /**
     * On 2G, pages shrink to 10 items; otherwise pageSize stays at 20.
     */
    private void setPageSize() {
        if (NetWorkUtil.is2G()) {
            this.pageSize = 10;
        }
    }

    /**
     * The title text doubles as a refresh button. The uiOn methods turn its clickability off
     * during loads so a second tap can't start an overlapping request.
     */
    private void setTitleBar() {
        this.titleTv = (TextView) findViewById(R.id.title_tv);
        this.titleTv.setText(getString(in.srain.cube.R.string.app_name));
        Drawable refreshDrawable = this.mContext.getResources().getDrawable(R.drawable.refresh);
        refreshDrawable.setBounds(0, 0, refreshDrawable.getMinimumWidth(), refreshDrawable.getMinimumHeight());
        this.titleTv.setCompoundDrawables(null, null, refreshDrawable, null);
        this.titleTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TaskActivity.this.loadData();
            }
        });
    }

    /**
     * Reads the index page config and adds the announcement header, then the banner header. Both
     * methods return early when the config is null.
     */
    private void showAnnouncementAndBrandBanner() {
        IndexPageConfig indexPageConfig = (IndexPageConfig) ConfigCenterModule.getInstance().getConfigModel(INDEX_PAGE_CONFIG_NAME, new IndexPageConfigParser());
        addAnnouncement(indexPageConfig);
        addBrandBanner(indexPageConfig);
    }

    /**
     * The popup is created once and reused. A touch anywhere on it dismisses it and clears
     * isPopUpWindow, and the flag stops a second showAtLocation while one is open. Nothing is
     * shown unless the activity's root content view is on screen, and any throwable from showing
     * it is swallowed.
     */
    private void showRotateGuide() {
        if (this.popupWindow == null) {
            RelativeLayout vLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
            this.popupWindow = new PopupWindow(vLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            this.popupWindow.setFocusable(true);
            vLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    TaskActivity.this.isPopUpWindow = false;
                    TaskActivity.this.popupWindow.dismiss();
                    return false;
                }
            });
        }
        ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (contentView.isShown()) {
            try {
                if (!this.isPopUpWindow) {
                    AliLog.LogD("popupWindow.showAtLocation", "true");
                    this.isPopUpWindow = true;
                    this.popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The login result comes back through loginSuccess, loginFaild or loginCancel, and each of
     * them dismisses the progress shown here.
     */
    private void toLogin() {
        showProgress();
        super.doLoginAndCallBack();
    }

    /**
     * onRefreshComplete stops the pull-to-refresh indicator. Every pull-to-refresh outcome,
     * retries aside, passes through here to restore the title's clickability.
     */
    private void uiOnPullToRefreshDataFinish() {
        this.titleTv.setClickable(true);
        this.pullToRefreshPagingListView.onRefreshComplete();
    }

    private void uiOnPullToRefreshDataStart() {
        this.titleTv.setClickable(false);
    }

    private void uiOnloadDataFinish() {
        this.titleTv.setClickable(true);
        this.taskPb.setVisibility(View.GONE);
    }

    /**
     * While loading, only the progress bar is visible. The list comes back on success, and taskTv
     * comes back with a message on failure.
     */
    private void uiOnloadDataStart() {
        this.titleTv.setClickable(false);
        this.taskPb.setVisibility(View.VISIBLE);
        this.pullToRefreshPagingListView.setVisibility(View.GONE);
        this.taskTv.setVisibility(View.GONE);
    }

    public void goTop(View view) {
        TBS.Adv.ctrlClicked("任务", CT.Button, "回到顶部");
        // Scrolls only when the list exists and is visible. setSelection(0) jumps to the first
        // row, which is the title header.
        if (this.taskListView != null && this.taskListView.getVisibility() == View.VISIBLE) {
            this.taskListView.setSelection(0);
        }
    }

    /**
     * On SDKs above GINGERBREAD_MR1, this slides the floating bar up by its own height with an
     * accelerating curve. Older SDKs just make it invisible.
     */
    @TargetApi(12)
    public void hideHeader() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.mIsHidden = true;
            this.commonTitleBar.animate().translationY((float) (-this.commonTitleBar.getHeight())).setInterpolator(new AccelerateInterpolator(2.0f));
            return;
        }
        this.commonTitleBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loginCancel() {
        dismissProgress();
    }

    @Override
    public void loginFaild() {
        dismissProgress();
    }

    /**
     * Called after toLogin completes successfully. It shows a long, centered toast.
     */
    @Override
    public void loginSuccess() {
        dismissProgress();
        Toast toast = Toast.makeText(this, "现在倒立手机试试看！", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == startActivityForResultCode) {
            this.needPreventScreenPartrait = true;
            RotateManager.getInstance().revertRotateFlag();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        this.activity = this;
        setContentView(R.layout.task);
        this.update = Update.getInstance(this);
        this.update.setRun();
        setPageSize();
        if (AliLog.isLoggable(1)) {
            SimpleDiskLruCache.DEBUG = true;
        }
        this.myOrientationDetector = new MyOrientationDetector(this);
        initViews();
        this.creativeImageLoader = CubeImageLoaderUtils.getImageLoader();
        this.shopImageLoader = CubeImageLoaderUtils.getImageLoader();
        loadData();
        // SoundPool with up to 10 streams, stream type 1 and quality argument 5. It is released in
        // onDestroy.
        this.soundPool = new SoundPool(10, 1, 5);
        this.taskOnClickAnimationModule = TaskOnClickAnimationModule.getInstance();
        this.taskOnClickAnimationModule.setListView(this.taskListView);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, so responses that arrive after
        // teardown never reach handleMessage.
        this.handler.removeCallbacksAndMessages(null);
        if (this.soundPool != null) {
            this.soundPool.release();
        }
        super.onDestroy();
    }

    /**
     * Stops orientation readings while the activity is not in front; onResume turns them back on.
     */
    @Override
    protected void onPause() {
        this.myOrientationDetector.disable();
        super.onPause();
        if (this.taskItemAdapter != null) {
            this.taskItemAdapter.onPause();
        }
    }

    @Override
    protected void onResume() {
        this.myOrientationDetector.enable();
        super.onResume();
        if (this.taskItemAdapter != null) {
            this.taskItemAdapter.onResume();
        }
        if (this.taskOnClickAnimationModule != null) {
            this.taskOnClickAnimationModule.findNeedShowAnimationItem();
        }
        showMessageNum();
    }

    /**
     * Logged-out users are sent to login instead. The "my task" page opens only with an active
     * session.
     */
    public void onTaskClick() {
        if (!RunTimeAccount.getInstance().isLogin()) {
            toLogin();
            return;
        }
        TBS.Adv.ctrlClicked("任务", CT.Button, "我的任务");
        Controller.toCommonWebPage(this, getString(R.string.my_task), MBGenieApi.getRefactorUrl(MBGenieApi.myTaskUrlString(), "pt=mytask", ""));
    }

    @Override
    public void setmPageName() {
        this.mPageName = "任务";
    }

    /**
     * Mirrors hideHeader: the bar is made visible first so the slide back to translation 0 can be
     * seen, with a decelerating curve.
     */
    @TargetApi(12)
    public void showHeader() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.commonTitleBar.setVisibility(View.VISIBLE);
            this.commonTitleBar.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator(2.0f));
            return;
        }
        this.commonTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the badge at once, then fetches the user's task total. On success, the callback
     * stores "total" and posts the update message so the badge is redrawn inside the handler. A
     * failed response leaves the badge hidden, and a JSON error leaves the count at 0.
     */
    public void showMessageNum() {
        this.undoTaskCount = 0;
        this.handler.sendEmptyMessage(HANDLER_UPDATE_TASK_TIP);
        if (!(this.fakeUpdateTip == null || this.topUpdateTip == null)) {
            UserNet.requestUsertask(AladdinApplication.getInstance(), 1, new MtopCallback.MtopFinishListener() {
                public void onFinished(MtopFinishEvent mtopFinishEvent, Object object) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                        JSONObject dataJObject = mtopResponse.getDataJsonObject();
                        TaskActivity.this.undoTaskCount = 0;
                        try {
                            TaskActivity.this.undoTaskCount = dataJObject.getInt("total");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TaskActivity.this.handler.sendEmptyMessage(TaskActivity.HANDLER_UPDATE_TASK_TIP);
                    }
                }
            });
        }
    }
}
