/*
 * Counts offline-request events in a lazily created singleton, saves the counts to app-private
 * SharedPreferences and reports them through UTAdapterUtil when the day changes. On first
 * getInstance() the holder restores the saved counts and, if the saved day differs from today,
 * reports and resets at once. Each on* method bumps one counter and calls trackEvent, which acts
 * only when totalOpCount plus offlineOpCount is a multiple of 10: on a new day it reports and
 * resets, otherwise it only persists.
 */
package mtopsdk.mtop.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;

public class OfflineRequestStatistic {

    public static final int EVENT_ID                   = 65151;

    public static final String OFFLINE_REQUEST_STATISTIC   = "offlineRequest_statistic";
    public static final String PAGE_NAME                   = "Page_OfflineOp";

    public static final String TAG                      = "mtopsdk.OfflineRequestStatistic";

    public static final String TOTAL_OP_COUNT           = "totalOpCount";
    public static final String OFFLINE_OP_COUNT         = "offlineOpCount";
    public static final String SEND_FAIL_COUNT          = "sendFailCount";
    public static final String OP_ENQUEUE_FAIL_COUNT    = "opEnqueueFailCount";
    public static final String STATISTIC_DATE           = "statisticDate";


    private int totalOpCount = 0;
    private int offlineOpCount = 0;
    private int sendFailCount = 0;
    private int opEnqueueFailCount = 0;
    /**
     * Holds Calendar.DAY_OF_YEAR of the counting period; checkNeedUTCommit compares it with
     * today's value.
     */
    private int statisticDate = 0;

    private OfflineRequestStatistic(){}

    /**
     * The JVM initializes this class only on first access from getInstance, so the instance is
     * created and restored lazily and exactly once without explicit locking.
     */
    private static class holder{
        public static OfflineRequestStatistic instance = new OfflineRequestStatistic();

        static {
            try {
                instance.recoverFromSharedPreferences();

                if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                    Log.d(TAG, instance.toString());
                }

                if(instance.checkNeedUTCommit()){
                    instance.performUTCommit();
                }
            } catch (Throwable e) {
                TBSdkLog.e(TAG, "static initialize failed.", e);
                //ignore exception
            }
        }
    }

    public static OfflineRequestStatistic getInstance() {
        return holder.instance;
    }

    /**
     * Synchronized because the increment, the threshold check and the possible commit and reset in
     * trackEvent read and write the same fields; the lock is held through persistence.
     */
    public synchronized void onTotalOpCount(){
        totalOpCount++;
        Log.d(TAG, "onTotalOpCount:" + totalOpCount);
        this.trackEvent();
    }

    public synchronized void onOfflineOpCount(){
        offlineOpCount++;
        Log.d(TAG, "onOfflineOpCount:" + offlineOpCount);
        this.trackEvent();
    }

    public synchronized void onSendFailCount(){
        sendFailCount++;
        Log.d(TAG, "onSendFailCount:" + sendFailCount);
        this.trackEvent();
    }

    public synchronized void onOpEnqueueFailCount(){
        opEnqueueFailCount++;
        Log.d(TAG, "onOpEnqueueFailCount:" + opEnqueueFailCount);
        this.trackEvent();
    }

    private void trackEvent(){
        // Only these two counters drive the threshold, so send and enqueue failures trigger work
        // only when the sum is already a multiple of 10. Example: total 7 and offline 3 give 10,
        // so state is saved; right after a reset the sum is 0, so every failure call saves too.
        int checkedTrackCount = totalOpCount + offlineOpCount;
        if(checkedTrackCount%10!=0){
            return;
        }
        if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
            Log.d(TAG, toString());
        }
        //如果跨天, 上报统计并重置计数
        if(checkNeedUTCommit()){
            performUTCommit();
        }else{
            //仅持久化，进行计数累加
            persistToSharedPreferences();
        }
    }


    private void persistToSharedPreferences(){
        try {
            TBSdkLog.d(TAG, "persistToSharedPreferences");
            SharedPreferences sp = SDKConfig.getInstance().getGlobalContext()
                    .getSharedPreferences(
                            OFFLINE_REQUEST_STATISTIC,
                            Context.MODE_PRIVATE
                    );
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(TOTAL_OP_COUNT, totalOpCount);
            editor.putInt(OFFLINE_OP_COUNT, offlineOpCount);
            editor.putInt(SEND_FAIL_COUNT, sendFailCount);
            editor.putInt(OP_ENQUEUE_FAIL_COUNT, opEnqueueFailCount);
            editor.putInt(STATISTIC_DATE, statisticDate);

            // apply writes to disk asynchronously on API 9 and later; commit blocks the caller,
            // which here holds the instance lock.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                editor.apply();
            }else{
                editor.commit();
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "persist to sharedPreferences failed.", e);
        }
    }

    private void recoverFromSharedPreferences(){
        try {
            SharedPreferences sp = SDKConfig.getInstance().getGlobalContext()
                    .getSharedPreferences(
                            OFFLINE_REQUEST_STATISTIC,
                            Context.MODE_PRIVATE
                    );

            totalOpCount = sp.getInt(TOTAL_OP_COUNT, 0);
            offlineOpCount = sp.getInt(OFFLINE_OP_COUNT, 0);
            sendFailCount = sp.getInt(SEND_FAIL_COUNT, 0);
            opEnqueueFailCount = sp.getInt(OP_ENQUEUE_FAIL_COUNT, 0);
            // Defaults to today's day so that with no saved data the static block does not report
            // empty counts right away.
            statisticDate = sp.getInt(STATISTIC_DATE,
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR));

        } catch (Exception e) {
            TBSdkLog.e(TAG, "recover from sharedPreferences failed.", e);
        }
    }

    private boolean checkNeedUTCommit(){
        return statisticDate!=Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    private void performUTCommit(){
        TBSdkLog.d(TAG, "performUTCommit");

        Map<String, String>  paramMap = new HashMap<>();
        paramMap.put(TOTAL_OP_COUNT, String.valueOf(totalOpCount));
        paramMap.put(SEND_FAIL_COUNT, String.valueOf(sendFailCount));
        paramMap.put(OP_ENQUEUE_FAIL_COUNT, String.valueOf(opEnqueueFailCount));

        // offlineOpCount travels as its own string argument beside the "offlineOp" label, while
        // the other three counts go in paramMap.
        UTAdapterUtil.commit(
                PAGE_NAME,
                EVENT_ID,
                "offlineOp",
                String.valueOf(offlineOpCount),
                null,
                paramMap
        );

        // Reset runs before persist, so storage holds zeroed counts stamped with today's day;
        // otherwise a restart would restore yesterday's counts and report them again.
        resetStatisticCount();
        persistToSharedPreferences();
    }

    private void resetStatisticCount(){
        totalOpCount = 0;
        offlineOpCount = 0;
        sendFailCount = 0;
        opEnqueueFailCount = 0;
        // Stamping today's day here is what stops checkNeedUTCommit from firing again until the
        // day changes.
        statisticDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("[OfflineRequestStatistic]: ");

        sb.append(TOTAL_OP_COUNT).append(":").append(totalOpCount).append(" ");
        sb.append(OFFLINE_OP_COUNT).append(":").append(offlineOpCount).append(" ");
        sb.append(SEND_FAIL_COUNT).append(":").append(sendFailCount).append(" ");
        sb.append(OP_ENQUEUE_FAIL_COUNT).append(":").append(opEnqueueFailCount).append(" ");
        sb.append(STATISTIC_DATE).append(":").append(statisticDate);

        return sb.toString();
    }
}
