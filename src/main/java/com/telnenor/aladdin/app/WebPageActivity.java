/*
 * Shows a web page in a WebView inside a login-aware activity. When the page is opened from a
 * list, it adds a second WebView so that a left swipe flips to the next detail page. onCreate
 * reads the title and URL from the intent extras, taken from either a push payload or plain
 * extras, then builds the views. For the index page while logged in, it may render saved HTML
 * instead of fetching. Each WebView has its own MyWebViewClient and MyWebChromeClient pair, which
 * intercept login, logout, native and bridge URLs and drive the progress bar and close button.
 * isLogin and currentUserId hold the account state the page was loaded under, and checkToRefresh
 * reloads both views when the account no longer matches them.
 */
package com.telnenor.aladdin.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.telnenor.aladdin.app.cache.CacheManager;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.UrlFilter;
import com.telnenor.aladdin.app.common.ui.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.globalconfig.ScreenConfig;
import com.telnenor.aladdin.app.htmldownload.HttpDownloadManager;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.login.LoginBaseActivity;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.push.PushExtsInfo;
import com.telnenor.aladdin.app.utdid.android.utils.NetworkUtils;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.view.BaseWebView;
import com.telnenor.aladdin.app.view.CachedWebViewClient;
import com.telnenor.aladdin.task.module.TaskOnClickAnimationModule;
import com.telnenor.aladdin.webpage.DetailNextModule;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:
 * <p/>
 * 显示web页的activity
 */

public class WebPageActivity extends LoginBaseActivity {
    /**
     * Intent extra key for the item's index in the list; a value above -1 turns on the second
     * WebView, swipe paging and next-page preloading.
     */
    public static final String CUR_IDX_IN_LISTVIEW = "curIdxInListView";
    private static final String INDEX_HTML_URL = "http://mobile.example/main/index.html";
    private static final String H5_NATIVE_URL = "http://mobile.example/native.htm?";
    private static final String H5_NATIVE_URL_HTTPS = "https://mobile.example/native.htm?";
    /**
     * Values written to webviewTag by onPageStarted and onPageFinished; MyWebChromeClient hides
     * the error page only while the tag says a load has started.
     */
    private static final int WEBVIEW_TAG_START = 0x01;
    private static final int WEBVIEW_TAG_FINISH = 0x02;
    private String title;
    /**
     * Snapshot of the account state the page was last loaded under; checkToRefresh compares it
     * with RunTimeAccount to decide whether to reload.
     */
    private boolean isLogin = false;
    private String currentUserId;
    private static final int HANDLER_LOGOUT = 02;
    /**
     * 0 means a home page whose page index is appended to the home URL; any other value takes the
     * URL from the extras and reads the list index. It also stays 0 when the extras come from a
     * push payload or lack the key.
     */
    private int pageType;
    private String loadUrl;
    private String pageIndex;
    private FrameLayout webPageFl;
    private BaseWebView mWebView;
    /**
     * Passed on to pages opened from this one, and in shouldOverrideUrlLoading it decides whether
     * outside http links open in a new page.
     */
    private boolean needToNext = false;// 标题是否需要下一页功能
    private boolean isTitleFromHtml = false;
    private ProgressBar mInfoPB;
    private TextView mInfoTV;
    private Context mContext;
    /**
     * Shared by both web clients, so it holds the last start or finish event from either WebView.
     */
    private int webviewTag = 0;
    private ImageButton opBtn;
    private ImageButton backBtn;
    private MyWebViewClient myWebViewClient;
    /**
     * Created only in list mode, for the second WebView.
     */
    private MyWebViewClient myWebViewClient2;
    private MyOrientationDetector myOrientationDetector = null;

    private GestureDetector mGestrueDetector;
    /**
     * -1 means the page was not opened from a list; after each preload or page flip it holds the
     * index returned by DetailNextModule, so the next request asks for the item after it.
     */
    private int curIdxInListView = -1;
    private DetailNextModule detailNextModule;
    private BaseWebView mWebView2;
    private ProgressBar mInfoPB2;
    //html
    String content = "";

    /**
     * Set at construction, so a swipe within the throttle window right after opening is rejected
     * too; for example, with a 1000 ms window, a swipe 700 ms after creation only shows the toast.
     */
    private long lastNextPageTime = System.currentTimeMillis();
    // toast间隔时间
    private int nextPageDuringTime = 600;
    /**
     * Makes the index page's HTML be saved at most once per activity, even though both clients
     * share the flag.
     */
    private boolean isFirstPage = true;
    private boolean isFirstNextPage = true;

