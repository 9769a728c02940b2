/*
 * Shows a task web page in one of two stacked WebViewGroups while the other one preloads the next
 * task's page from TaskDataModule. The moveToLeft gesture callback slides the preloaded view in
 * and reloads the now-hidden view with the task after it, and moveToRight closes the activity.
 * curIdxInListView holds the index of the task loaded in the hidden view, and showTaskIndex holds
 * the index of the one on screen, which sharing passes on. The login state is captured in onCreate
 * and compared again in checkToRefresh on resume, login and logout. When the account has changed,
 * both views are reloaded.
 */
package com.telnenor.aladdin.app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.SharePreferencesManager;
import com.telnenor.aladdin.app.model.TaskDataModule;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.ui.webview.BaseWebEventHandler;
import com.telnenor.aladdin.app.ui.webview.CommonGestureDetector;
import com.telnenor.aladdin.app.ui.webview.WebEventListener;
import com.telnenor.aladdin.app.ui.webview.WebViewGroup;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class DualCoreWebViewActivity extends LoginBaseActivity {
    public static final int DURING_SHORT = 1000;
    public static final int DURING_LONG = 3000;
    public static final String CUR_TASK_INDEX = "curIdxInListView";
    private Context mContext;
    private WebViewGroup mWebView, mSubWebView;
    private String title;
    private String loadUrl;
    /**
     * Set when the activity is constructed, so a swipe within 1000 ms (3000 ms on 2G) of opening
     * is also rejected as too fast.
     */
    private long lastNextPageTime = System.currentTimeMillis();
    private int curIdxInListView = -1; // 当前页面在列表中的索引，用来获取subPage
    /**
     * Index of the task now on screen; shareTask sends it to TaskShareActivity as "taskIndex".
     */
    private int showTaskIndex = 0;
    /**
     * Task id of the page waiting in the hidden view; showNextWebview marks it clicked when that
     * page is swiped in.
     */
    private String subPageTaskId = "";
    private String currentUserId;
    /**
     * Together with currentUserId, this is the account seen at the last refresh, which
     * checkToRefresh compares against.
     */
    private boolean isLogin;
    private GestureDetector mGestrueDetector;
    /**
     * Runs the delayed first preload; onDestroy clears it so the posted load cannot reach a
     * destroyed view.
     */
    private final Handler mPreloadHandler = new Handler();

    @Override
    public void loginSuccess() {
        dismissProgress();
        checkToRefresh();
    }

    @Override
    public void loginFaild() {
        dismissProgress();
        AppUtils.showToast(this, getString(R.string.login_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void loginCancel() {
        dismissProgress();
    }

    @Override
    public void logoutFinish() {
        super.logoutFinish();
        checkToRefresh();
    }

    @Override
    public void onBackPressed() {
        // The visible view gets the back press first, and the activity closes only if that view
        // reports it did not handle it. While the slide animation runs both views are visible, so
        // mWebView is checked first.
        if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
            if (!mWebView.handleBackAction())
                super.onBackPressed();
        } else if (mSubWebView != null
                   && mSubWebView.getVisibility() == View.VISIBLE) {
            if (!mSubWebView.handleBackAction())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return "任务详情页";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A gesture the detector consumes is turned into ACTION_CANCEL before normal dispatch, so
        // the child web views abort their own touch handling instead of also acting on the swipe.
        if (mGestrueDetector != null && mGestrueDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_dual_core);
        mContext = this;

        // The account is captured before the first load, so the checkToRefresh in the onResume
        // that follows sees no change and does not reload both views at once.
        isLogin = AccountManager.isLogin();
        if (isLogin) {
            currentUserId = AccountManager.getUserInfo().getUserId();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("web_page_title");
            // A missing index defaults to -1. showTaskIndex keeps this value while
            // curIdxInListView later advances to the preloaded task.
            curIdxInListView = extras.getInt(CUR_TASK_INDEX, -1);
            showTaskIndex = curIdxInListView;
            loadUrl = extras.getString("web_page_url");

        }
        initView();
        // Only the first view loads now; initView has already scheduled the second view's preload
        // after a delay.
        loadUrl(mWebView, loadUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkToRefresh();
        if (mWebView != null)
            mWebView.handleResume();
        if (mSubWebView != null)
            mSubWebView.handleResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null)
            mWebView.handlePause();
        if (mSubWebView != null)
            mSubWebView.handlePause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPreloadHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.handleDestroy();
        }
        if (mSubWebView != null) {
            mSubWebView.handleDestroy();
        }
        // mGestrueDetector is created in initView, which onCreate always calls.
        mGestrueDetector.setOnDoubleTapListener(null);
        mGestrueDetector = null;
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        ImageButton shareBtn = (ImageButton)findViewById(R.id.title_share);
        ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
        final ImageView indicatorView = (ImageView) findViewById(R.id.task_share_indicator);
        titleTv.setText(title);
        // The refresh icon is shown to the right of the title, and tapping the title reloads only
        // the visible view.
        Drawable rightImg = mContext.getResources().getDrawable(R.drawable.refresh);
        rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, rightImg, null);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(false);
            }
        });
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The share hint stays visible until the user has tapped share once, because shareTask
        // stores that flag.
        if(!SharePreferencesManager.getInstance().hasSharedTaskDetails()){
            indicatorView.setVisibility(View.VISIBLE);
        }else {
            indicatorView.setVisibility(View.INVISIBLE);
        }
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicatorView.setVisibility(View.INVISIBLE);
                shareTask();
                TBS.Adv.ctrlClicked(CT.Button, "share-task-任务分享");
            }
        });

        // Both views share one event handler, but only mWebView gets setEnableToNextPage(true).
        WebEventListener webEventListener = new BaseWebEventHandler(this);
        mWebView = (WebViewGroup) findViewById(R.id.web_page_webview1);
        mWebView.setEnableCloseWindow(true);
        mWebView.setEnableLoginRedirect(true);
        mWebView.setEnableToNextPage(true);
        mWebView.setWebEventListener(webEventListener);
        mSubWebView = (WebViewGroup) findViewById(R.id.web_page_webview2);
        mSubWebView.setEnableCloseWindow(true);
        mSubWebView.setEnableLoginRedirect(true);
        mSubWebView.setWebEventListener(webEventListener);


        mGestrueDetector = new GestureDetector(this, new CommonGestureDetector(
            new CommonGestureDetector.MoveListenner() {
                @Override
                public void moveToLeft() {
                    showNextWebview();
                    TBS.Adv.ctrlClicked(CT.Button, "moveToLeft");
                }

                @Override
                public void moveToRight() {
                    finish();
                }
            }));

       // Example: the activity is opened with index 3 and an entry with idx 4 is returned.
       // curIdxInListView becomes 4 while showTaskIndex stays 3, and the hidden view loads task 4
       // after 2000 ms, or 4000 ms on 2G. With null, both indices stay 3 and nothing is preloaded.
       final TaskDataModule.NextTaskUrl nextPageUrl = TaskDataModule.getInstance().getNextTaskUrl(curIdxInListView);
        if (nextPageUrl != null) {
            curIdxInListView = nextPageUrl.idx;
            subPageTaskId = nextPageUrl.cpsTaskId;
            int delayTime = 2000;
            if (NetWorkUtil.is2G()) {
                delayTime = 4000;
            }
            // 预加载下一个页面
            mPreloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUrl(mSubWebView, nextPageUrl.url);
                }
            }, delayTime);
        }
    }

    @Override
    protected void createProgressDialog() {
        // Cancelable, so the user can dismiss the progress shown while shareTask waits for login.
        progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);
    }

    /**
     * Does nothing without a network. Accepted page turns must be at least DURING_SHORT ms apart
     * (DURING_LONG on 2G), and a rejected swipe does not reset the timer.
     */
    private void showNextWebview() {
        if (NetWorkUtil.isNetworkAvailable(this)) {
            int nextPageDuringTime = DURING_SHORT;
            if (NetWorkUtil.is2G()) {
                nextPageDuringTime = DURING_LONG;
            }
            if (System.currentTimeMillis() - lastNextPageTime < nextPageDuringTime) {
                Toast.makeText(this, "哎呀，你翻页速度太快了呀", Toast.LENGTH_SHORT).show();
            } else {
                TaskDataModule.getInstance().setTaskClicked(subPageTaskId);
                lastNextPageTime = System.currentTimeMillis();
                // Looks ahead from the task already preloaded (curIdxInListView), not from the one
                // on screen.
                TaskDataModule.NextTaskUrl nextPageUrl = TaskDataModule.getInstance().getNextTaskUrl(curIdxInListView);
                // Example: task 7 is shown, task 8 is preloaded, and nothing follows task 8. The
                // first swipe still reveals 8, because 8 is not 7, and blanks the other view. The
                // next swipe finds both indices at 8 and only shows this toast.
                if (nextPageUrl == null && showTaskIndex == curIdxInListView) {
                    Toast.makeText(this, "哎呀，已经是最后一个咯。向左滑动一下，你就回到首页啦！", Toast.LENGTH_SHORT).show();
                } else {
                    // The preloaded page is about to be shown, so its index becomes showTaskIndex
                    // and curIdxInListView moves on to the task loaded next, if there is one.
                    showTaskIndex = curIdxInListView;
                    // When there is no further task, the hidden view is sent to a blank page
                    // rather than keeping the old one.
                    String targetUrl = "about:blank";
                    if (nextPageUrl != null) {
                        targetUrl = nextPageUrl.url;
                        subPageTaskId = nextPageUrl.cpsTaskId;
                        curIdxInListView = nextPageUrl.idx;
                    }
                    // Whichever view is visible now gets the next URL and becomes hidden, and the
                    // other one slides in.
                    if (mWebView.getVisibility() == View.VISIBLE) {
                        changeWebviewDisplay(mWebView, mSubWebView, targetUrl);
                    } else {
                        changeWebviewDisplay(mSubWebView, mWebView, targetUrl);
                    }
                }
            }
        }
    }

    /**
     * @param loadUrlWebview   加载targetUrl后隐藏的webview
     * @param displayWebview   切换显示的webview
     */
    private void changeWebviewDisplay(WebViewGroup loadUrlWebview, final WebViewGroup displayWebview, final String targetUrl) {
        loadUrlWebview.loadUrl("about:blank");
        loadUrlWebview.clearHistory();
        loadUrlWebview.loadUrl(targetUrl);
        displayWebview.setVisibility(View.VISIBLE);
        // Keeps the displayed view's URL so reloadUrl can restore a view that has been left on
        // about:blank.
        loadUrl = displayWebview.getUrl();
        startShowAnimation(displayWebview, loadUrlWebview);
    }

    @TargetApi(11)
    private void startShowAnimation(final View viewShow, final View viewHide) {
        // Brought to the front so it slides over the old view, from half the screen width to 0
        // over 500 ms. Both views stay visible until the animation ends.
        viewShow.bringToFront();
        ObjectAnimator animatorShow = ObjectAnimator
            .ofFloat(viewShow, "TranslationX", ScreenConfig.screenWidth / 2, 0)
            .setDuration(500);
        animatorShow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The old view is hidden only on normal end; a cancelled animation leaves it
                // visible.
                viewHide.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorShow.start();
    }

    private void loadUrl(WebViewGroup webViewGroup, String url) {
        webViewGroup.loadUrl(url);
    }

    /**
     * With forceUrl, both views reload whatever their visibility, as used after an account change.
     * Otherwise only the visible one reloads, and mWebView is tried first; mSubWebView is tried
     * only when mWebView was not reloaded.
     */
    private void reload(boolean forceUrl) {
        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            if (forceUrl) {
                reloadUrl(mWebView, true);
                reloadUrl(mSubWebView, true);
            } else {
                if (!reloadUrl(mWebView, false)) {
                    // 因为mWebView没有reload，所以reload mSubWebView
                    reloadUrl(mSubWebView, false);
                }
            }
        }
    }

    /**
     * Returns true only if the view was reloaded. A view sitting on about:blank gets the last
     * displayed URL instead, because reloading it would leave it blank; for example, the view
     * blanked after the last task is filled again on a forced reload.
     */
    private boolean reloadUrl(WebViewGroup webViewGroup, boolean forceUrl) {
        boolean reload4Task = false;
        if (webViewGroup != null) {
            boolean reload = false;
            if (forceUrl) {
                reload = true;
            } else if (webViewGroup.getVisibility() == View.VISIBLE) {
                reload = true;
            }
            if (reload) {
                String curUrl = webViewGroup.getUrl();
                if (!TextUtils.isEmpty(curUrl) && curUrl.equals("about:blank")) {
                    webViewGroup.loadUrl(loadUrl);
                } else {
                    webViewGroup.reload();
                }
                reload4Task = true;
            }
        }
        return reload4Task;
    }

    /**
     * A reload is forced on login, on a switch to another user, or on logout, and the stored state
     * is then updated so the same state does not reload twice. Example: the user opened the page
     * logged out and logs in from shareTask; loginSuccess lands here with isLogin false, so both
     * views reload, and the onResume after that sees the same user and does nothing.
     */
    private void checkToRefresh() {
        if (AccountManager.isLogin()) {
            if (!isLogin || TextUtils.isEmpty(currentUserId)
                || !AccountManager.getUserInfo().getUserId().equals(currentUserId)) {
                reload(true);
                isLogin = true;
                currentUserId = AccountManager.getUserInfo().getUserId();
            }
        } else if (isLogin) {// 登出
            reload(true);
            isLogin = false;
            currentUserId = null;
        }
    }

    /**
     * A logged-out user is only sent to login; loginSuccess does not open the share screen, so the
     * user must tap share again. The hint flag is set in both branches, even if login is
     * cancelled.
     */
    private void shareTask(){
        if(!AccountManager.isLogin()){
            showProgress();
            super.doLoginAndCallBack();
        }else {
            Intent intent = new Intent(this,TaskShareActivity.class);
            intent.putExtra("taskIndex",showTaskIndex);
            startActivity(intent);
        }
        SharePreferencesManager.getInstance().setSharedTaskDetails(true);//指示不再显示分享提示
    }
}
