/*
 * Shows a home page in a pull-to-refresh WebView and keeps it in step with the account state held
 * by RunTimeAccount. shouldOverrideUrlLoading takes over every navigation: login and logout links
 * start account actions, and any other link opens a separate detail page through Controller.
 * Account callbacks and the JavaScript bridge reach the UI only by posting messages to the
 * handler, whose what codes decide whether to dismiss the progress dialog and call checkToRefresh.
 * The isLogin and currentUserId fields record which user the page was last loaded for, so
 * checkToRefresh reloads only when that user changes or logs out.
 */
package com.telnenor.aladdin.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.common.UrlFilter;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.view.CachedWebViewClient;
import com.telnenor.aladdin.app.view.PullToRefreshWebView;
import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.telnenor.aladdin.genie.sdk.MBGenieSDK;
import com.telnenor.aladdin.genie.utils.AliLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TaskActivity extends BaseActivity {

    private ImageButton backBtn;
    private ImageButton opBtn;
    private PullToRefreshWebView pullToRefreshWebView;
    private WebView mWebView;
    private ProgressBar mInfoPb;
    private TextView mInfoTv;
    /**
     * Set only when hostUrl starts loading, and read in onPageFinished for the same URL to measure
     * load time.
     */
    private long timestampStart;
    /**
     * Set by onReceivedError and cleared before each reload, home or back navigation; while true,
     * a finished page shows the failure text and makes mInfoTv tappable to retry.
     */
    private boolean bPageLoadFailed = false;
    private Context mContext;

    private static final int HANDLER_LOGOUT = 2;

    private static final int HANDLER_FORWARD = 3;

    /**
     * With currentUserId, the login state the page was loaded with, compared against
     * RunTimeAccount in checkToRefresh.
     */
    private boolean isLogin = false;
    private String currentUserId;
    private String hostUrl;

    private String mobileModel = Build.MODEL;

    /**
     * Codes -1, 0 and 1 come from the login listeners (fail, finish, cancel); only a finished
     * login refreshes the page. HANDLER_LOGOUT refreshes without dismissing the dialog, since
     * logout shows none, and HANDLER_FORWARD carries the URL in obj.
     */
    private MGBHandler<TaskActivity> handler = new MGBHandler<>(this, new MGBHandlerListener() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    dismissProgress();
                    AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
                    break;
                case 0:
                    dismissProgress();
                    checkToRefresh();
                    break;
                case 1:
                    dismissProgress();
                    break;
                case HANDLER_LOGOUT:
                    checkToRefresh();
                    break;
                case HANDLER_FORWARD:
                    String url = (String) msg.obj;
                    Controller.toCommonWebPage(mContext, getString(R.string.title_detail), url);
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * Exposed to page scripts as AladdinWebViewBridge. Its methods run on a WebView background
     * thread, which is why send posts to the handler instead of opening the page itself.
     */
    final class JavaScriptInterface {
        @JavascriptInterface
        public void send(String data) {
            AliLog.LogD("JavaScriptInterface send data:" + data);
            // Only a payload shaped like {"action":"forward","data":{"url":"..."}} with a
            // non-empty url leads to a message; every other action or a missing url is ignored.
            JSONObject op = JSONObject.parseObject(data);
            String action = op.getString("action");
            if ("forward".equals(action)) {
                JSONObject openData = op.getJSONObject("data");
                if (openData != null && openData.containsKey("url")) {
                    String tourl = openData.getString("url");
                    if (!TextUtils.isEmpty(tourl)) {
                        Message message = handler.obtainMessage();
                        message.what = HANDLER_FORWARD;
                        message.obj = tourl;
                        handler.sendMessage(message);
                    }
                }
            }
        }

    }

    /**
     * Logged in now: reload if the page was loaded logged out, no user id was stored, or the id
     * differs; for example, loaded for user A and now user B, doLogin reloads and stores B. Logged
     * out now: reload only if the page was loaded logged in. Otherwise nothing happens.
     */
    private void checkToRefresh() {
        boolean isLoginNow = RunTimeAccount.getInstance().isLogin();
        if (isLoginNow) {
            if (!isLogin || TextUtils.isEmpty(currentUserId) || !RunTimeAccount.getInstance().getUserInfo().getUserId()
                    .equals(currentUserId)) {
                doLogin();
            }
        } else {
            if (isLogin) {
                doLogout();
            }
        }
    }

    /**
     * Assumes RunTimeAccount is logged in, since getUserInfo is read without a null check; the
     * stored id is what the next checkToRefresh compares with.
     */
    private void doLogin() {
        reloadWebView();
        isLogin = true;
        currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
    }

    private void doLogout() {
        reloadWebView();
        isLogin = false;
        currentUserId = null;
    }

    /**
     * Must run after setContentView because every view is found by id. setTitleBar comes first
     * because onPageFinished uses backBtn and opBtn, and initWebView comes before loadUrl so the
     * bridge and clients are in place for the first load.
     */
    private void initViews() {
        setTitleBar();
        progressDialog = new Dialog(mContext, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);
        mInfoTv = (TextView) findViewById(R.id.task_webview_info_tv);
        mInfoTv.setClickable(false);

        mInfoPb = (ProgressBar) findViewById(R.id.task_webview_info_pb);

        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.task_webview);
        mWebView = pullToRefreshWebView.getRefreshableView();
        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // The pull indicator is closed at once instead of waiting for the reload to
                // finish.
                pullToRefreshWebView.onRefreshComplete();
                reloadWebView();

                // track the pull-to-refresh
                MBGenieApi.sendTrackInfoToJs("100.7");
            }
        });

        mInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless the last load failed; the view starts unclickable and
                // onPageFinished makes it clickable only in the failure case.
                if (bPageLoadFailed) {
                    mInfoTv.setVisibility(View.GONE);
                    reloadWebView();
                }
            }
        });

        initWebView();

        // The info text shows until onProgressChanged reports progress above zero.
        mInfoTv.setVisibility(View.VISIBLE);
        mInfoPb.setVisibility(View.GONE);
        // hostUrl must be set before loading because the page callbacks and the home button
        // compare against it.
        hostUrl = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString(MBGenieSDK.isDebugMode()));
        mWebView.loadUrl(hostUrl);

    }

    private void initWebView() {
        //webview settings
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "AladdinWebViewBridge");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100; onPageStarted makes it visible again for the next
                // load.
                mInfoPb.setProgress(newProgress);
                if (newProgress > 0) {
                    mInfoTv.setVisibility(View.GONE);
                }
                if (newProgress == 100) {
                    mInfoPb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new CachedWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                AliLog.LogD("webviewdebug onPageFinished " + url);
                // Only the home page load is timed; for example, a start at 1000 ms and a finish
                // at 1450 ms sends "t=450".
                if (url.equals(hostUrl)) {
                    long timestampEnd = System.currentTimeMillis();
                    long timestampResult = timestampEnd - timestampStart;
                    AliLog.LogD("webviewdebug load time long : " + timestampResult + "ms");
                    String loadUsetime = "t=" + timestampResult;
                    MBGenieApi.sendTrackInfoToJs("1000.1", loadUsetime);
                }
                if (bPageLoadFailed) {
                    mInfoTv.setVisibility(View.VISIBLE);
                    mInfoPb.setVisibility(View.GONE);
                    mInfoTv.setText(R.string.mbgenie_sdk_page_load_failed);
                    mInfoTv.setClickable(true);
                }
                // Back and home buttons appear only on a sub page with back history; on hostUrl,
                // compared ignoring case, both are hidden.
                if (mWebView.canGoBack() && !hostUrl.equalsIgnoreCase(url)) {
                    backBtn.setVisibility(View.VISIBLE);
                    opBtn.setVisibility(View.VISIBLE);
                } else {
                    backBtn.setVisibility(View.GONE);
                    opBtn.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AliLog.LogD("webviewdebug onPageStarted url:" + url);
                mInfoPb.setVisibility(View.VISIBLE);
                if (url.equals(hostUrl)) {
                    timestampStart = System.currentTimeMillis();
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AliLog.LogD("webviewdebug onReceivedError url:" + failingUrl);
                bPageLoadFailed = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL, null included, means the WebView never navigates
                // by itself; each link is handled here or dispatched elsewhere.
                if (url != null) {
                    if (UrlFilter.isLoginUrl(url)) {
                        showProgress();
                        RunTimeAccount.getInstance().login(new LoginFinishedListener() {
                            @Override
                            public void onLoginFinish() {
                                handler.sendMsg(0, null);
                            }

                            @Override
                            public void onLoginFail() {
                                handler.sendMsg(-1, null);
                            }

                            @Override
                            public void onLoginCancel() {
                                handler.sendMsg(1, null);
                            }
                        });
                    } else if (UrlFilter.isLogoutUrl(url)) {
                        RunTimeAccount.getInstance().logout(new LogoutFinishedListener() {
                            @Override
                            public void onLogoutFinish() {
                                handler.sendMsg(HANDLER_LOGOUT, null);
                            }
                        });
                        // Checked only for URLs that already matched isLogoutUrl, so such a link
                        // logs out and then forces the login screen, with the same message codes
                        // as a normal login.
                        if (UrlFilter.isToLoginUrl(url)) {
                            RunTimeAccount.getInstance().forceUILogin(mContext, new LoginFinishedListener() {
                                @Override
                                public void onLoginFinish() {
                                    handler.sendMsg(0, null);
                                }

                                @Override
                                public void onLoginFail() {
                                    handler.sendMsg(-1, null);
                                }

                                @Override
                                public void onLoginCancel() {
                                    handler.sendMsg(1, null);
                                }
                            });
                        }
                    } else {
                        Controller.toCommonWebPage(mContext, getString(R.string.title_detail), url);
                    }
                }
                return true;
            }
        });

    }

    /**
     * Only for the exact model string SCH-I739, the title layout is redrawn 200 ms after resume
     * using a fresh Handler on the main looper.
     */
    private void onResumeForI739() {

        if ("SCH-I739".equals(mobileModel)) {

            // Samsung SCH-I739: redraw the title bar shortly after resume
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.title_layout).invalidate();
                }
            }, 200);
        }
    }

    /*
     * Clears the load-failed state and reloads the current page.
     */
    private void reloadWebView() {
        // Clearing the flag before reloading keeps the failure text from reappearing after a
        // successful reload.
        bPageLoadFailed = false;
        mWebView.reload();
        MBGenieApi.getInstance().bridgeWebLoadJsUrl(null);
    }

    private void setTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        opBtn = (ImageButton) findViewById(R.id.title_op_btn);
        backBtn = (ImageButton) findViewById(R.id.title_back);
        backBtn.setVisibility(View.GONE);

        titleTv.setText(R.string.app_name);

        //hide home btn until a sub page is shown
        opBtn.setVisibility(View.GONE);
        opBtn.setImageResource(R.drawable.back_home_selector);
        opBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Loads hostUrl fresh rather than going back through history, and hides both
                // buttons directly since the home page shows neither.
                bPageLoadFailed = false;
                backBtn.setVisibility(View.GONE);
                opBtn.setVisibility(View.GONE);
                mWebView.loadUrl(hostUrl);

                // track the home button click
                MBGenieApi.sendTrackInfoToJs("100.5");
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when history exists; otherwise the click is only tracked.
                if (mWebView.canGoBack()) {
                    bPageLoadFailed = false;
                    mWebView.goBack();
                } else {
                    // track the back button click
                    MBGenieApi.sendTrackInfoToJs("100.3");
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The account state is captured before the first load so that the checkToRefresh in
        // onResume sees the same user and does not reload the page just requested.
        isLogin = RunTimeAccount.getInstance().isLogin();
        if (isLogin) {
            currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
        }
        setContentView(R.layout.task);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so no queued login, logout or forward result runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Catches account changes made while the activity was not in front, reloading the page
        // only if the logged-in user differs.
        checkToRefresh();

        //SCH-I739 title bar redraw workaround
        onResumeForI739();

        super.onResume();
    }
}
