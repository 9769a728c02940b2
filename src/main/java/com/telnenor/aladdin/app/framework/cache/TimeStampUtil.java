/*
 * Estimates server time from a single server timestamp plus the time elapsed since it was fetched.
 * startToRequestServerTime records the server time together with SystemClock.elapsedRealtime at
 * that moment, and getCurrentTime adds the time elapsed since then. Both fields change together
 * under the instance monitor, so a reader never sees one updated without the other.
 */
package com.telnenor.aladdin.app.framework.cache;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.network.request.MtopCommonGetTimestampRequest;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class TimeStampUtil {

    private long serverTime = 0;
    private long baseTimeElapsed =0;

    private TimeStampUtil() {
    }

    /**
     * The holder class creates the instance on first use of getInstance, and class initialisation
     * makes that thread-safe.
     */
    private static final class SingleHolderClass {
        private static TimeStampUtil singleClass = new TimeStampUtil();
    }

    public static TimeStampUtil getInstance() {
        return SingleHolderClass.singleClass;
    }

    public synchronized long getCurrentTime() {
        long currentTmeElapsed = SystemClock.elapsedRealtime();// 系统开机到现在的毫秒
        // For example, t = 1,000,000 recorded at elapsed 5,000 gives 1,003,000 at elapsed 8,000.
        // Before any successful request both fields are 0, so it returns the time since boot.
        return serverTime + (currentTmeElapsed - baseTimeElapsed);
    }

    /**
     * 获取服务器时间戳
     */
    public void startToRequestServerTime(Context context) {
        MtopCommonGetTimestampRequest request = new MtopCommonGetTimestampRequest();
        // The request runs synchronously on the calling thread.
        MtopResponse response = Mtop.instance(context.getApplicationContext()).build(request, AladdinApplication.getTtid()).syncRequest();
        if(response.isApiSuccess()) {
            String t = response.getDataJsonObject().optString("t");
            synchronized (this) {
                // optString returns "" for a missing t, and parseLong then throws
                // NumberFormatException out of this method, leaving the previous values.
                serverTime = Long.parseLong(t);
                baseTimeElapsed = SystemClock.elapsedRealtime();
            }
        }
        else {
            Log.e("startToRequestServerTime err", response.getRetMsg()+response.getRetCode());
        }
    }

}
