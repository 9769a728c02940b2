/*
 * Routes log calls either to a logging class found by reflection or, if that lookup fails, to
 * android.util.Log. A static initializer resolves the class and five methods once at class load
 * and sets a shared flag. Each of d, i, w and the two e overloads checks that flag, then either
 * calls the resolved method through invoke or calls the matching Log method with the same tag and
 * message.
 */
package anet.channel.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 轻量级日志记录类。<br>
 * 如果能找到TLog类，则通过反射使用TLog输出日志。否则就会走Android的系统调用，log会打印到logcat中
 * */
public class TLogAdapter {
    private static final String TAG = "awcn.TLogAdapter";
    /**
     * Stays true only if the class and all five methods resolve; any lookup failure sends every
     * later call to android.util.Log for the life of the process.
     */
    private static boolean tLogEnabled = true;
    private static Class<?> tlogCls = null;
    private static Method logd = null, logi = null, logw = null, loge = null;
    private static Method logeThrowable = null;
    static {
        try {
            tlogCls = Class.forName("com.taobao.tao.log.TLog");
            logd = tlogCls.getDeclaredMethod("logd", String.class, String.class);
            logi = tlogCls.getDeclaredMethod("logi", String.class, String.class);
            logw = tlogCls.getDeclaredMethod("logw", String.class, String.class);
            loge = tlogCls.getDeclaredMethod("loge", String.class, String.class);
            logeThrowable = tlogCls.getDeclaredMethod("loge", String.class, String.class, Throwable.class);
        } catch(ClassNotFoundException cnf) {
            tLogEnabled = false;
            Log.w(TAG, "cannot find TLog class.");
        } catch(NoSuchMethodException nsm) {
            tLogEnabled = false;
            Log.w(TAG, "cannot find method.");
        }

    }

    /**
     * Any Exception from reflection, including one thrown inside the target method, is caught and
     * written with Log.w under TAG, so it does not reach the caller.
     */
    private static void invoke(Method method, Object... args) {
        try {
            method.invoke(tlogCls, args);
        } catch(Exception e) {
            Log.w(TAG, "invoke method error", e);
        }
    }

    public static void d(String tag, String msg) {
        if(tLogEnabled) {
            invoke(logd, tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(tLogEnabled) {
            invoke(logi, tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if(tLogEnabled) {
            invoke(logw, tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(tLogEnabled) {
            invoke(loge, tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable th) {
        if(tLogEnabled) {
            invoke(logeThrowable, tag, msg, th);
        } else {
            Log.e(tag, msg, th);
        }
    }
}
