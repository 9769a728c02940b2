/*
 * Hosts an embedded web page that stays in step with the signed-in account, for subclasses that
 * supply the url, titles, content view and load step. onCreate records the current login state and
 * user id, asks the subclass for its layout, and then initViews builds the title bar, the progress
 * dialog and the web view clients before the subclass loads the page. Every navigation goes
 * through shouldOverrideUrlLoading, which turns login and logout urls, native-bridge urls and
 * bridge-scheme messages into app actions, and opens other external http pages in a new web
 * screen. isLogin and currentUserId hold the account state the page was last loaded with.
 * checkToRefresh compares them on resume and after login or logout callbacks to decide whether to
 * reload. webviewTag records whether the current page has started or finished loading, which the
 * progress handling reads.
 */
package com.telnenor.aladdin.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.UrlFilter;
import com.telnenor.aladdin.app.common.ui.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.login.LoginBaseActivity;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.view.BaseWebView;
import com.telnenor.aladdin.app.view.CachedWebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description webview基类
 */
public abstract class WebViewBaseActivity extends LoginBaseActivity {

    // 消息WebView标记
    private static final int WEBVIEW_TAG_START = 1;
    /**
     * webviewTag starts at 0, which is neither value, until the first onPageStarted sets it to
     * WEBVIEW_TAG_START.
     */
    private static final int WEBVIEW_TAG_FINISH = 2;

    // 内嵌WebView页面
    protected BaseWebView mWebView;
    protected String hostUrl;
    // 返回按钮
    private ImageButton backBtn;
    protected Context mContext;
    private static final String H5_NATIVE_URL = "http://wao.m.taobao.com/native.htm?";
    private static final String H5_NATIVE_URL_HTTPS = "https://wao.m.taobao.com/native.htm?";
    private ProgressBar mInfoPb;
    private long timestampStart;
    /**
     * Only checkToRefresh reads these two fields, to compare them with the live account; doLogin,
     * doLogout and onCreate write them.
     */
    private boolean isLogin = false;
    private String currentUserId;
    private String mobileModel = android.os.Build.MODEL;
    // 是否打开新的WebView
    private boolean notifyNewWebToNext = false;

    // 当前webview的加载进度
    private int webviewTag = 0;

    /**
     * 检查登录状态,如果和上次不同则处理
     */
    private void checkToRefresh() {
        // A reload happens when the user is logged in but the page was loaded logged out, with no
        // stored id, or for a different id (for example, user A switched to user B while this
        // screen was in the background). A logout reload happens only when the page had been
        // loaded logged in. An unchanged state causes no reload.
        if (RunTimeAccount.getInstance().isLogin()) {
            if (!isLogin || TextUtils.isEmpty(currentUserId)
                    || !RunTimeAccount.getInstance().getUserInfo().getUserId().equals(currentUserId)) {
                doLogin();
            }
        } else {
            if (isLogin) {
                doLogout();
            }
        }

    }

    // 登录
    private void doLogin() {
        // The state is recorded even when reloadWebView only shows the offline toast, so a later
        // check will not retry the reload for the same account.
        reloadWebView();
        isLogin = true;
        currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();

    }

    // 退出登录
    private void doLogout() {
        reloadWebView();
        isLogin = false;
        currentUserId = null;
    }

