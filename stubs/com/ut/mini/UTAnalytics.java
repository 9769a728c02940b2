/*
 * Stand-in for the user-tracking SDK's entry point (com.ut.mini.UTAnalytics). The tracking
 * service is not rebuilt: the stand-in takes the app's setup and records nothing.
 */
package com.ut.mini;

import android.app.Application;
import android.content.Context;

import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void turnOnDebug() {
    }

    public void setContext(Context context) {
    }

    public void setAppApplicationInstance(Application application) {
    }

    public void setChannel(String channel) {
    }

    public void setRequestAuthentication(UTSecuritySDKRequestAuthentication authentication) {
    }

    public void turnOffAutoPageTrack() {
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public void updateUserAccount(String nick, String userId) {
    }
}
