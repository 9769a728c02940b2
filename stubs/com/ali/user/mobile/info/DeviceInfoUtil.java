/*
 * Stand-in for the sign-in SDK's device info (com.ali.user.mobile.info.DeviceInfoUtil): screen size and user agent
 * of the app's context; the phone's ids (IMEI, IMSI) need the phone-state permission and are not read.
 */
package com.ali.user.mobile.info;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class DeviceInfoUtil {

    public static int getHeightPix() {
        return DataProviderFactory.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPix() {
        return DataProviderFactory.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getUA() {
        return System.getProperty("http.agent");
    }
}