    /**
     * Task id of the page preloaded in the hidden WebView; showNextWebview hands it to
     * TaskOnClickAnimationModule when that page is shown.
     */
    private String pageTwoTaskId = "";


    /**
     * 换两页之间的webview显示
     *
     * @param loadUrlWebview
     * @param displayWebview
     * @param loadurl
     */
    private void changeWebviewDisplay(WebView loadUrlWebview, WebView displayWebview, String loadurl) {

        // Blanking the view first hides the old page while the new one loads; onBackPressed
        // refuses to step back onto an about:blank entry, and webviewReload treats a blank current
        // page specially.
        loadUrlWebview.loadUrl("about:blank");
        loadUrlWebview.clearHistory();
        // Non-empty content is rendered with loadurl as the base URL so relative links resolve;
        // showNextWebview clears content before calling, so that path fetches the URL.
        if (!TextUtils.isEmpty(content)) {
            loadUrlWebview.loadDataWithBaseURL(loadurl, content, "text/html", "utf-8", null);
        } else {
            loadUrlWebview.loadUrl(loadurl);
        }
        // The view passed as displayWebview already holds the preloaded next page and is slid in,
        // while the view that was visible starts loading the page after it. The two views leapfrog
        // on each flip.
        displayWebview.setVisibility(View.VISIBLE);
        startShowAnimation(displayWebview, loadUrlWebview);
    }

    private void changeWebviewUA() {

        String ua1 = mWebView.getSettings().getUserAgentString();
    }

    /**
     * Reloads when the account went from logged out to logged in, when the user id changed, or
     * when it went from logged in to logged out; it does nothing when nothing changed. Example:
     * isLogin true, currentUserId "a", account now user "b" leads to doLogin, which reloads and
     * stores "b".
     */
    private void checkToRefresh() {

        if (RunTimeAccount.getInstance().isLogin()) {// hasLogined
            if (!isLogin || TextUtils.isEmpty(currentUserId)
                    || !RunTimeAccount.getInstance().getUserInfo().getUserId().equals(currentUserId)) {
                // 未登录->已经登录
                // 或已经登录，切换了用户
                doLogin();
            }
        } else {
            if (isLogin) {
                // 以前都是登录状态
                doLogout();
            }
        }
    }

    private void doLogin() {

        // Forces a reload of both WebViews before recording the new state, so the page is fetched
        // again under the new account.
        reloadWebView(true);
        isLogin = true;
        currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
    }

    private void doLogout() {

        reloadWebView(true);
        isLogin = false;
        currentUserId = null;
    }

    /**
     * Dispatches on the "api" query parameter. "task" with type "complete" refreshes user info
     * only when the notify switch is on, "open" starts a new page for the "url" parameter, and
     * "close" finishes this activity. Any other api value is ignored.
     */
    private void h5NativeUrl(String url) {

        Uri uri = Uri.parse(url);
        String api = uri.getQueryParameter("api");
        if ("task".equals(api)) {
            String type = uri.getQueryParameter("type");
            if ("complete".equals(type)) {
                if (AladdinApplication.notifyConfig.isShowNotifySwitch()) {
                    RunTimeAccount.getInstance().requestUserInfo();
                }
            }
        } else if ("open".equals(api)) {
            String openUrl = uri.getQueryParameter("url");
            // A missing or empty url parameter opens nothing.
            if (!TextUtils.isEmpty(openUrl)) {
                Controller.toCommonWebPage(mContext, getString(R.string.title_detail),
                        MBGenieApi.getRefactorUrl(openUrl), needToNext, false, true);
            }
        } else if ("close".equals(api)) {
            AliLog.LogD("h5NativeUrl", "finish");
            finish();

        }
    }

    private void initViews() {

        setTitleBar();

        // A cancelable progress dialog, shown while a login started from the page is running and
        // dismissed by the login callbacks.
        progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);

        webPageFl = (FrameLayout) findViewById(R.id.web_page_fl);
        mInfoTV = (TextView) findViewById(R.id.web_page_webview_info_tv);
        mInfoTV.setClickable(false);
        mInfoPB = (ProgressBar) findViewById(R.id.web_page_webview_info_pb);

