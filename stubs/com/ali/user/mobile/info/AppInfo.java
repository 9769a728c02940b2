/*
 * Stand-in for the sign-in SDK's device identity (com.ali.user.mobile.info.AppInfo). The device
 * identity services are not rebuilt: there is no umid, apdid or SDK version; the utdid is the analytics one.
 */
package com.ali.user.mobile.info;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ut.device.UTDevice;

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

    public String getUtdid() {
        return UTDevice.getUtdid(DataProviderFactory.getApplicationContext());
    }

    public String getSdkVersion() {
        return null;
    }
}