    /**
     * Acts on the "api" query parameter. "task" with type "complete" refreshes user info only when
     * the notify switch is on. "open" opens the rewritten "url" parameter in a new web screen and
     * skips an empty one. "close" finishes this screen. Any other or missing api does nothing.
     */
    private void h5NativeUrl(String url) {
        Uri uri = Uri.parse(url);
        String api = uri.getQueryParameter("api");
        if ("task".equals(api)) {
            String api_type = uri.getQueryParameter("type");
            if ("complete".equals(api_type)) {
                boolean isNotify = AladdinApplication.notifyConfig.isShowNotifySwitch();
                if (isNotify) {
                    RunTimeAccount.getInstance().requestUserInfo();
                }
            }
        } else if ("open".equals(api)) {
            String api_url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(api_url)) {
                Controller.toCommonWebPage(mContext,
                        getString(R.string.title_detail), MBGenieApi.getRefactorUrl(api_url), false, false, true);
            }
        } else if ("close".equals(api)) {
            AliLog.LogD("h5NativeUrl", "finish");
            finish();
        }

    }

    /**
     * The order matters: hostUrl must be set before initWebView, because the client captures it
     * through setOrinalUrl, and webviewLoadUrl runs last, once both clients are attached.
     */
    private void initViews() {
        setTitleBar();
        progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);
        mInfoPb = (ProgressBar) findViewById(R.id.base_webview_info_pb);
        mWebView = (BaseWebView) findViewById(R.id.base_webview);
        hostUrl = getUrl();
        initWebView();
        mInfoPb.setVisibility(View.GONE);
        webviewLoadUrl();
    }

    /**
     * Only when the device model string equals this value, the title layout is invalidated 200 ms
     * after resume; other models skip it.
     */
    private void onResumeForI739() {
        if ("SCH-I739".equals(mobileModel)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = findViewById(R.id.title_layout);
                    view.invalidate();
                }
            }, 200);
        }

    }

    // 初始化标题栏
    private void setTitleBar() {
        // The title text doubles as a refresh button with the refresh icon on its right.
        // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set to
        // the drawable's minimum size first.
        TextView tvtitle = (TextView) findViewById(R.id.title_tv);
        tvtitle.setText(setTitle());
        Drawable btnDrawable = mContext.getResources().getDrawable(R.drawable.refresh);
        btnDrawable.setBounds(0, 0, btnDrawable.getMinimumWidth(), btnDrawable.getMinimumHeight());
        // setCompoundDrawables
        tvtitle.setCompoundDrawables(null, null, btnDrawable, null);
        tvtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadWebView();
            }
        });
        backBtn = (ImageButton) findViewById(R.id.title_back);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back steps through web history first and sends a track code for each step. Only
                // when there is no history does it fall back to the activity's back handling.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    MBGenieApi.sendTrackInfoToJs("100.3");
                } else {
                    onBackPressed();
                }
            }
        });
    }

    public abstract String getUrl();

    public abstract String getNextPageTitle();

    /**
     * Subclasses may override this, but the clients set here drive the progress bar, the back
     * button, login detection and timing.
     */
    protected void initWebView() {

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                mInfoPb.setProgress(newProgress);
                // The error page is hidden once loading passes 15% (16 to 99) while the current
                // page is still in its started state.
                if (newProgress > 15 && newProgress < 100 && webviewTag == WEBVIEW_TAG_START) {
                    mWebView.hideErrorPage();
                }

                if (newProgress == 100) {
                    mInfoPb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // The chained setters give the caching client the host url and the web view, and the value
        // they return is passed to setWebViewClient.
        mWebView.setWebViewClient(new CachedWebViewClient() {

                    // 读取assets中的JS桥接脚本
                    private String readJS() {
                        AssetManager assetManager = WebViewBaseActivity.this.getAssets();
                        InputStream inputStream;
                        try {
                            // readJS returns null if the asset cannot be opened, a read fails, or
                            // the bytes cannot be decoded as UTF-8.
                            inputStream = assetManager.open("MB_WebViewJavascriptBridge.js.txt");
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        try {
                            int read;
                            // Copies the asset in chunks of up to 4096 bytes until read returns -1
                            // at the end of the stream.
                            while ((read = inputStream.read(buffer, 0, 4096)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                        String script;
                        try {
                            script = new String(outputStream.toByteArray(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            script = null;
                        }
                        return script;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        // 资源为登录地址时调用我们的登录
                        Log.i("onLoadResource", url);
                        // Any resource the page loads whose url the filter treats as a login url
                        // starts the native login flow.
                        if (UrlFilter.isLoginUrl(url)) {
                            doLoginAndCallBack();
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return WebViewBaseActivity.this.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Load time is tracked only for the host url, measured from onPageStarted.
                        // For example, a start of 1000 and an end of 1850 sends "t=850".
                        if (url.equals(hostUrl)) {
                            long timestampEnd = System.currentTimeMillis();
                            long offSet = timestampEnd - timestampStart;
                            String param = "t=" + offSet;
                            MBGenieApi.sendTrackInfoToJs("1000.1", param);
                        }
                        // The tag is set to finished before the subclass callback runs, so the
                        // progress handler stops hiding the error page.
                        webviewTag = WEBVIEW_TAG_FINISH;
                        onWebviewPageFinished(url);
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, final Bitmap favicon) {
                        mInfoPb.setVisibility(View.VISIBLE);
                        // The back button is hidden on the host page and shown on any other page.
                        if (url.equals(hostUrl)) {
                            timestampStart = System.currentTimeMillis();
                            if (backBtn != null) {
                                backBtn.setVisibility(View.GONE);
                            }
                        } else {
                            if (backBtn != null) {
                                backBtn.setVisibility(View.VISIBLE);
                            }
                        }
                        webviewTag = WEBVIEW_TAG_START;
                        super.onPageStarted(view, url, favicon);
                    }

                }.setOrinalUrl(hostUrl).setBaseWebView(mWebView));
    }

    public abstract void webviewLoadUrl();

    /**
     * Returns true when the app handled the url itself, and false to let the web view load it. A
     * null url returns false. Checks run in order: login, logout, about:blank, native-bridge
     * prefix, external http, bridge scheme.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (UrlFilter.isLoginUrl(url)) {
                showProgress();
                doLoginAndCallBack();
                return true;
            } else if (UrlFilter.isLogoutUrl(url)) {
                // A logout url that is also a to-login url forces a login. Otherwise the user is
                // logged out and, once done, checkToRefresh sees the changed state and reloads.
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
            } else {
                // A navigation to about:blank is replaced by a fresh load of the host url.
                if (url.equals("about:blank")) {
                    mWebView.loadUrl(hostUrl);
                    return true;
                } else if (url.startsWith(H5_NATIVE_URL) || url.startsWith(H5_NATIVE_URL_HTTPS)) {
                    h5NativeUrl(url);
                    return true;
                } else {
                    // startsWith("http") also matches https. Such urls open in a new web screen
                    // with the subclass's next title, except plain http to the bridge hosts.
                    if (uri.getScheme().startsWith("http") && !isWaoHostUrl(uri)) {

                        Controller.toCommonWebPage(mContext, getNextPageTitle(), url, notifyNewWebToNext, false);
                        return true;
                    } else {
                        // The "message" query is a JSON array. The "data" string of its first
                        // element is itself JSON, and its "action" selects the step: "forward"
                        // opens data.url after rewriting it, and "close" closes this screen. An
                        // empty array, a missing message or a JSON error still returns true, so
                        // the web view never loads the bridge url.
                        if (Uri.parse(url).getScheme().startsWith("wvjbscheme")) {
                            String queryMessage = uri.getQueryParameter("message");
                            try {
                                if (queryMessage == null) {
                                    return true;
                                }
                                JSONArray jsonArray = new JSONArray(queryMessage);
                                JSONObject jobj = null;
                                if (jsonArray.length() > 0) {
                                    jobj = jsonArray.getJSONObject(0);
                                }
                                if (jobj == null) {
                                    return true;
                                }
                                String jdata = jobj.getString("data");
                                JSONObject jsArgs = new JSONObject(jdata);
                                String action = jsArgs.getString("action");
                                if ("forward".equals(action)) {
                                    JSONObject jData = jsArgs.getJSONObject("data");
                                    String title = getString(R.string.title_detail);
                                    String realUrl = jData.getString("url");
                                    realUrl = MBGenieApi.getRefactorUrl(realUrl);
                                    Controller.toCommonWebPage(mContext, title, realUrl,
                                            notifyNewWebToNext, false);
                                } else if ("close".equals(action)) {
                                    closeActivity();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else {
                            // Any scheme not handled above is left for the web view to load.
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only plain http with one of these two hosts matches, so an https url to them opens in a new
     * web screen instead.
     */
    private static boolean isWaoHostUrl(Uri uri) {
        String host = uri.getHost();
        return "http".equals(uri.getScheme())
                && ("wao.m.taobao.com".equals(host) || "test.wao.m.taobao.com".equals(host));
    }

    public abstract void onWebviewPageFinished(String url);

    public abstract String setTitle();

    public abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Snapshotting the login state before the first load lets the first onResume find no
        // change and skip a redundant reload.
        isLogin = RunTimeAccount.getInstance().isLogin();
        if (isLogin) {
            currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
        }

        setContentView();
        initViews();
    }

    @Override
    protected void onDestroy() {

        // The web view is hidden, emptied and destroyed, then set to null, so a later
        // reloadWebView call does nothing.
        if (null != mWebView) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so login or logout done elsewhere in the app reloads
        // this page.
        checkToRefresh();
        onResumeForI739();
        super.onResume();
    }

    /**
     * The flag is passed to each new web screen opened from this one.
     */
    public void setNotifyNewWebToNext(boolean notifyNewWebToNext) {
        this.notifyNewWebToNext = notifyNewWebToNext;
    }

    /**
     * 刷新WebView
     */
    protected void reloadWebView() {

        // With no network the user only sees a toast and the page is left as it is.
        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_error, 2000).show();
        } else if (mWebView != null) {
            // A null url or any real page is reloaded. A page showing about:blank gets the host
            // url loaded instead, since reloading it would show a blank page again.
            if (mWebView.getUrl() == null || !mWebView.getUrl().equals("about:blank")) {
                mWebView.reload();
            } else {
                mWebView.loadUrl(hostUrl);
            }
        }
    }

    @Override
    public void loginSuccess() {
        // Dismisses the progress shown when a login url was intercepted, then reloads the page if
        // the account changed.
        dismissProgress();
        checkToRefresh();
    }

    @Override
    public void loginCancel() {
        dismissProgress();
    }

    @Override
    public void loginFaild() {
        // A failed login leaves the page unchanged and only shows a toast.
        dismissProgress();
        AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void logoutFinish() {
        // After a logout, checkToRefresh reloads the page only if it was loaded logged in.
        checkToRefresh();
    }
}
