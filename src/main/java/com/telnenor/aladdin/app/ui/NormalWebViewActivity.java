/*
 * Shows one web page in a WebViewGroup and reloads it when the login state or the logged-in user
 * changes. onCreate reads the URL, title and flags from a push payload extra, from plain extras,
 * or from the overridable hooks when there are no extras, then picks the plain or pull-to-refresh
 * layout. It records whether a user is logged in and which one. checkToRefresh compares that
 * record with AccountManager on every resume and after login or logout, and reloads through
 * reload(). Resume, pause, destroy and back presses are passed on to the web view.
 */
package com.telnenor.aladdin.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.model.PushExtsInfo;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.ui.view.PullToRefreshWebView;
import com.telnenor.aladdin.app.ui.webview.BaseWebEventHandler;
import com.telnenor.aladdin.app.ui.webview.WebViewGroup;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.NetWorkUtil;

public class NormalWebViewActivity extends LoginBaseActivity {

    @Override
    public String getPageName() {
        return "普通Webview";
    }
    private WebViewGroup mWebView;
    private PullToRefreshWebView mPullToRefreshWebView;
    private Context mContext;
    private String loadUrl;
    private String title;
    /**
     * Set from extras or hooks in onCreate; when true, checkToRefresh reloads on every resume
     * where the login state has not changed.
     */
    private boolean needRefreshOnResume = false;
    private boolean needToNext = false;
    private boolean enableGeoLocation = true;
    private boolean isPullToRefreshWebView = false;

    /**
     * Login state and user id as of the last load; checkToRefresh compares them with
     * AccountManager to decide whether the page must reload.
     */
    private boolean isLogin;
    private String currentUserId;

