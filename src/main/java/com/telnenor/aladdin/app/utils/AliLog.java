package com.telnenor.aladdin.app.utils;

import android.util.Log;

/**
 * The app's log. A message is written only when its android.util.Log priority is at least the
 * level set by setLogLevel: the Application sets 4 (INFO) online, which keeps errors and drops
 * debug lines, and 1 elsewhere, which keeps everything.
 */
public class AliLog {
    private static final String TAG = "Aladdin";

    private static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private static boolean isLoggable(int level) {
        return level >= logLevel;
    }

    public static void LogD(String msg) {
        LogD(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LogE(String msg) {
        LogE(TAG, msg);
    }

    public static void LogE(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
