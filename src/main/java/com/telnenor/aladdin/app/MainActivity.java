/*
 * Shows the home web page in a WebView with back, forward, refresh and home buttons, and links
 * that page to native order handling. The page's scripts call the bridge object
 * "AladdinWebViewBridge". A "redeem" message is accepted only while the current URL has the same
 * origin as the home URL. It then goes through MBHandler as a chain of messages: query the order,
 * confirm it, and hand the finished order to the SDK's redeeming callback. Either failure shows a
 * dialog. The WebView client sends login and logout URLs to the login library, and a broadcast
 * receiver reloads the page after either result. onCreate must run initLoadMode before initViews,
 * because the first URL uses mLoadPage.
 */
package com.telnenor.aladdin.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.model.MtopAladdinAbuUserInfoBasicRequest;
import com.telnenor.aladdin.app.ui.BaseActivity;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.telnenor.aladdin.genie.network.MBGenieApiCallBack;
import com.telnenor.aladdin.genie.sdk.MBGenieError;
import com.telnenor.aladdin.genie.sdk.MBGenieOrderItem;
import com.telnenor.aladdin.genie.sdk.MBGenieRedeemingCallBack;
import com.telnenor.aladdin.genie.sdk.MBGenieSDK;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.statistic.TBS;
import com.umeng.update.UmengUpdateAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import org.json.JSONException;

public class MainActivity extends BaseActivity {

    private WebView mWebView;
    private ImageButton mBackBtn;
    private ImageButton mForwardBtn;
    private ImageButton mRefreshBtn;
    private ImageButton mHomeBtn;
    private TextView mInfoTV;
    private ProgressBar mInfoPB;

    private String hostUrl;
    /**
     * Written by the WebView client on the UI thread and read by the bridge's send, which runs on
     * the WebView's own background thread; volatile makes the latest page URL visible there.
     */
    private volatile String mCurrentUrl;
    /**
     * Entry page added to the first URL outside debug mode; it keeps "main" unless the launching
     * intent carries a non-null "page" extra.
     */
    private String mLoadPage = "main";
    private Context mContext;
    /**
     * What codes for MBHandler messages; the same values also pick the dialog in showInfoDialog.
     */
    private static final int MSG_QUERY_ORDER_FAILED = 0;
    private static final int MSG_QUERY_ORDER_SUCCESS = 1;
    private static final int MSG_CONFIRM_ORDER_FAILED = 3;
    private static final int MSG_CONFIRM_ORDER_SUCCESS = 4;
    private static final int MSG_REDEEMING_ACCUR = 100;

    private MBHandler mHandler;
    /**
     * Set only by onReceivedError and cleared before each navigation. While true, onPageFinished
     * leaves the WebView hidden, and a tap on the info text triggers a retry.
     */
    private boolean bPageLoadFailed = false;
    /**
     * First half of the press-back-twice exit; dispatchTouchEvent clears it on every touch.
     */
    private boolean mIsExit = false;

    private H5LoginBroadcast h5LoginBroadcast;   //登录广播

    /**
     * Returns location only if it equals one of the nine known page names, otherwise "main". For
     * example, "gainCPA" gives "gainCPA", while "foo" or null gives "main", since equals(null) is
     * false.
     */
    private String getEntryPageName(String location) {
        String tempLocation = "main";
        String[] pageStrs = new String[]{
                "main", "redeemingApp", "redeemingCommon",
                "gainCPS", "gainCPA",
                "gainHistory", "redeemingAppHistory", "redeemingCommonHistory", "favorites"
        };
        for (String page : pageStrs) {
            if (page.equals(location)) {
                tempLocation = page;
                break;
            }
        }

        return tempLocation;
    }

