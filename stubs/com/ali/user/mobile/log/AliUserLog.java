/*
 * Stand-in for the sign-in SDK's log (com.ali.user.mobile.log.AliUserLog): writes to the Android log.
 */
package com.ali.user.mobile.log;

import android.util.Log;

/**
 * Each method forwards to android.util.Log; e(tag, t) logs an empty message.
 */
public class AliUserLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void printStackTraceAndMore(Throwable t) {
        Log.w("AliUserLog", t);
    }
}