    @Override
    public void loginSuccess() {
        dismissProgress();
        // The first login, or a different user, makes checkToRefresh reload and record the new
        // user id.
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


    /**
     * Unlike the other hooks, this one is read even when the intent has extras.
     */
    protected boolean isEnableGeoLocation(){
        return true;
    }

    /**
     * Hooks for subclasses, used only when the intent has no extras at all.
     */
    protected String getLoadUrl() {
        return null;
    }
    protected String getPageTitle() {
        return null;
    }
    protected boolean isNeedRefreshOnResume() {
        return false;
    }
    protected boolean isNeedToNext() {
        return false;
    }
    protected boolean isPullToRefreshWebView(){
        return false;
    }

    protected boolean enableCloseWindow() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The web view gets first claim on back; when handleBackAction returns false, or the view
        // is missing or hidden, the activity's default back handling runs.
        if(mWebView==null||mWebView.getVisibility()!=View.VISIBLE){
            super.onBackPressed();
        }else {
            if(!mWebView.handleBackAction()) {
                super.onBackPressed();
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A push payload takes priority: its url, fragment and param are combined into the
            // load URL, and needToNext, needRefreshOnResume and pull-to-refresh keep their false
            // defaults.
            PushExtsInfo pushExtsInfo = (PushExtsInfo)extras.getSerializable("PushExtsInfo");
            if(pushExtsInfo != null) {
                title = pushExtsInfo.title;
                loadUrl = MBGenieApi.getRefactorUrl(pushExtsInfo.url,pushExtsInfo.fragment,pushExtsInfo.param);
            } else {
                title  = extras.getString("web_page_title");
                loadUrl = extras.getString("web_page_url");
                needToNext = extras.getBoolean("web_page_title_need_to_next", false);
                needRefreshOnResume =  extras.getBoolean("web_page_need_refresh_onresume", false);
                isPullToRefreshWebView = extras.getBoolean("web_page_pull_to_refresh", false);
            }
        }else {
            title = getPageTitle();
            loadUrl = getLoadUrl();
            needToNext = isNeedToNext();
            needRefreshOnResume = isNeedRefreshOnResume();
            isPullToRefreshWebView = isPullToRefreshWebView();
        }
        enableGeoLocation = isEnableGeoLocation();

        // The pull-to-refresh layout wraps the WebViewGroup, so mWebView comes from
        // getRefreshableView and mPullToRefreshWebView stays non-null only in this branch.
        if(isPullToRefreshWebView) {
            setContentView(R.layout.webview_pull2refresh);

            mPullToRefreshWebView = (PullToRefreshWebView)findViewById(R.id.webview_base);
            mWebView = mPullToRefreshWebView.getRefreshableView();
        } else {
            setContentView(R.layout.webview_normal);

            mWebView = (WebViewGroup) findViewById(R.id.webview_page);
        }

        // Records the starting user so the first checkToRefresh in onResume sees no change.
        isLogin = AccountManager.isLogin();
        if(isLogin) {
            currentUserId = AccountManager.getUserInfo().getUserId();
        }
        initView();
        loadUrl(mWebView,loadUrl);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate, so
        // needRefreshOnResume also reloads the page that onCreate just loaded.
        checkToRefresh();
        super.onResume();
        if(mWebView != null) {
            mWebView.handleResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWebView != null) {
            mWebView.handlePause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWebView != null) {
            mWebView.handleDestroy();
        }
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(title);
        // Only the plain layout gets the tappable refresh title, the back button and the close
        // button; the pull-to-refresh layout refreshes by gesture.
        if(!isPullToRefreshWebView) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.refresh);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTv.setCompoundDrawables(null, null, drawable, null);
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });

            ImageButton opImgBtn = (ImageButton) findViewById(R.id.title_op_btn);
            ImageButton backImgBtn = (ImageButton) findViewById(R.id.title_back);
            backImgBtn.setVisibility(View.VISIBLE);
            backImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            opImgBtn.setImageResource(R.drawable.title_close);
            // The close button starts hidden and finishes the activity through closeActivity when
            // shown.
            opImgBtn.setVisibility(View.GONE);
            opImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        mWebView.setbEnableGeoLocation(enableGeoLocation);
        mWebView.setEnableCloseWindow(enableCloseWindow());
        mWebView.setEnableLoginRedirect(true);
        mWebView.setEnableToNextPage(needToNext);

        mWebView.setWebEventListener(new BaseWebEventHandler(mContext){
            @Override
            public void handleLoadFinished(Object... params) {
                super.handleLoadFinished();
                // Stops the pull-to-refresh spinner once the page finishes; in the plain layout
                // the field is null and this is skipped.
                if(mPullToRefreshWebView != null) {
                    mPullToRefreshWebView.onRefreshComplete();
                }
            }

            @Override
            public void handleGeolocationShowPromptOk(Object... params) {
                Intent intent=new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                NormalWebViewActivity.this.startActivity(intent);
            }
            @Override
            public void handleGeolocationShowPromptCancel(Object... params) {
                ((Activity) NormalWebViewActivity.this.mContext).finish();
            }
        });

    }
    @Override
    protected void createProgressDialog() {
        progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        // Cancelable so the user can dismiss the progress dialog while a login is still pending.
        progressDialog.setCancelable(true);
    }
    private void loadUrl(WebViewGroup webView,String url){
        webView.loadUrl(url);
    }

    private void reload() {
        // With no network the page is left as it is and only a toast is shown.
        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            String curUrl = mWebView.getUrl();
            // A page sitting at about:blank would reload as blank, so the original loadUrl is
            // loaded again. For example, when getUrl returns "about:blank", loadUrl(loadUrl) runs;
            // for any other URL, or an empty one, the current page reloads.
            if (!TextUtils.isEmpty(curUrl) && curUrl.equals("about:blank")) {
                mWebView.loadUrl(loadUrl);
            } else {
                mWebView.reload();
            }
        }
    }

    private void checkToRefresh(){
        // Each case reloads at most once: a login or user change reloads and returns before the
        // needRefreshOnResume check.
        if(AccountManager.isLogin()) {
            // Reload when the login state or the logged-in user has changed
            if(!isLogin || TextUtils.isEmpty(currentUserId) || !AccountManager.getUserInfo().getUserId().equals(currentUserId)) {
                reload();
                isLogin = true;
                currentUserId =  AccountManager.getUserInfo().getUserId();
                return;
            }
        }else if(isLogin){
            reload();
            isLogin = false;
            currentUserId = null;
            return;
        }

        if(needRefreshOnResume){
            reload();
        }
    }
}