    /**
     * Checks scheme, host (both case-insensitive) and port; path and query are ignored.
     * String.valueOf turns a missing part into "null" on both sides. An absent port is -1, so an
     * explicit 8080 does not match an omitted port. Before initWebView sets hostUrl, this returns
     * false.
     */
    private boolean isHostOrigin(String url) {
        String home = hostUrl;
        if (url == null || home == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri host = Uri.parse(home);
        return String.valueOf(page.getScheme()).equalsIgnoreCase(String.valueOf(host.getScheme()))
                && String.valueOf(page.getHost()).equalsIgnoreCase(String.valueOf(host.getHost()))
                && page.getPort() == host.getPort();
    }

    private int getResourceIdByName(String string, String resType) {
        // Finds a resource ID by name at run time; getIdentifier returns 0 when no resource of
        // that name and type exists in this package.
        return getResources().getIdentifier(string, resType, getPackageName());
    }

    /**
     * The page's "code" field is the trade number. A null code is dropped. Posting to mHandler
     * moves the network chain off the bridge thread and onto the handler's looper.
     */
    private void handleRedeemMsg(JSONObject obj) {
        // check order state
        String tradeNo = obj.getString("code");
        if (tradeNo != null) {
            mHandler.sendMsg(MSG_REDEEMING_ACCUR, tradeNo);
        }
    }

    /**
     * Registered under "AladdinWebViewBridge". send expects JSON like
     * {"action":"redeem","data":{"code":...}} and ignores other actions. The origin check uses
     * whatever URL the last page callback recorded.
     */
    final class JavaScriptInterface {
        @JavascriptInterface
        public void send(String msg) {
            AliLog.LogD("JavaScriptInterface send data:" + msg);
            if (!isHostOrigin(mCurrentUrl)) {
                return;
            }
            com.alibaba.fastjson.JSONObject ret = com.alibaba.fastjson.JSONObject.parseObject(msg);
            String action = ret.getString("action");
            if (action.equals("redeem")) {
                com.alibaba.fastjson.JSONObject obj = ret.getJSONObject("data");
                handleRedeemMsg(obj);
            }
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages and pending network
     * callbacks do not keep a destroyed activity alive. onDestroy clears the reference, and
     * handleMessage then drops everything.
     */
    static class MBHandler extends Handler {
        private WeakReference<MainActivity> mOuter;

        public MBHandler(MainActivity outer) {
            super();
            mOuter = new WeakReference<MainActivity>(outer);
        }

        /**
         * A null order is skipped. Both callbacks post back through sendMsg. On success the
         * original order is posted, not the API result, so the redeeming callback receives the
         * item that was queried.
         */
        private void confirmOrder(final MBGenieOrderItem order) {
            if (order != null) {
                MBGenieApi.updateOrderState(order.getTradeNo(), new MBGenieApiCallBack() {
                    @Override
                    public void onError(MBGenieError error) {
                        AliLog.LogE("updateOrderState failed, msg:" + error.getErrorMsg());
                        sendMsg(MSG_CONFIRM_ORDER_FAILED, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        AliLog.LogD("updateOrderState success, order:" + order.toString());
                        sendMsg(MSG_CONFIRM_ORDER_SUCCESS, order);
                    }
                });
            }
        }

        /**
         * The API result is posted as it is, and handleMessage casts it to MBGenieOrderItem in the
         * success branch.
         */
        private void queryOrder(String tradeCode) {
            if (tradeCode != null) {
                MBGenieApi.getOrderInfo(tradeCode, new MBGenieApiCallBack() {
                    @Override
                    public void onError(MBGenieError error) {
                        AliLog.LogE("getOrderInfo failed, msg:" + error.getErrorMsg());
                        sendMsg(MSG_QUERY_ORDER_FAILED, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        AliLog.LogD("getOrderInfo success, order:" + result.toString());
                        sendMsg(MSG_QUERY_ORDER_SUCCESS, result);
                    }
                });
            }
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = mOuter.get();
            if (activity != null) {
                // Chain: MSG_REDEEMING_ACCUR queries the order, query success confirms it, and
                // confirm success notifies the SDK. Each failure stops the chain and shows the
                // matching dialog.
                switch (msg.what) {
                    case MSG_QUERY_ORDER_SUCCESS:
                        MBGenieOrderItem order = (MBGenieOrderItem) msg.obj;
                        confirmOrder(order);
                        break;
                    case MSG_CONFIRM_ORDER_SUCCESS:
                        MBGenieOrderItem confirmOrder = (MBGenieOrderItem) msg.obj;
                        // With no callback registered in the SDK, the confirmed order is not
                        // passed on anywhere.
                        MBGenieRedeemingCallBack callback = MBGenieSDK.getRedeemingCallback();
                        if (callback != null) {
                            callback.redeemingOrderFinished(confirmOrder);
                        }
                        break;
                    case MSG_CONFIRM_ORDER_FAILED:
                        MBGenieError error = (MBGenieError) msg.obj;
                        activity.showInfoDialog(MSG_CONFIRM_ORDER_FAILED, error);
                        break;
                    case MSG_QUERY_ORDER_FAILED:
                        MBGenieError queryError = (MBGenieError) msg.obj;
                        activity.showInfoDialog(MSG_QUERY_ORDER_FAILED, queryError);
                        break;
                    case MSG_REDEEMING_ACCUR:
                        String tradeNo = (String) msg.obj;
                        queryOrder(tradeNo);
                        break;
                    default:
                        break;
                }
            }
        }

        public void sendMsg(int what, Object obj) {
            // obtainMessage takes a pooled Message bound to this handler, so callbacks on any
            // thread land in handleMessage on the handler's looper.
            sendMessage(obtainMessage(what, obj));
        }
    }

    private void initLoadMode() {
        // entry page passed by the launching intent
        String location = null;
        // Any non-null "page" string is accepted here as it is; it is not checked against the
        // known page names.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            location = extra.getString("page");
            if (location != null) {
                mLoadPage = location;
            }
        }
    }

    private void initViews() {

        progressDialog = new CommonBaseSafeDialog(MainActivity.this, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);
        // Cancelling the progress dialog shown during login or logout closes the whole activity,
        // not just the dialog.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MainActivity.this.finish();
            }
        });

        // Views are found by resource name, so the layout must define these IDs;
        // getResourceIdByName yields 0 for a missing one.
        mBackBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_back_btn", "id"));
        mForwardBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_forward_btn", "id"));
        mRefreshBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_refresh_btn", "id"));
        mHomeBtn = (ImageButton) findViewById(getResourceIdByName("mbgenie_sdk_home_btn", "id"));
        mInfoTV = (TextView) findViewById(getResourceIdByName("mbgenie_sdk_webview_info_tv", "id"));
        // The info text only becomes clickable after a load error, when it serves as the retry
        // control.
        mInfoTV.setClickable(false);
        mInfoPB = (ProgressBar) findViewById(getResourceIdByName("mbgenie_sdk_webview_info_pb", "id"));

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking code is sent on every tap, even when there is no history to go back
                // to.
                MBGenieApi.sendTrackInfoToJs("100.3");
                if (mWebView.canGoBack()) {
                    // Clearing the flag lets onPageFinished reveal the WebView again if it was
                    // hidden by an earlier error.
                    bPageLoadFailed = false;
                    mWebView.goBack();
                }
            }
        });

        mForwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoForward()) {
                    bPageLoadFailed = false;
                    mWebView.goForward();
                }
            }
        });

        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadWebView();
            }
        });

        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MBGenieApi.sendTrackInfoToJs("100.5");
                bPageLoadFailed = false;
                mWebView.loadUrl(hostUrl);
            }
        });

        mInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only works in the error state. Home stays disabled and the spinner shows
                // until onPageFinished reverses both.
                if (bPageLoadFailed) {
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
        // Hidden until the first onPageFinished without an error, so the user sees the spinner
        // instead of a half-loaded page.
        mWebView.setVisibility(View.INVISIBLE);
        // Registered before any load so scripts on the first page already see the bridge.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "AladdinWebViewBridge");
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                // Reflection keeps this call off the compile-time API. A failure is only logged.
                Method method = mWebView.getClass().getMethod("setOverScrollMode", new Class[]{int.class});
                method.invoke(mWebView, View.OVER_SCROLL_NEVER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        // The web database and geolocation permissions share the same app-private directory.
        String dirDatabase = getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dirDatabase);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dirDatabase);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        String dirCache = getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(dirCache);
        // 8 * 1024 * 1024 = 8388608 bytes for the application cache.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The initial scale is given in percent.
        mWebView.setInitialScale(1);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // null returns true, so nothing loads. The listed URLs return false and the
                // WebView loads them itself. Login and logout URLs are never loaded: a progress
                // dialog shows until H5LoginBroadcast dismisses it. Every other URL is loaded
                // explicitly and then reported as handled.
                boolean isShouldOverrideUrl = true;
                if (url != null) {
                    if (url.contains("mclick.simba.taobao.com") || url.contains("http://h5.m.taobao.com/awp/") || url.contains("http://a.m.tmall.com/") || url.contains("http://detail.m.tmall.com/item.htm"))// 判断url
                    {
                        isShouldOverrideUrl = false;
                    } else if (url.startsWith("http://login.m.taobao.com/login.htm") || url.startsWith("http://login.waptest.taobao.com/login.htm") || url.startsWith("http://login.wapa.taobao.com/login.htm")) {
                        showProgress();
                        Login.login(true);    //调用登录


                    } else if (url.startsWith("http://login.m.taobao.com/logout.htm") || url.startsWith("http://login.waptest.taobao.com/logout.htm") || url.startsWith("http://login.wapa.taobao.com/logout.htm")) {
                        showProgress();
                        Login.logout(); //注销登录
                    } else {
                        webView.loadUrl(url);
                    }
                }
                return isShouldOverrideUrl;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                AliLog.LogD("webviewdebug onPageStarted url:" + url);
                // Recording the URL at start means the bridge's origin check follows a navigation
                // as soon as it begins.
                mCurrentUrl = url;
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AliLog.LogD("webviewdebug onPageFinished " + url);
                mCurrentUrl = url;
                // Reveals the WebView only the first time a load finishes after it was hidden, and
                // only if no error was reported for that load.
                if (mWebView.getVisibility() == View.INVISIBLE && !bPageLoadFailed) {
                    mInfoTV.setVisibility(View.INVISIBLE);
                    mInfoPB.setVisibility(View.INVISIBLE);
                    mHomeBtn.setEnabled(true);
                    mWebView.setVisibility(View.VISIBLE);
                }
                // Back is disabled with no history, or when the page equals hostUrl ignoring case.
                // After the home button loads hostUrl, back is off even though history exists. The
                // first page carries "&page=..." outside debug mode, so it does not equal hostUrl.
                mBackBtn.setEnabled(!mWebView.canGoBack() || hostUrl.equalsIgnoreCase(url) ? false : true);
                mForwardBtn.setEnabled(mWebView.canGoForward());
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                AliLog.LogD("webviewdebug onReceivedError url:" + failingUrl);
                // Switches to the error state: hides the page, shows the failure text, and makes
                // that text the retry control.
                bPageLoadFailed = true;
                mInfoTV.setVisibility(View.VISIBLE);
                mInfoPB.setVisibility(View.INVISIBLE);
                mHomeBtn.setEnabled(true);
                mWebView.setVisibility(View.INVISIBLE);
                mInfoTV.setText(getResourceIdByName("mbgenie_sdk_page_load_failed", "string"));
                mInfoTV.setClickable(true);

                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

        // hostUrl is set here, before the first load; isHostOrigin, the home button and
        // onPageFinished all read it.
        hostUrl = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString(MBGenieSDK.isDebugMode()));  //得到webview主页地址

        // Only this first load gets the page parameter; the home button later loads hostUrl
        // without it.
        mWebView.loadUrl(refactorUrlByMode(hostUrl)); //载入H5地址
        MBGenieApi.sendTrackInfoToJs("100.1");
        MBGenieApi.getInstance().reloadBridgeWeb();
    }

    /**
     * Outside debug mode, appends with "&", extending an existing query. For example, mLoadPage
     * "favorites" adds "&page=favorites". In debug mode the URL is returned unchanged.
     */
    private String refactorUrlByMode(String orgUrl) {
        if (!MBGenieSDK.isDebugMode() && mLoadPage != null) {
            orgUrl += "&page=" + mLoadPage;
        }
        return orgUrl;
    }

    private void reloadWebView() {
        // Clears the failure flag before reloading so that a successful reload can reveal the
        // WebView again.
        bPageLoadFailed = false;
        mWebView.reload();
        MBGenieApi.getInstance().bridgeWebLoadJsUrl(null);
    }


    /**
     * Shows a short toast centred on the screen. It is static, so callers pass their own Context.
     */
    public static void toast(Context content, String message) {

        Toast mToast = Toast.makeText(content, message,
                Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


    /**
     * Only a successful response leads to any action: it logs the user's nickname. Every other
     * outcome is sorted into its branch and left at that. A missing "userNickName" key makes
     * getString throw JSONException, which is caught and printed.
     */
    class MyListener implements MtopCallback.MtopFinishListener {
        @Override
        public void onFinished(MtopFinishEvent event, Object handler) {
            MtopResponse response = event.getMtopResponse();
            if (response.isApiSuccess()) {
                //此api返回的数据在mtopResponse.getDataJsonObject()中
                org.json.JSONObject json = response.getDataJsonObject();
                try {
                    AliLog.LogD("userNickName:" + json.getString("userNickName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (response.isSessionInvalid()) {

            } else if (response.isSystemError()) {

            } else if (response.isNetworkError()) {

            } else if (response.isExpiredRequest()) {

            } else if (response.is41XResult()) {

            } else if (response.isApiLockedResult()) {

            } else if (response.isMtopSdkError()) {

            } else {

            }

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the exit flag, so the two back presses must come with no touch in
        // between.
        mIsExit = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the hint. The second calls the default back handling, which
        // leaves the activity rather than going back in WebView history.
        if (!mIsExit) {
            mIsExit = true;
            AppUtils.showToast(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView; asking for a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        mContext = this;

        // 设置版本更新
        UmengUpdateAgent.update(this);

        // The login is started without waiting for a result; setup and the page load go on.
        // H5LoginBroadcast reloads the page once the login succeeds.
        if (!Login.checkSessionValid()) {  //session无效，需要重新登录

            Login.login(false);

        }
        // Must precede initViews, since initWebView builds the first URL from mLoadPage.
        initLoadMode();
        MBGenieApi.getInstance().setEmptySDKPVID();
        initViews();
        // Created on the main thread, so every order-chain message and dialog runs there.
        mHandler = new MBHandler(this);
        h5LoginBroadcast = new H5LoginBroadcast();

        // Registered here and unregistered in onDestroy; login and logout results reach the page
        // through this receiver.
        LoginBroadcastHelper.registerLoginReceiver(h5LoginBroadcast);


    }

    @Override
    protected void onDestroy() {

        // Drops queued messages first, then clears the weak reference, so network callbacks still
        // in flight post to a handler that ignores them.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.mOuter.clear();

        LoginBroadcastHelper.unregisterLoginReceiver(h5LoginBroadcast);//注销H5登录监听

        TBS.uninit();

        super.onDestroy();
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

    /**
     * Maps the two failure codes to their titles and shows the error's message. Any other code
     * does nothing. msgExtra must be an MBGenieError for both handled codes.
     */
    public void showInfoDialog(int msgType, Object msgExtra) {
        switch (msgType) {
            case MSG_QUERY_ORDER_FAILED:
                new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResourceIdByName("mbgenie_sdk_order_query_err", "string")).setMessage(((MBGenieError) msgExtra).getErrorMsg()).setNegativeButton(getString(android.R.string.ok), null).show();
                break;
            case MSG_CONFIRM_ORDER_FAILED:
                new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResourceIdByName("mbgenie_sdk_order_confirm_err", "string")).setMessage(((MBGenieError) msgExtra).getErrorMsg()).setNegativeButton(getString(android.R.string.ok), null).show();
                break;
            default:
                break;
        }
    }

    private class H5LoginBroadcast extends BroadcastReceiver {
        //H5登录接收
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismisses the progress dialog that shouldOverrideUrlLoading opened for login or
            // logout, whatever the result.
            dismissProgress();
            if (intent != null) {
                // The intent action must be the name of a LoginAction constant.
                LoginAction loginAction = LoginAction.valueOf(intent.getAction());//通过此获得登录或者注销的动作
                if (loginAction != null) {
                    switch (loginAction) {
                        case NOTIFY_LOGIN_SUCCESS://登录成功
                            // The reload lets the page pick up the new session. The user-info
                            // request then carries the SDK pvid, and its response goes to
                            // MyListener.
                            reloadWebView();//重新加载就可以了

                            MtopAladdinAbuUserInfoBasicRequest request = new MtopAladdinAbuUserInfoBasicRequest();
                            request.setSdkPvid(MBGenieApi.getInstance().getSDKPVID());
                            Mtop myMtopInstance1 = Mtop.instance(getApplicationContext());
                            MtopBuilder builder1 = myMtopInstance1.build(request, AppUtils.getTTID(mContext));
                            builder1.addListener(new MyListener());
                            builder1.asyncRequest();
                            break;
                        case NOTIFY_LOGOUT://注销

                            reloadWebView();

                            break;

                        default:
                            break;


                    }
                }
            }
        }
    }
}
