/*
 * Stand-in for the analytics SDK's Logger (com.taobao.statistic.core.Logger). Writes to
 * android.util.Log with the given priority (2 = Log.VERBOSE ...), and only in dev mode.
 */
package com.taobao.statistic.core;

import android.util.Log;

public class Logger {

    private static volatile boolean devMode = false;

    public static void setDevMode(boolean on) {
        devMode = on;
    }

    public static void log(int priority, String tag, String message) {
        if (devMode) {
            Log.println(priority, tag, message);
        }
    }
}
