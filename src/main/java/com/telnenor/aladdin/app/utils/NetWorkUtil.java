/*
 * Answers connectivity questions by reading the network that ConnectivityManager reports as
 * active, with no state kept between calls. Every public method goes through getActiveNetworkInfo,
 * so a missing context, service or active network counts as no connection. getNetworkType builds
 * on is2G for its 2G case and reads the mobile subtype itself for the faster kinds.
 */
package com.telnenor.aladdin.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.telnenor.aladdin.app.AladdinApplication;

/**
 * Connectivity checks. The forms without a Context ask about the application's context.
 */
public class NetWorkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is active but still connecting or already disconnecting counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo(AladdinApplication.getInstance());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True on a connected mobile network of the 2G kinds (GPRS, EDGE, CDMA, 1xRTT, iDEN).
     */
    public static boolean is2G() {
        NetworkInfo info = getActiveNetworkInfo(AladdinApplication.getInstance());
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        // The subtype is only read after the type check above, so its values are always mobile
        // network kinds.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    /**
     * The kind of the connected network: 1 Wi-Fi, 2 mobile 2G, 4 mobile 3G, 5 mobile 4G (LTE);
     * 0 with no connection or for another kind.
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(AladdinApplication.getInstance());
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // is2G reads the active network again on its own and answers 2 for the 2G subtypes before
        // the switch below sees them.
        if (is2G()) {
            return 2;
        }
        // For example, an EDGE connection gives 2, HSPA gives 4 and LTE gives 5.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 4;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;
            // Any mobile subtype missing from both lists, such as an unknown one, gives 0, the
            // same as no connection.
            default:
                return 0;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context gives null, so callers report no connection rather than throwing.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
