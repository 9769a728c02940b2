/*
 * Estimates server time by pairing one server timestamp with the device's monotonic
 * elapsed-realtime clock at the moment it arrived. startToRequestServerTime blocks the calling
 * thread on a synchronous request. After that, getCurrentTime advances the stored timestamp by the
 * local elapsed time.
 */
package com.telnenor.aladdin.app.cache;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.telnenor.aladdin.app.servertime.MtopCommonGetTimestampRequest;
import com.telnenor.aladdin.app.utils.AppUtils;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class TimeStampUtil {
    private long serverTime = 0;
    private long baseTimeElapsed = 0;
    private TimeStampUtil() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static final class SingleHolderClass{
        private static TimeStampUtil singleClass = new TimeStampUtil();
    }

    public static TimeStampUtil getInstance(){
        return SingleHolderClass.singleClass;
    }

    /**
     * Example: t = 1000000 synced at elapsed 5000 and read at elapsed 8000 gives 1003000. Before
     * any sync both fields are 0, so the result is plain time since boot.
     */
    public synchronized long getCurrentTime() {
        long time = SystemClock.elapsedRealtime();
        return serverTime + (time - baseTimeElapsed);
    }

    public void startToRequestServerTime(Context context) {
        MtopCommonGetTimestampRequest request = new MtopCommonGetTimestampRequest();
        Mtop mtopInstance = Mtop.instance(context.getApplicationContext());
        MtopResponse response = mtopInstance.build(request, AppUtils.getTTID(context.getApplicationContext())).syncRequest();
        if (response.isApiSuccess()) {
            synchronized (this) {
                // Both fields change under the same lock as getCurrentTime, so a reader never sees
                // one without the other. A non-numeric t throws out of this method and leaves the
                // previous values.
                serverTime = Long.parseLong(response.getDataJsonObject().optString("t"));
                baseTimeElapsed = SystemClock.elapsedRealtime();
            }
        } else {
            Log.e("startToRequestServerTime err", response.getRetMsg() + response.getRetCode());
        }
    }

}
