/*
 * Sets up user tracking and app monitoring once per process, using the TTID as the channel and the
 * SDK app key for request authentication.
 */
package com.taobao.prometheus;

import android.app.Application;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;

public class UserTrackInitAction implements InitAction {

    private static UserTrackInitAction sUserTrackInitAction;

    private static boolean isInitialized = false;

    private UserTrackInitAction() {
    }

    public static UserTrackInitAction getInstance() {
        if (sUserTrackInitAction == null) {
            sUserTrackInitAction = new UserTrackInitAction();
        }
        return sUserTrackInitAction;
    }

    @Override
    public synchronized void init(Application application) {
        // The flag is static and set before any setup call, so a later call returns at once even
        // if an earlier one threw partway.
        if (isInitialized) return;
        isInitialized = true;
        UTAnalytics.getInstance().setContext(application);
        UTAnalytics.getInstance().setAppApplicationInstance(application);
        UTAnalytics.getInstance().setChannel(SdkInit.sTTid);
        UTAnalytics.getInstance().setRequestAuthentication(new UTSecuritySDKRequestAuthentication(SdkInit.getAppKey()));
        UTAnalytics.getInstance().turnOffAutoPageTrack();
        AppMonitor.init(application);
        AppMonitor.setRequestAuthInfo(true, SdkInit.getAppKey(), null);
        AppMonitor.setChannel(SdkInit.sTTid);
    }
}
