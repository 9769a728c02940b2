/*
 * Base activity that reports every lifecycle step to PageRouter and tracks network traffic through
 * MonitorProcedure. On resume it reads from PageRouter whether the app is returning from the
 * background or entering home for the first time. It then notifies the static sForegroundListener
 * and records traffic totals, all before registering its own resume with the router. It derives a
 * user-tracking page name, offers a loading lock and a single progress dialog, and merges the
 * launching URI's query with the intent extras into cached query data.
 */
package com.taobao.sns.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.etao.base.R;
import com.taobao.sns.lifecycle.XActivity;
import com.taobao.sns.monitor.MonitorProcedure;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.share.ShareProxy;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.usertrack.IUTPage;

import in.srain.cube.request.JsonData;
import in.srain.cube.uri.CustomizedUri;

import java.util.Iterator;
import java.util.Set;

public class ISBaseActivity extends XActivity implements IUTPage {

    // 防抖动锁
    private boolean          mLock = false;

    /**
     * Static and shared by all pages; set on a background return only while
     * PageRouter.isAfterStartup is false, and never cleared in this class.
     */
    public static boolean    sEnteredBackgound;

    private ProgressDialog   mProgressDialog;

    /**
     * Static and shared; when set, it is called with the resuming activity on each return from the
     * background or first home entry.
     */
    public static ISForegroundListener sForegroundListener;

    // 页面名称。
    private String           mPageName;

    /**
     * 返回true标识获得锁，可以继续操作后面的数据
     */
    protected boolean tryEntryLoadingLock() {
        // The lock is never released here; the caller must call unlockLoadingLock, or every later
        // attempt returns false.
        if (mLock) {
            return false;
        }
        mLock = true;
        return true;
    }

    // 设置页面名称。
    @Override
    public void createPage(String name) {
        // An empty or null name throws IllegalArgumentException instead of falling back to the
        // class name.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Page name should no ");
        }

        // "Home" becomes "Page_Home", while "Page_Home" is kept as given.
        if (!name.startsWith("Page_")) {
            name = "Page_" + name;
        }

        mPageName = name;
    }

    // 获取页面名称。
    @Override
    public String getPageName() {
        if (TextUtils.isEmpty(mPageName)) {
            // Without createPage the name is the shortened class name, such as "Home", without the
            // "Page_" prefix.
            mPageName = getSimpleActivityName();
        }
        return mPageName;
    }

    // 获取简化的activity名称
    public String getSimpleActivityName() {
        String name = getClass().getSimpleName();
        // HomeActivity -> Home
        if (name.toLowerCase().endsWith("activity")) {
            // Drops the last 8 chars, the length of "activity", whenever the name ends with it in
            // any case. "HomeActivity" (12 chars) gives "Home".
            name = name.substring(0, name.length() - 8);
        }
        return name;
    }

    protected void unlockLoadingLock() {
        mLock = false;
    }

    public void tryToHideProcessDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void tryToShowProcessDialog() {
        tryToShowProcessDialog(R.string.is_dialog_loading);
    }

    protected void tryToShowProcessDialog(int resId) {
        // Dismisses any current dialog first, so only one is shown; it is indeterminate and cannot
        // be cancelled by the user.
        tryToHideProcessDialog();

        if (mProgressDialog == null) {
            String message = getString(resId);
            mProgressDialog = ProgressDialog.show(this, null, message, true, false);
        }
    }

    public JsonData getQueryData() {
        // Cached after the first call, so later changes to the intent or its extras are not seen.
        if (mQueryData != null) {
            return mQueryData;
        }
        if (mQueryData == null) {
            CustomizedUri uri = PageRouter.getUriFromIntent(getIntent());
            if (uri == null) {
                mQueryData = JsonData.newMap();
            } else {
                mQueryData = uri.getQueryData();
            }
        }
        // Covers a URI whose getQueryData returns null, so callers always receive a map.
        if (mQueryData == null) {
            mQueryData = JsonData.newMap();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Extras are put after the URI query, so an extra with the same key replaces the
                // query value.
                mQueryData.put(key, bundle.get(key));
            }
        }
        return mQueryData;
    }

    private JsonData mQueryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRouter.getInstance().onCreate(this);
        MonitorProcedure.NetFlowPro.actiNetFlow(this.getClass().getSimpleName(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageRouter.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both flags are read before PageRouter.onResume(this) at the end, so they describe the
        // state before this page is registered as resumed.
        boolean isBackground = PageRouter.getInstance().isBackground();
        boolean isFirstEnterHome = PageRouter.getInstance().isFirstEnterHome();

        if (!PageRouter.isAfterStartup && isBackground) {
            sEnteredBackgound = true;
        }
        // Fires on a background return or first home entry whether or not sEnteredBackgound was
        // set above.
        if ((isBackground || isFirstEnterHome) && sForegroundListener != null) {
            sForegroundListener.beForeground(this);
        }

        if (isBackground || isFirstEnterHome) {
            MonitorProcedure.NetFlowPro.totalNetFlow(true, false);
            MonitorProcedure.NetFlowPro.totalNetFlow(false, true);
        }
        PageRouter.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PageRouter.getInstance().onStop(this);
        // 仅处理最后一个
        if (this == PageRouter.getInstance().getCurrentActivity()) {
            MonitorProcedure.NetFlowPro.totalNetFlow(false, false);
            MonitorProcedure.NetFlowPro.totalNetFlow(true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageRouter.getInstance().onDestroy(this);
        MonitorProcedure.NetFlowPro.actiNetFlow(this.getClass().getSimpleName(), false);
    }

    /**
     * Both the system back key and doReturnBack report a return to user tracking after the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AutoUserTrack.triggerReturn();
    }

    @Override
    protected void doReturnBack() {
        super.doReturnBack();
        AutoUserTrack.triggerReturn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public ISBaseActivity getISActivity() {
        return this;
    }

}
