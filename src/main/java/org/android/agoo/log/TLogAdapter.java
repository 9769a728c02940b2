package org.android.agoo.log;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 
 * TLog适配类
 *
 */
public class TLogAdapter {
    private static final String TAG = "awcn.TLogAdapter";
    /**
     * Starts true and is cleared by the static initializer if the TLog class or any of the five
     * methods cannot be found; once false, every call goes to android.util.Log instead.
     */
    private static boolean tLogEnabled = true;
    private static Class<?> tlogCls = null;
    private static Method logd = null;
    private static Method logi = null;
    private static Method logw = null;
    private static Method loge = null;
    private static Method logeThrowable = null;
    static {
        try {
            // All five methods are resolved in order, and a single missing one turns TLog off
            // entirely, so the enabled path never calls a null Method.
            tlogCls = Class.forName("com.taobao.tao.log.TLog");
            logd = tlogCls.getDeclaredMethod("logd", String.class, String.class);
            logi = tlogCls.getDeclaredMethod("logi", String.class, String.class);
            logw = tlogCls.getDeclaredMethod("logw", String.class, String.class);
            loge = tlogCls.getDeclaredMethod("loge", String.class, String.class);
            logeThrowable = tlogCls.getDeclaredMethod("loge", String.class, String.class, Throwable.class);
        } catch (ClassNotFoundException e) {
            tLogEnabled = false;
            Log.w(TAG, "cannot find TLog class.", e);
        } catch (NoSuchMethodException e) {
            tLogEnabled = false;
            Log.w(TAG, "cannot find method.", e);
        }
    }

    /**
     * Passes the arguments to the reflected method; any Exception it throws is caught and logged
     * as a warning under TAG, so that message is lost but the caller never sees the failure.
     */
    private static void invoke(Method method, Object... args) {
        try {
            method.invoke(tlogCls, args);
        } catch (Exception e) {
            Log.w(TAG, "invoke method error", e);
        }
    }

    /**
     * Each public method follows the same pattern: call the matching TLog method when it was
     * resolved, otherwise call the android.util.Log method of the same level with the same tag and
     * message.
     */
    public static void d(String tag, String msg) {
        if (tLogEnabled) {
            invoke(logd, tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (tLogEnabled) {
            invoke(logi, tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (tLogEnabled) {
            invoke(logw, tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (tLogEnabled) {
            invoke(loge, tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    /**
     * Both paths use the overload that takes a Throwable, so the exception reaches whichever
     * logger handles the call.
     */
    public static void e(String tag, String msg, Throwable e) {
        if (tLogEnabled) {
            invoke(logeThrowable, tag, msg, e);
        } else {
            Log.e(tag, msg, e);
        }
    }
}
