/*
 * Stand-in for the image library's log (com.taobao.phenix.common.UnitedLog): a format string and its arguments
 * to the Android log.
 */
package com.taobao.phenix.common;

import android.util.Log;

public class UnitedLog {

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