        mWebView = (BaseWebView) findViewById(R.id.web_page_webview);
        myWebViewClient = new MyWebViewClient(mWebView, mInfoPB);
        // The second WebView and the swipe detector exist only in list mode. A left swipe flips to
        // the next page and a right swipe closes the activity.
        if (curIdxInListView > -1) {
            mWebView2 = (BaseWebView) findViewById(R.id.web_page_webview_2);
            mGestrueDetector = new GestureDetector(this, new CommonGestureDetector(new CommonGestureDetector.MoveListenner() {

                @Override
                public void moveToLeft() {

                    showNextWebview();
                    // Records the swipe as an analytics button click after the flip is attempted,
                    // whether or not it was throttled.
                    TBS.Adv.ctrlClicked("WebPageActivity", CT.Button, "moveToLeft");
                }

                @Override
                public void moveToRight() {

                    finish();
                }

            }));

        }
        mInfoTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Must run after mWebView2 is looked up above, since initWebView wires clients onto it in
        // list mode.
        initWebView();
    }

    /**
     * 初始化webview数据
     */
    private void initWebView() {

        // Each WebView gets its own chrome and view client bound to its own progress bar, so
        // progress and errors are tracked per view.
        mWebView.setWebChromeClient(new MyWebChromeClient(mWebView, mInfoPB));
        mWebView.setWebViewClient(myWebViewClient);
        myWebViewClient.setOrinalUrl(loadUrl).setBaseWebView(mWebView);
        if (curIdxInListView > -1) {
            mInfoPB2 = (ProgressBar) findViewById(R.id.web_page_webview_info_pb_2);
            mInfoPB2.setVisibility(View.GONE);
            myWebViewClient2 = new MyWebViewClient(mWebView2, mInfoPB2);
            mWebView2.setWebChromeClient(new MyWebChromeClient(mWebView2, mInfoPB2));
            mWebView2.setWebViewClient(myWebViewClient2);
            myWebViewClient2.setBaseWebView(mWebView2).setOrinalUrl(loadUrl);

            // Preloads the list item after the current one into the hidden second view. Storing
            // its idx and task id makes the first swipe show this page and ask for the item beyond
            // it.
            final DetailNextModule.NextDetailUrl nextPageUrl = detailNextModule.getDetailUrl(curIdxInListView);
            if (nextPageUrl != null) {
                curIdxInListView = nextPageUrl.idx;
                pageTwoTaskId = nextPageUrl.cpsTaskId;
                // Waits 2000 ms, or 4000 ms on 2G, before preloading, giving the visible page a
                // head start on the network.
                int nextDelay = 2000;
                if (NetWorkUtil.is2G()) {
                    nextDelay = 4000;
                }
                myWebViewClient2.setOrinalUrl(nextPageUrl.url);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // onDestroy nulls mWebView2, so this check covers the activity ending
                        // before the delay runs out.
                        if (mWebView2 != null) {
                            mWebView2.loadUrl(nextPageUrl.url);
                        }
                    }
                }, nextDelay);

            }
        }
    }

    /**
     * Without network it only shows a toast. A forced reload refreshes both views; otherwise it
     * reloads mWebView if it is visible and falls back to mWebView2 when mWebView was hidden.
     */
    private void reloadWebView(boolean isForce) {

        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (isForce) {
            webviewReload(mWebView, true);
            webviewReload(mWebView2, true);
        } else {
            if (!webviewReload(mWebView, false)) {
                webviewReload(mWebView2, false);
            }
        }

    }

    private void setTitleBar() {

        TextView titleTV = (TextView) findViewById(R.id.title_tv);
        opBtn = (ImageButton) findViewById(R.id.title_op_btn);
        backBtn = (ImageButton) findViewById(R.id.title_back);
        titleTV.setText(title);

        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; the refresh icon sits to the right of the title, and tapping the
        // title reloads.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.refresh);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTV.setCompoundDrawables(null, null, drawable, null);
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reloadWebView(false);
            }
        });
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Steps back in mWebView's history and sends a tracking code to the page's script;
                // with no history it falls through to onBackPressed.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    MBGenieApi.sendTrackInfoToJs("100.3");
                } else {
                    onBackPressed();
                }
            }
        });
        opBtn.setImageResource(R.drawable.title_close);
        opBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeActivity();
            }
        });
        // Hidden until onPageFinished finds back history in the view.
        opBtn.setVisibility(View.GONE);
    }

    /**
     * 切换到下一个webview
     */
    private void showNextWebview() {

        // 有网
        if (NetWorkUtil.isNetworkAvailable(this)) {
            // 判断网络
            if (NetWorkUtil.is2G()) {
                // The throttle window is 3000 ms on 2G and 1000 ms otherwise; with no network at
                // all, a swipe does nothing.
                nextPageDuringTime = 3000;
            } else {
                nextPageDuringTime = 1000;
            }
            // Example: on Wi-Fi, a swipe 800 ms after the last accepted one only shows the toast
            // and leaves lastNextPageTime unchanged, so the window is not extended.
            if (System.currentTimeMillis() - lastNextPageTime < nextPageDuringTime) {
                // 小于时间间隔提示
                Toast.makeText(this, "哎呀，你翻页速度太快了呀", Toast.LENGTH_SHORT).show();
            } else {
                // The task id recorded here belongs to the preloaded page about to be shown, not
                // to the one being requested next.
                TaskOnClickAnimationModule.getInstance().setClickedTaskId(pageTwoTaskId);
                // 保存最后点击时间
                lastNextPageTime = System.currentTimeMillis();

                // curIdxInListView already points at the preloaded page, so this fetches the item
                // beyond it to load into the view being hidden; null means the list is exhausted.
                DetailNextModule.NextDetailUrl nextDetailUrl = detailNextModule.getDetailUrl(curIdxInListView);
                if (nextDetailUrl == null) {
                    // 提示
                    Toast.makeText(this, "哎呀，已经是最后一个咯。向左滑动一下，你就回到首页啦！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String mUrl = nextDetailUrl.url;
                    AliLog.LogD("showNextUrl", mUrl);
                    pageTwoTaskId = nextDetailUrl.cpsTaskId;
                    curIdxInListView = nextDetailUrl.idx;
                    content = "";
                    // Whichever view is visible now becomes the loader, and the other, preloaded
                    // view is displayed.
                    if (mWebView.getVisibility() == View.VISIBLE) {
                        changeWebviewDisplay(mWebView, mWebView2, mUrl);
                    } else {
                        changeWebviewDisplay(mWebView2, mWebView, mUrl);
                    }
                    isFirstNextPage = false;
                }
            }
        }
    }

    @TargetApi(11)
    private void startShowAnimation(final View viewShow, final View viewHide) {

        // Puts the incoming view on top in its parent, so it covers the old one while sliding.
        viewShow.bringToFront();
        // Slides in from half the screen width to 0 over 500 ms; for a 1080-pixel-wide screen it
        // starts at 540. The old view is hidden only when the animation ends, so it stays visible
        // underneath during the slide.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(viewShow, "TranslationX",
                new float[]{ScreenConfig.screenWidth / 2, 0f}).setDuration(500);
        animator1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {

                viewHide.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        animator1.start();
    }

    /**
     * 刷新webview
     *
     * @param toReload
     * @return true，刷新
     */
    private boolean webviewReload(WebView mWebView, boolean toReload) {

        boolean loaded = false;
        if (mWebView != null) {
            // Acts when forced, or when the view is visible; a hidden view that is not forced is
            // left alone and the method returns false.
            if (toReload || mWebView.getVisibility() == View.VISIBLE) {
                String curUrl = mWebView.getUrl();
                // On a blank page it steps back to the previous entry if one exists; otherwise it
                // loads the activity's original loadUrl rather than the view's own page.
                if (!TextUtils.isEmpty(curUrl) && curUrl.equals("about:blank")) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        mWebView.loadUrl(loadUrl);
                    }
                } else {
                    mWebView.reload();
                }
                // True whenever a reload, back step or load was issued, which lets reloadWebView
                // stop after the first visible view.
                loaded = true;
            }
        }
        return loaded;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When the detector recognises a swipe, the event is turned into ACTION_CANCEL before
        // dispatch, so the WebView cancels its touch instead of acting on it, for example as a
        // link tap.
        if (mGestrueDetector != null && mGestrueDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loginCancel() {

        // Closes the progress dialog that shouldOverrideUrlLoading opened for a login URL.
        dismissProgress();
    }

    @Override
    public void loginFaild() {

        dismissProgress();
        AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void loginSuccess() {

        dismissProgress();
        // Reloads the page only if the login actually changed the account state recorded for this
        // page.
        checkToRefresh();
    }

    @Override
    public void logoutFinish() {
        // Runs the same account check after a logout finishes.
        checkToRefresh();
    }

    @Override
    public void onBackPressed() {

        boolean changed = false;
        // Only the visible WebView is considered. It steps back unless the previous entry is
        // about:blank, the separator left by changeWebviewDisplay. Example: with history
        // [about:blank, pageB] at index 1, entry 0 is blank, so no step is taken and the activity
        // closes.
        if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
            if (mWebView.canGoBack()) {
                WebBackForwardList webBackList = mWebView.copyBackForwardList();
                int currentIndex = webBackList.getCurrentIndex();
                WebHistoryItem lastItem = webBackList.getItemAtIndex(currentIndex - 1);
                if (!"about:blank".equals(lastItem.getUrl())) {
                    mWebView.goBack();
                    changed = true;
                }
            }
        } else if (mWebView2 != null && mWebView2.getVisibility() == View.VISIBLE) {
            if (mWebView2.canGoBack()) {
                WebBackForwardList webBackList = mWebView2.copyBackForwardList();
                int currentIndex = webBackList.getCurrentIndex();
                WebHistoryItem lastItem = webBackList.getItemAtIndex(currentIndex - 1);
                if (!"about:blank".equals(lastItem.getUrl())) {
                    mWebView2.goBack();
                    changed = true;
                }
            }
        }
        if (!changed) {
            // When the inherited needReversePortait flag is set, a fixed result code is returned
            // to the caller before finishing.
            if (needReversePortait) {
                setResult(987654321);
            }
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_pages);

        mContext = this;
        // Recording the login state here means the first onResume's checkToRefresh finds no change
        // and does not reload the page just loaded.
        isLogin = RunTimeAccount.getInstance().isLogin();
        if (isLogin) {
            currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
        }
        myOrientationDetector = new MyOrientationDetector(this);
        detailNextModule = new DetailNextModule();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A push payload takes precedence over plain extras; its title and URL are used, and
            // pageType stays 0.
            PushExtsInfo extsInfo = (PushExtsInfo) bundle.getSerializable("PushExtsInfo");
            if (extsInfo != null) {
                title = extsInfo.title;
                loadUrl = MBGenieApi.getRefactorUrl(extsInfo.url, extsInfo.fragment, extsInfo.param);
            } else {
                title = bundle.getString("web_page_title");
                pageType = bundle.getInt("web_page_type");
                if (pageType == 0) {
                    pageIndex = bundle.getString("web_page_aladdin_page_index");
                    // Home pages load the rewritten home URL with the page index added as a "page"
                    // query parameter.
                    loadUrl = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString()) + "&page=" + pageIndex;
                } else {
                    // List mode is only possible for non-home page types; a missing index stays
                    // -1.
                    curIdxInListView = bundle.getInt(CUR_IDX_IN_LISTVIEW, -1);
                    loadUrl = bundle.getString("web_page_url");
                }
                needToNext = bundle.getBoolean("web_page_title_need_to_next", false);
                isTitleFromHtml = bundle.getBoolean("web_page_title_is_from_html", false);
            }
        }

        initViews();
        // The info text shows until MyWebChromeClient reports any progress, and the progress bar
        // stays hidden until onPageStarted.
        mInfoTV.setVisibility(View.VISIBLE);
        mInfoPB.setVisibility(View.GONE);

        // Saved HTML read here; changeWebviewDisplay renders it when non-empty.
        content = new HttpDownloadManager().readHtml();
        // Home page types and URLs without "index.html" are always fetched. Otherwise the
        // saved-HTML path is tried, but only when logged in.
        if (pageType == 0 || !loadUrl.contains("index.html")) {
        	mWebView.loadUrl(loadUrl);
        } else {
        	if(RunTimeAccount.getInstance().isLogin()) {
	            // Grouped as (Wi-Fi and fast) or offline: on fast Wi-Fi, or with no connection at
	            // all, the URL is loaded directly; on other connections the saved HTML is used if
	            // there is any.
	            if(NetworkUtils.isWifi(AladdinApplication.appContext)
	                    && Monitor.getNetworkSpeed() == NetworkSpeed.Fast
	                    || !NetworkUtils.isConnectInternet(AladdinApplication.appContext)) {
	            	mWebView.loadUrl(loadUrl);
	            } else {
                 String html = new HttpDownloadManager().readHtml();
                if (TextUtils.isEmpty(html)) {
                    mWebView.loadUrl(loadUrl);
                } else {
                    // Uses loadUrl as the base URL so relative links and scripts in the saved HTML
                    // resolve against the real page.
                    mWebView.loadDataWithBaseURL(loadUrl, html, "text/html", "utf-8",
null);
                }
	            }
        	} else {
        		mWebView.loadUrl(loadUrl);
        	}
        }
    }

    @Override
    protected void onDestroy() {

        // Each WebView is detached from the frame before being destroyed, and the field is nulled
        // so the delayed preload runnable sees null.
        if (mWebView != null) {
            webPageFl.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mWebView2 != null) {
            webPageFl.removeView(mWebView2);
            mWebView2.removeAllViews();
            mWebView2.destroy();
            mWebView2 = null;
        }

        // 退出时刷新缓存数据
        CacheManager.getInstance().flushDiskCacheAsync();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        // The orientation listener is stopped whenever the page is paused; onResume enables it
        // again only when needReversePortait is set.
        myOrientationDetector.disable();
    }

    @Override
    protected void onResume() {

        // Runs before super.onResume, so a login or logout that happened while the page was in the
        // background triggers a reload.
        checkToRefresh();
        super.onResume();
        if (needReversePortait) {
            myOrientationDetector.enable();
        }
    }

    @Override
    public void setmPageName() {

        mPageName = "任务详情页";
    }

    private class MyWebChromeClient extends WebChromeClient {

        public ProgressBar mProgressBar;
        public BaseWebView baseWebView;

        public MyWebChromeClient(BaseWebView baseWebView, ProgressBar mProgressBar) {
            this.mProgressBar = mProgressBar;
            this.baseWebView = baseWebView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Drives only its own view's progress bar, but mInfoTV is shared and hidden on the
            // first progress above 0 from either view.
            mProgressBar.setProgress(newProgress);
            if (newProgress > 0) {
                mInfoTV.setVisibility(View.GONE);
            }
            AliLog.LogD("onProgressChanged", "" + newProgress);
            // Hides the error page only while progress is strictly between 15 and 100 and the last
            // client event was a start. For example, 50 after onPageStarted hides it, but 10 does
            // not. Since webviewTag is shared, an event from the other view counts too.
            if (newProgress > 15 && newProgress < 100) {
                if (webviewTag == WEBVIEW_TAG_START) {
                    if (baseWebView != null) {
                        baseWebView.hideErrorPage();
                    }
                }
            }
            if (newProgress == 100) {
                // The bar is hidden at 100, and onPageStarted shows it again for the next load.
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebViewClient extends CachedWebViewClient {

        private ProgressBar mProgressBar;
        private BaseWebView baseWebView;
        private boolean isSecondWebView;

        public MyWebViewClient(BaseWebView baseWebView, ProgressBar mInfoPB) {
            this.baseWebView = baseWebView;
            mProgressBar = mInfoPB;
        }

        private String readJS() {

            AssetManager mng = getAssets();
            InputStream is = null;
            try {
                is = mng.open("MB_WebViewJavascriptBridge.js.txt");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            try {
                for (int l; (l = is.read(buf, 0, buf.length)) != -1; ) {
                    out.write(buf, 0, l);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
            String js = null;
            try {
                js = new String(out.toByteArray(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return js;
        }

        @Override
        public void onLoadResource(WebView view, String url) {

            // Any resource that is a login URL, not just a top-level navigation, starts the login
            // flow.
            if (UrlFilter.isLoginUrl(url)) {
                // 要登录
                doLoginAndCallBack();
            }
        }

        @Override
        public void onPageFinished(WebView view, final String url) {

            AliLog.LogD("webviewdebug onPageFinished " + url);

            webviewTag = WEBVIEW_TAG_FINISH;

            // The close button shows only while this client's view has back history.
            if (baseWebView != null && baseWebView.canGoBack()) {
                opBtn.setVisibility(View.VISIBLE);
            } else {
                opBtn.setVisibility(View.GONE);
            }

            // 是首页
            if (url.contains(INDEX_HTML_URL) && NetworkUtils.isConnectInternet(WebPageActivity.this) && isFirstPage) {

                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        HttpDownloadManager httpDownloadManager = new HttpDownloadManager();
                        httpDownloadManager.saveHomePageHtml(url);
                    }
                });

                // thread priority lowest
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();

                isFirstPage = false;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            mProgressBar.setVisibility(View.VISIBLE);

            // Marks a load as in progress for MyWebChromeClient's error-page check.
            webviewTag = WEBVIEW_TAG_START;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            AliLog.LogD("webviewdebug onReceivedError url:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself. The checks run in
            // order: login, logout, about:blank, outside http links (only when needToNext is set),
            // native URLs, then bridge messages; the first match wins.
            if (url != null) {
                Uri uri = Uri.parse(url);
                if (UrlFilter.isLoginUrl(url)) {
                    // The progress dialog stays up until loginCancel, loginFaild or loginSuccess
                    // dismisses it.
                    showProgress();
                    doLoginAndCallBack();
                    return true;
                } else if (UrlFilter.isLogoutUrl(url)) {
                    // A logout URL that also asks for login forces a new login. A plain logout
                    // signs out, and the callback then reloads through checkToRefresh.
                    if (UrlFilter.isToLoginUrl(url)) {
                        doForceLoginAndCallBack();
                    } else {
                        RunTimeAccount.getInstance().logout(new LogoutFinishedListener() {

                            @Override
                            public void onLogoutFinish() {

                                checkToRefresh();
                            }
                        });
                    }
                    return true;
                } else if (url.equals("about:blank")) {
                    if (baseWebView != null) {
                        // A navigation to about:blank is replaced by the page's original URL.
                        baseWebView.loadUrl(loadUrl);
                    }
                    return true;
                } else if (uri.getScheme().startsWith("http") && !url.startsWith("http://mobile.example")
                        && !url.startsWith("http://test.mobile.example") && needToNext) {
                    Controller.toCommonWebPage(mContext, getString(R.string.title_detail), url,
                            needReversePortait);
                    return true;
                } else if (url.startsWith(H5_NATIVE_URL) || url.startsWith(H5_NATIVE_URL_HTTPS)) {
                    h5NativeUrl(url);
                    return true;
                } else if (Uri.parse(url).getScheme().startsWith("wvjbscheme")) {

                    // The message is a JSON array of which only the first element is read; its
                    // "data" field is a string holding JSON with an "action". Example:
                    // [{"data":"{\"action\":\"close\"}"}] closes the activity. A missing or empty
                    // message returns true with no action.
                    String message = uri.getQueryParameter("message");
                    try {
                        JSONArray messageArray = new JSONArray(message == null ? "[]" : message);
                        JSONObject msgIns = messageArray.length() > 0 ? messageArray.getJSONObject(0) : null;
                        if (msgIns == null) {
                            return true;
                        }
                        String data = msgIns.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        String action = dataJson.getString("action");
                        if ("forward".equals(action)) {
                            JSONObject dataIns = dataJson.getJSONObject("data");
                            String forwardUrl = dataIns.getString("url");
                            Controller.toCommonWebPage(mContext, getString(R.string.title_detail),
                                    MBGenieApi.getRefactorUrl(forwardUrl), needToNext, false, true);

                        } else if ("close".equals(action)) {
                            closeActivity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            // A null or unmatched URL is left for the WebView to load normally.
            return false;

        }
    }

    class WebViewAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            HttpDownloadManager httpDownloadManager = new HttpDownloadManager();
            return httpDownloadManager.readHtml();
        }

        @Override
        public void onPostExecute(String result) {

            if (!(TextUtils.isEmpty(result))) {
                mWebView.loadDataWithBaseURL(loadUrl, result, "text/html", "utf-8", null);
                Log.i("mWebView.loadData", "true");

            } else {
                Log.i("mWebView.loadData", "loadUrl");
                mWebView.loadUrl(loadUrl);
            }
        }
    }

    public class MyOrientationDetector extends OrientationEventListener {

        private List<Integer> orientationList = new ArrayList<Integer>();

        public MyOrientationDetector(Context context) {
            super(context);
        }

        private boolean isTop(int degree) {

            if ((degree > -1 && degree < 20) || (degree > 340 && degree < 360)) {
                return true;
            }
            return false;
        }

        @Override
        public void onOrientationChanged(int degree) {
        }
    }

}
