/*
 * Static helpers that query Android's connectivity service through the application context from
 * DataProviderFactory. getProxy builds an HTTP proxy host from the system default proxy settings,
 * but only when the active network is an available mobile connection. getNetType reports the
 * active network's type, or -1 when there is none. isNetworkAvailable scans every network, not
 * just the active one, for a connected or connecting state.
 */
package com.ali.user.mobile.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

import org.apache.http.HttpHost;

public class NetworkUtils {

    public static HttpHost getProxy() {
        HttpHost proxy = null;
        NetworkInfo ni = getActiveNetworkInfo();
        // Wi-Fi and other network types leave the proxy null, so callers connect directly; a null
        // default host also gives null, and the port is used as returned.
        if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            if (host != null) {
                proxy = new HttpHost(host, port);
            }
        }
        return proxy;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) DataProviderFactory.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) DataProviderFactory.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cm.getActiveNetworkInfo();
        // -1 marks "no active network", kept apart from the ConnectivityManager type constants
        // such as TYPE_MOBILE.
        int NET_TYPE = -1;
        if (mobNetInfo == null) {
            NET_TYPE = -1;
        } else {
            NET_TYPE = mobNetInfo.getType();
        }
        return NET_TYPE;
    }

    public static boolean isNetworkAvailable() {
        boolean bIsNetworkAvail = false;
        ConnectivityManager conn = (ConnectivityManager) DataProviderFactory.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfoArray = conn.getAllNetworkInfo();
        if (networkInfoArray != null) {
            for (NetworkInfo itemInfo : networkInfoArray) {
                // CONNECTING counts as available, so this can return true before a link is usable;
                // the first match ends the scan.
                if (itemInfo != null && (itemInfo.getState() == NetworkInfo.State.CONNECTED || itemInfo.getState() == NetworkInfo.State.CONNECTING)) {
                    bIsNetworkAvail = true;
                    break;
                }
            }
        } else {
            bIsNetworkAvail = false;
        }
        return bIsNetworkAvail;
    }
}
