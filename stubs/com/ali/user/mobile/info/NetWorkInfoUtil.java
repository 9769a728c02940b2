/*
 * Stand-in for the sign-in SDK's network info (com.ali.user.mobile.info.NetWorkInfoUtil): the Wi-Fi MAC address the
 * platform gives (a fixed placeholder on current Android), "" without Wi-Fi.
 */
package com.ali.user.mobile.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class NetWorkInfoUtil {

    @SuppressWarnings("deprecation")
    public static String getWifiMac() {
        WifiManager wifi = (WifiManager) DataProviderFactory.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
