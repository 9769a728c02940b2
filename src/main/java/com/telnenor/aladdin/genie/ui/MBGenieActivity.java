/*
 * Shows a remote web page in a full-screen WebView with back, forward, refresh, home and exit
 * buttons, and turns "redeem" messages from the page's JavaScript into an order workflow. The page
 * calls the bridge's send method with JSON, and the redeem code goes to MBHandler. The handler
 * queries the order, updates its state if the query succeeds, and if that succeeds passes the item
 * to the SDK's redeeming callback; either failure shows an alert dialog. The WebViewClient and the
 * buttons share bPageLoadFailed, which decides whether the info text is a tap-to-reload prompt and
 * whether a finished load reveals the WebView. onCreate sets the layout before initViews, and
 * reads mLoadPage before initWebView builds the start URL from it.
 */
package com.telnenor.aladdin.genie.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.telnenor.aladdin.genie.network.MBGenieApiCallBack;
import com.telnenor.aladdin.genie.sdk.MBGenieError;
import com.telnenor.aladdin.genie.sdk.MBGenieOrderItem;
import com.telnenor.aladdin.genie.sdk.MBGenieRedeemingCallBack;
import com.telnenor.aladdin.genie.sdk.MBGenieSDK;
import com.telnenor.aladdin.app.utils.AliLog;

import java.lang.ref.WeakReference;

/**
 * Layout, views and strings are looked up by name at run time through getResourceIdByName rather
 * than through generated resource constants.
 */
public class MBGenieActivity extends Activity {

    /**
     * Exposed to page JavaScript as AladdinWebViewBridge; WebView calls its annotated methods on a
     * background thread, so work is handed to the main-thread handler instead of touching views
     * here.
     */
    final class JavaScriptInterface {

