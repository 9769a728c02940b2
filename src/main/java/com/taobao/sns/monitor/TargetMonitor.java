package com.taobao.sns.monitor;

import android.content.Context;
import android.util.Log;

/**
 * Monitors of single targets.
 */
public class TargetMonitor {

    /**
     * The app's traffic since start: init begins the count that the foreground and background
     * marks of MonitorProcedure continue.
     */
    public static class TrafficTrace {

        public static void init(Context context) {
            Log.d("is-monitor", "traffic trace of " + context.getPackageName());
            MonitorProcedure.NetFlowPro.totalNetFlow(false, true);
        }
    }
}
