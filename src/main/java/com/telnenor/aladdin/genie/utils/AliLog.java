package com.telnenor.aladdin.genie.utils;

import android.util.Log;

/**
 * The genie SDK's log: debug lines only in the SDK's debug mode, errors always.
 */
public class AliLog {
    private static final String TAG = "MBGenieSDK";

    private static boolean debug = false;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void LogD(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void LogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