        @JavascriptInterface
        public void send(String msg) {
            AliLog.LogD("JavaScriptInterface send data:" + msg);
            // The message must be a JSON object with an "action" field; any action other than
            // "redeem" is ignored.
            JSONObject jsonObject = JSONObject.parseObject(msg);
            if (jsonObject.getString("action").equals("redeem")) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                handleRedeemMsg(dataObj);
            }
        }
    }

    /**
     * Query and confirm failures use distinct codes so showInfoDialog can switch on the same
     * values the handler receives; 100 marks a redeem code arriving from the page.
     */
    private static final int MSG_QUERY_ORDER_FAILED = 0;
    private static final int MSG_QUERY_ORDER_SUCCESS = 1;
    private static final int MSG_CONFIRM_ORDER_FAILED = 3;
    private static final int MSG_CONFIRM_ORDER_SUCCESS = 4;
    private static final int MSG_REDEEMING_ACCUR = 100;

    private ImageButton mBackBtn;
    private ImageButton mForwardBtn;
    private ImageButton mRefreshBtn;
    private Button mExitBtn;
    private ImageButton mHomeBtn;
    private WebView mWebView;
    private TextView mInfoTV;
    private ProgressBar mInfoPB;
    private MBHandler mHandler;
    /**
     * Replaced by the "page" intent extra in initLoadMode and appended to the start URL outside
     * debug mode.
     */
    private String mLoadPage = "main";  // main redeemingApp redeemingCommon gainCPS gainCPA...
    private String hostUrl;  // 加载的主页面
    private boolean bPageLoadFailed = false;

    /**
     * Returns loadPage only if it matches one of the nine known entry names, otherwise "main"; for
     * example "gainCPA" is kept, while "settings" or null becomes "main".
     */
    private String getEntryPageName(String loadPage) {
        String[] pages = new String[]{
                "main",
                "redeemingApp",
                "redeemingCommon",
                "gainCPS",
                "gainCPA",
                "gainHistory",
                "redeemingAppHistory",
                "redeemingCommonHistory",
                "favorites"
        };
        boolean bContain = false;
        for (String pageName: pages) {
            if (pageName.equals(loadPage)) {
                bContain = true;
                break;
            }
        }
        return bContain ? loadPage : "main";
    }

    private int getResourceIdByName(String resName, String resType){
        // getIdentifier returns 0 when no resource of that name and type exists in this app's
        // package.
        return getResources().getIdentifier(resName, resType, getPackageName());
    }

    private void handleRedeemMsg(JSONObject msgObj) {
        String orderTrad = msgObj.getString("code");
        // A missing or null "code" is dropped, so no query starts; otherwise the code is posted so
        // the query begins on the main thread.
        if (orderTrad != null) {
            mHandler.sendMsg(MSG_REDEEMING_ACCUR, orderTrad);
        }
    }

    private void initLoadMode() {
        Bundle bundle = getIntent().getExtras();
        // Only a non-null "page" string extra replaces the default; a missing extras bundle keeps
        // "main".
        if (bundle != null && bundle.getString("page") != null) {
            mLoadPage = bundle.getString("page");
        }
    }

    private void initViews() {
        mBackBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_back_btn", "id"));
        mForwardBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_forward_btn", "id"));
        mRefreshBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_refresh_btn", "id"));
        mExitBtn = (Button) findViewById(getResourceIdByName("mbgenie_sdk_exit_btn", "id"));
        mHomeBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_home_btn", "id"));
        mInfoTV = (TextView) findViewById(getResourceIdByName("mbgenie_sdk_webview_info_tv", "id"));
        // The info text starts inert and becomes a reload target only after onReceivedError makes
        // it clickable.
        mInfoTV.setClickable(false);
        mInfoPB = (ProgressBar) findViewById(getResourceIdByName("mbgenie_sdk_webview_info_pb", "id"));
        mBackBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                MBGenieApi.sendTrackInfoToJs("100.3");
                if (mWebView.canGoBack()) {
                    // Clearing the flag before navigating lets the next onPageFinished reveal the
                    // WebView again if an error had hidden it.
                    bPageLoadFailed = false;
                    mWebView.goBack();
                }
            }
        });
        mForwardBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (mWebView.canGoForward()) {
                    bPageLoadFailed = false;
                    mWebView.goForward();
                }
            }
        });
        mRefreshBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                reloadWebView();
            }
        });
        mExitBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                MBGenieApi.sendTrackInfoToJs("100.4");
                finish();
            }
        });
        mHomeBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                MBGenieApi.sendTrackInfoToJs("100.5");
                bPageLoadFailed = false;
                // Home loads hostUrl as is, without the page parameter that refactorUrlByMode adds
                // to the first load.
                mWebView.loadUrl(hostUrl);

            }
        });
        mInfoTV.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                if (bPageLoadFailed == true) {  // 加载失败时点击提示重新加载
                    // Shows the spinner and disables home until onPageFinished hides the spinner
                    // and re-enables home, or onReceivedError shows the prompt again.
                    mInfoPB.setVisibility(View.VISIBLE);
                    mHomeBtn.setEnabled(false);
                    mInfoTV.setVisibility(View.INVISIBLE);
                    reloadWebView();
                }
            }
        });
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = (WebView) findViewById(getResourceIdByName("mbgenie_sdk_webview", "id"));
        // Stays hidden until the first successful onPageFinished, so the info text and spinner
        // show during the initial load.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "AladdinWebViewBridge");
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.requestFocus();
        // setOverScrollMode is found by reflection; if the lookup or call fails, the trace is
        // printed and the default over-scroll behaviour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                Class<?>[] overscrollModePamartes = new Class[] { int.class };
                mWebView.getClass().getMethod("setOverScrollMode", overscrollModePamartes)
                    .invoke(mWebView, View.OVER_SCROLL_NEVER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cached copies are used even when stale, and the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        // One private app directory holds both the Web SQL and the geolocation databases.
        String path = getDir("database", MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(path);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(path);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getDir("cache", MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // 8 * 1024 * 1024 = 8,388,608 bytes for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        mWebView.setInitialScale(1);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is consumed by returning true, so nothing is loaded.
                if (url == null) {
                    return true;
                } else {
                    // Returning false lets the WebView load these URL patterns itself, in place,
                    // skipping both the same-host and the external branches below.
                    if (url.contains("mclick.simba.taobao.com")
                            || url.contains("http://h5.m.taobao.com/awp/")
                            || url.contains("http://a.m.tmall.com/")
                            || url.contains("http://detail.m.tmall.com/item.htm")) {
                        return false;
                    }
                    // A URL whose host equals the host of hostUrl loads in this WebView; a URL
                    // with any other host, or with no host at all, goes to an ACTION_VIEW intent.
                    if (Uri.parse(hostUrl).getHost().equals(Uri.parse(url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        // Other sites open in the browser, away from this page's bridge and file access.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                AliLog.LogD("webviewdebug onPageFinished " + url);
                // onPageFinished also fires after a failed load, so the flag check keeps an
                // error's hidden WebView and visible prompt in place until a new navigation clears
                // the flag.
                if (mWebView.getVisibility() == View.INVISIBLE && bPageLoadFailed == false) {
                    mInfoTV.setVisibility(View.INVISIBLE);
                    mInfoPB.setVisibility(View.INVISIBLE);
                    mHomeBtn.setEnabled(true);
                    mWebView.setVisibility(View.VISIBLE);
                }
                // Back stays disabled on the home URL itself, compared ignoring case, even with
                // history; onKeyDown reads this state, so the hardware back key then falls to
                // default handling and leaves the activity.
                mBackBtn.setEnabled(mWebView.canGoBack() && !hostUrl.equalsIgnoreCase(url));
                mForwardBtn.setEnabled(mWebView.canGoForward());
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AliLog.LogD("webviewdebug onPageStarted url:" + url);
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AliLog.LogD("webviewdebug onReceivedError url:" + failingUrl);
                // Setting the flag makes the info text a reload prompt and stops the following
                // onPageFinished from revealing the blank WebView.
                bPageLoadFailed = true;
                mInfoTV.setVisibility(View.VISIBLE);
                mInfoPB.setVisibility(View.INVISIBLE);
                mHomeBtn.setEnabled(true);
                mWebView.setVisibility(View.INVISIBLE);
                // setText with an int treats it as a string resource id, here the page-load-failed
                // message.
                mInfoTV.setText(getResourceIdByName("mbgenie_sdk_page_load_failed", "string"));
                mInfoTV.setClickable(true);  // 点击提示可重新加载
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // hostUrl depends on the SDK debug mode and is kept without the page parameter, for home
        // navigation and the back-button check.
        hostUrl = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString(MBGenieSDK.isDebugMode()));
        mWebView.loadUrl(refactorUrlByMode(hostUrl));
        MBGenieApi.sendTrackInfoToJs("100.1");
        MBGenieApi.getInstance().reloadBridgeWeb();
    }

    private String refactorUrlByMode(String url) {
        if (!MBGenieSDK.isDebugMode() && mLoadPage != null) {
            // The page name is appended with "&", so the URL is expected to already carry a query
            // string; a URL ending in "?v=1" with page "gainCPS" becomes "?v=1&page=gainCPS".
            url += "&page=" + mLoadPage;
        }
        return url;
    }

    private void reloadWebView() {
        // Clearing the flag first lets a successful reload reveal the WebView again in
        // onPageFinished.
        bPageLoadFailed = false;
        mWebView.reload();
        MBGenieApi.getInstance().bridgeWebLoadJsUrl(null);  // 重新加载js框架
    }

    public static void toast(Context context, String message) {
        // Centered short toast; static so it can be shown with any Context and no activity
        // instance.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // Activity
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getResourceIdByName("mbgenie_activity_main_sdk", "layout"));
        initLoadMode();
        MBGenieApi.getInstance().setEmptySDKPVID();
        initViews();
        // Created on the main thread, so messages posted from the bridge thread or from API
        // callbacks are handled there.
        mHandler = new MBHandler(this);
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages and clears the weak reference, so results from API calls still in
        // flight are ignored by handleMessage.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.mOuter.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        // The hardware back key follows the back button's enabled state, which onPageFinished
        // keeps up to date.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackBtn.isEnabled()) {
            MBGenieApi.sendTrackInfoToJs("100.3");
            bPageLoadFailed = false;
            mWebView.goBack();
            bRet = true;
        }
        else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MBGenieApi.sendTrackInfoToJs("100.2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MBGenieApi.sendTrackInfoToJs("100.1");
    }

    public void showInfoDialog(int infoType, Object obj) {
        // obj must be an MBGenieError for both handled types; other types show nothing.
        switch (infoType) {
            case MSG_QUERY_ORDER_FAILED: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResourceIdByName("mbgenie_sdk_order_query_err", "string"))
                        .setMessage(((MBGenieError)(obj)).getErrorMsg()).setNegativeButton(getString(android.R.string.ok), null).show();
                break;
            }
            case MSG_CONFIRM_ORDER_FAILED: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResourceIdByName("mbgenie_sdk_order_confirm_err", "string"))
                        .setMessage(((MBGenieError)(obj)).getErrorMsg()).setNegativeButton(getString(android.R.string.ok), null).show();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Static and holding only a weak reference, so queued messages and pending API callbacks do
     * not keep a destroyed activity alive.
     */
    static class MBHandler extends Handler {
        private WeakReference<MBGenieActivity> mOuter;

        public MBHandler(MBGenieActivity mainActivity) {
            mOuter = new WeakReference<MBGenieActivity>(mainActivity);
        }

        private void queryOrder(String orderTrad){
            if (orderTrad != null) {
                // The callback posts its result back to this handler, so a successful query
                // continues as MSG_QUERY_ORDER_SUCCESS and is then confirmed.
                MBGenieApi.getOrderInfo(orderTrad, new MBGenieApiCallBack() {
                    public void onError(MBGenieError error) {
                        AliLog.LogE("getOrderInfo failed, msg:" + error.getErrorMsg());
                        sendMsg(MSG_QUERY_ORDER_FAILED, error);
                    }

                    public void onSuccess(Object obj) {
                        AliLog.LogD("getOrderInfo success, order:" + obj.toString());
                        sendMsg(MSG_QUERY_ORDER_SUCCESS, obj);
                    }
                });
            }
        }

        private void confirmOrder(final MBGenieOrderItem genieOrderItem){
            if (genieOrderItem != null) {
                // Only the trade number is sent; on success the original item, not the response
                // object, is passed on to the redeeming callback.
                MBGenieApi.updateOrderState(genieOrderItem.getTradeNo(), new MBGenieApiCallBack() {
                    public void onError(MBGenieError error) {
                        AliLog.LogE("updateOrderState failed, msg:" + error.getErrorMsg());
                        sendMsg(MSG_CONFIRM_ORDER_FAILED, error);
                    }

                    public void onSuccess(Object obj) {
                        AliLog.LogD("updateOrderState success, order:" + genieOrderItem.toString());
                        sendMsg(MSG_CONFIRM_ORDER_SUCCESS, genieOrderItem);
                    }
                });
            }
        }

        @Override
        public void handleMessage(Message msg) {
            MBGenieActivity activity = mOuter.get();
            // Once the activity is gone, every message is dropped, including successes, so the
            // redeeming callback is not called after destruction.
            if (activity != null) {
                switch (msg.what) {
                    case MSG_REDEEMING_ACCUR: {
                        queryOrder((String)msg.obj);
                        break;
                    }
                    case MSG_QUERY_ORDER_SUCCESS: {
                        confirmOrder((MBGenieOrderItem)msg.obj);
                        break;
                    }
                    case MSG_QUERY_ORDER_FAILED: {
                        activity.showInfoDialog(MSG_QUERY_ORDER_FAILED, msg.obj);
                        break;
                    }
                    case MSG_CONFIRM_ORDER_SUCCESS: {
                        MBGenieRedeemingCallBack redeemingCallBack = MBGenieSDK.getRedeemingCallback();
                        // The SDK callback is optional; with none registered, a confirmed order
                        // finishes silently.
                        if (redeemingCallBack != null) {
                            redeemingCallBack.redeemingOrderFinished((MBGenieOrderItem)msg.obj);
                        }
                        break;
                    }
                    case MSG_CONFIRM_ORDER_FAILED: {
                        activity.showInfoDialog(MSG_CONFIRM_ORDER_FAILED, msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        public void sendMsg(int what, Object obj) {
            // obtainMessage takes a Message from the shared pool with what and obj set, and
            // sendMessage queues it on this handler's looper.
            sendMessage(obtainMessage(what, obj));
        }
    }
}
