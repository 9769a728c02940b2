/*
 * Stand-in for the HTTPDNS SDK's log (com.zenrelin.httpdns.HttpDnsLog).
 */
package com.zenrelin.httpdns;

import android.util.Log;

public class HttpDnsLog {

    public static void Logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
