/*
 * Wraps Android logging so that debug and info messages print only after setIsRelease(false),
 * while warnings and errors print in either mode.
 */
package com.taobao.wswitch.util;

import android.util.Log;


public class LogUtil {

    /**
     * Starts true, so Logd and Logi stay silent until setIsRelease(false) is called.
     */
    private static boolean isRelease = true;

    public static void Logd(String tag, String msg) {
        if (!isRelease && isParamLegal(tag, msg)) {
            Log.d(tag, msg);
        }
    }

    public static void Logi(String tag, String msg) {
        if (!isRelease && isParamLegal(tag, msg)) {
            Log.i(tag, msg);
        }
    }

    public static void Logw(String tag, String msg) {
        if (isParamLegal(tag, msg)) {
            Log.w(tag, msg);
        }
    }

    public static void Loge(String tag, String msg) {
        if (isParamLegal(tag, msg)) {
            Log.e(tag, msg);
        }
    }


    /**
     * Both tag and msg must be non-blank by StringUtils.isBlank, otherwise any of the four log
     * methods writes nothing.
     */
    private static boolean isParamLegal(String tag, String msg) {
        return !StringUtils.isBlank(tag) && !StringUtils.isBlank(msg);
    }

    public static void setIsRelease(boolean isRelease) {
        LogUtil.isRelease = isRelease;
    }
}
