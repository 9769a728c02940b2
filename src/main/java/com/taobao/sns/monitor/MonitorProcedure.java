package com.taobao.sns.monitor;

import android.net.TrafficStats;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's performance marks: times (start-up, pages, MTOP calls), network traffic (per page,
 * in foreground and background, per MTOP call) and memory warnings. Each measure goes to the log
 * under the tag "is-monitor"; no monitoring service receives them.
 */
public class MonitorProcedure {

    private static final String TAG = "is-monitor";

    private static final Map<String, Long> sBegins = new HashMap<String, Long>();

    private static void begin(String name, long value) {
        synchronized (sBegins) {
            sBegins.put(name, value);
        }
    }

    /**
     * Logs value minus the begin value of the name and drops the begin; nothing without one.
     */
    private static void end(String name, long value, String unit) {
        Long begin;
        synchronized (sBegins) {
            begin = sBegins.remove(name);
        }
        if (begin != null) {
            Log.d(TAG, name + ": " + (value - begin) + unit);
        }
    }

    private static long uidBytes() {
        int uid = Process.myUid();
        return Math.max(0, TrafficStats.getUidRxBytes(uid)) + Math.max(0, TrafficStats.getUidTxBytes(uid));
    }

    public static class TimeMonPro {

        public static void startUp(long time, boolean isBegin) {
            mark("startup", time, isBegin);
        }

        /**
         * The time spent on a page passed on the way (splash, ad).
         */
        public static void setRedundant(long time, String page, boolean isBegin) {
            mark("redundant-" + page, time, isBegin);
        }

        public static void mtopTime(long time, String api, boolean isBegin) {
            mark("mtop-" + api, time, isBegin);
        }

        public static void mtopFailed(String api, String retCode) {
            Log.d(TAG, "mtop-failed " + api + ": " + retCode);
        }

        public static void removeBegin(String name) {
            synchronized (sBegins) {
                sBegins.remove(name);
            }
        }

        private static void mark(String name, long time, boolean isBegin) {
            if (isBegin) {
                begin(name, time);
            } else {
                end(name, time, " ms");
            }
        }
    }

    public static class NetFlowPro {

        public static void actiNetFlow(String page, boolean isBegin) {
            mark("flow-" + page, isBegin);
        }

        public static void totalNetFlow(boolean isBackground, boolean isBegin) {
            mark(isBackground ? "flow-background" : "flow-foreground", isBegin);
        }

        public static void mtopNetFlow(long bytes, String api) {
            Log.d(TAG, "flow-mtop-" + api + ": " + bytes + " bytes");
        }

        private static void mark(String name, boolean isBegin) {
            if (isBegin) {
                begin(name, uidBytes());
            } else {
                end(name, uidBytes(), " bytes");
            }
        }
    }

    public static class MemoryMonPro {

        public static void memory(long level, String event, String extra) {
            Log.d(TAG, "memory " + event + " level " + level + " " + extra);
        }
    }
}
