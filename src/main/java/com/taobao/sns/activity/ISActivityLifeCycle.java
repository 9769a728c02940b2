/*
 * Receives lifecycle callbacks for every activity of the application. It forwards create, resume,
 * pause, stop and destroy events of UserLoginActivity to PageRouter. It also keeps isActive, a
 * once-per-foreground-session flag. The first resume of an activity outside the launch and ad
 * pages sets the flag and runs TaoToken detection on the clipboard text. A stop clears the flag
 * once the process no longer reports foreground importance, so detection runs again on the next
 * return. The application context passed in is used for system services and is held for the
 * object's lifetime.
 */
package com.taobao.sns.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.sns.app.taotoken.TaoTokenDetectDataModel;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageInfo;
import com.taobao.sns.router.PageRouter;

import java.util.List;

public class ISActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    private Context                 mContext;

    /**
     * False until a qualifying activity resumes; reset only in onActivityStopped, so detection
     * runs at most once between a return to the foreground and the next move to the background.
     */
    private boolean                 isActive      = false;

    /**
     * Resumes of these pages neither set isActive nor trigger detection, so a cold start waits for
     * the first page after them.
     */
    private final PageInfo[]        mPagesBlackList     = {AppPageInfo.PAGE_LAUNCH,
            AppPageInfo.PAGE_ADV};

    public ISActivityLifeCycle(Context appContext) {
        mContext = appContext;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The FragmentActivity check is required because PageRouter.onCreate and onResume take a
        // FragmentActivity; pause, stop and destroy are forwarded without it.
        if (activity != null && activity instanceof UserLoginActivity && activity instanceof FragmentActivity) {
            PageRouter.getInstance().onCreate((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null && activity instanceof UserLoginActivity && activity instanceof FragmentActivity) {
            PageRouter.getInstance().onResume((FragmentActivity) activity);
        }
        // Set before detection runs, so later resumes in the same session skip it.
        if (activity != null && !isActive && !isInBlackList(activity)) {
            isActive = true;
            handleTaoTokenDetectNotify();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null && activity instanceof UserLoginActivity) {
            PageRouter.getInstance().onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null && activity instanceof UserLoginActivity) {
            PageRouter.getInstance().onStop(activity);
        }
        // Runs after every stop of any activity; switching between pages keeps the process in the
        // foreground, so the flag survives.
        if (!isAppOnForeground()) {
            // exit
            isActive = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null && activity instanceof UserLoginActivity) {
            PageRouter.getInstance().onDestroy(activity);
        }
    }

    private boolean isInBlackList(Activity act) {
        final PageInfo[] pageList;
        boolean isInList = false;
        pageList = mPagesBlackList;
        for (PageInfo pageInfo : pageList) {
            // Compares exact classes, so a subclass of a blacklisted page is not excluded.
            if (pageInfo.getPageClass() == act.getClass()) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    private void handleTaoTokenDetectNotify() {
        ClipboardManager cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns when the clipboard is missing, holds no text, or its text is empty, so detection
        // only ever receives non-empty strings.
        if (cm == null || cm.getText() == null || TextUtils.isEmpty(cm.getText().toString())) {
            return;
        }
        TaoTokenDetectDataModel.detectTaoToken(mContext, cm.getText().toString());
    }

    /**
     * True only when a running process named after the package has IMPORTANCE_FOREGROUND. A null
     * process list or package name gives false, which clears isActive.
     */
    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || packageName == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (packageName.equals(appProcess.processName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
