/*
 * Stand-in for the infsword security SDK's log (com.taobao.infsword.log.LogUtil).
 */
package com.taobao.infsword.log;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d("infsword." + tag, msg);
    }
}
