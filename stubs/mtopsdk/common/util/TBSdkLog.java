// Stand-in for the mtop client SDK's log helper (the maker's proprietary SDK), written over
// android.util.Log. Debug and info lines show only after setPrintLog(true); warnings and errors always.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        DebugEnable, InfoEnable, WarnEnable, ErrorEnable
    }

    private static volatile boolean printLog = false;

    private final String tag;
    private final StringBuilder message = new StringBuilder();

    public TBSdkLog(String tag) {
        this.tag = tag;
    }

    public TBSdkLog append(Object part) {
        message.append(part);
        return this;
    }

    public void i() {
        i(tag, message.toString());
    }

    public static void setPrintLog(boolean open) {
        printLog = open;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static boolean isLogEnable(LogEnable level) {
        return printLog || level.compareTo(LogEnable.WarnEnable) >= 0;
    }

    public static void d(String tag, String msg) {
        if (isLogEnable(LogEnable.DebugEnable)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
