/*
 * Stand-in for the network channel SDK's network monitor (anetwork.channel.monitor.Monitor).
 * It measures no traffic: the speed class is read from the active connection when asked
 * (Wi-Fi, Ethernet and 3G or faster mobile links are Fast; 2G links and no connection are Slow).
 */
package anetwork.channel.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import anetwork.channel.monitor.speed.NetworkSpeed;

public class Monitor {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Nothing runs in the background: getNetworkSpeed reads the connection each time. */
    public static void start() {
    }

    public static NetworkSpeed getNetworkSpeed() {
        if (sContext == null) {
            return NetworkSpeed.Slow;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkSpeed.Slow;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkSpeed.Fast;
        }
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return NetworkSpeed.Slow;
        default:
            return NetworkSpeed.Fast;
        }
    }
}
