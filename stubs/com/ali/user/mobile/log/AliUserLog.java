/*
 * Stand-in for the sign-in SDK's log (com.ali.user.mobile.log.AliUserLog): writes to the Android log.
 */
package com.ali.user.mobile.log;

import android.util.Log;

public class AliUserLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
