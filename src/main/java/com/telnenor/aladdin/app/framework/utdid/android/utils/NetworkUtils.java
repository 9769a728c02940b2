package com.telnenor.aladdin.app.framework.utdid.android.utils;

import android.content.Context;

import com.telnenor.aladdin.app.utils.NetWorkUtil;

/**
 * Connectivity checks of the web pages, for a given context (the app's NetWorkUtil does the work).
 */
public class NetworkUtils {

    public static boolean isConnectInternet(Context context) {
        return NetWorkUtil.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return NetWorkUtil.isNetworkAvailable(context) && NetWorkUtil.isWifi();
    }
}
