package com.alipay.android.monitor.util;

import android.util.Log;

public class MonitorLogCat {

    /**
     * Off until setLogSwitcher(true); it gates debug output only, errors are always logged.
     */
    private static boolean logSwitcher = false;

    public static void setLogSwitcher(boolean on) {
        logSwitcher = on;
    }

    public static void Logd(String tag, String msg) {
        if (logSwitcher) {
            Log.d(tag, msg);
        }
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
