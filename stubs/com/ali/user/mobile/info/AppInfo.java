/*
 * Stand-in for the sign-in SDK's device identity (com.ali.user.mobile.info.AppInfo). The device
 * identity services are not rebuilt: there is no umid or apdid.
 */
package com.ali.user.mobile.info;

public class AppInfo {

    private static final AppInfo sInstance = new AppInfo();

    public static AppInfo getInstance() {
        return sInstance;
    }

    public String getUmid() {
        return null;
    }

    public String getApdid() {
        return null;
    }
}
