/*
 * Keeps a long-lived SPDY stream alive with a periodic ping heartbeat. The constructor builds the
 * heartbeat task, and startHeartBeat sets its interval, stamps the last-reply time and hands it to
 * DelayTaskMgr. Each run of checkOnce stops the heartbeat while the app is in the background,
 * resets the stream when no ping reply has arrived within twice the interval, and otherwise
 * submits a ping. spdyPingRecvCallback records each reply, onRequest restarts a cancelled
 * heartbeat in the foreground, and the failure, close and retry callbacks cancel it and report the
 * host and port to PersistentEngine.
 */
package anetwork.channel.persistent;

import anetwork.channel.anet.AsyncResult;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.statist.Repeater;
import anetwork.channel.statist.Statistics;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;


import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStatusCode;

public class PersistentResult extends AsyncResult {
    private static final String TAG = "ANet.PersistentResult";
    /**
     * Default heartbeat period of 90 seconds, used whenever the config gives no positive heartbeat
     * interval.
     */
    private static int HEARTBEAT_TIME_INTERVAL = 90*1000;
    private Task task;
    /**
     * Wall-clock time of the last ping reply; checkOnce measures staleness from it.
     */
    private long mLastPingCallBackTime;


    public PersistentResult(RequestConfig config, Repeater forward, Statistics statistcs) {
        super(config, forward, statistcs);
        task = createHeartBeatTask();
    }

    /**
     * Reuses the current task while it is not cancelled, otherwise builds a new one whose run
     * calls checkOnce; from the constructor task is still null, so a new task is always made
     * there.
     */
    private synchronized Task createHeartBeatTask(){
        return (task != null && !task.isCancel) ? task : new Task(new Runnable() {
            @Override
            public void run() {
                checkOnce();
            }
        }, true, HEARTBEAT_TIME_INTERVAL);
    }

    public void checkOnce(){
        if(XState.isAppBackground()){
            TBSdkLog.i(TAG,"app is background");
            stopHeartBeat();
        }else{
            TBSdkLog.i(TAG,"app is foreground");
            if(mConfig.getHeartInterval()>0){
                // The config interval is reapplied on every run, so a changed config value takes
                // effect at the next check.
                task.repeatInterval = mConfig.getHeartInterval();
            }
            // Example: with an interval of 90000 ms and the last reply 200000 ms ago, 200000 >
            // 180000, so the stream counts as dead, the heartbeat stops and the stream is reset
            // with SPDY_CANCEL.
            if(System.currentTimeMillis()-mLastPingCallBackTime > (2*task.repeatInterval)){
                TBSdkLog.i(TAG,"心跳callback很久没回来");
                stopHeartBeat();
                synchronized (mSessionLock) {
                    if (null != mSession) {
                        try{
                            mSession.streamReset(mStreamId, SpdyStatusCode.SPDY_CANCEL);
                        }catch(Throwable e){
                            TBSdkLog.e(TAG,"mSession.streamReset() error",e);
                        }
                    }
                }
            }else{
                synchronized (mSessionLock) {
                    if (null != mSession) {
                        TBSdkLog.i(TAG, "[heartBeat] task.repeatInterval:" + task.repeatInterval + " " + mSession);
                        try {
                            mSession.submitPing();
                        } catch (Exception e) {
                            TBSdkLog.e(TAG, "submitPing() error", e);
                        }
                    }
                }
            }
        }
    }


    /**
     * Synchronized like createHeartBeatTask, so two concurrent calls cannot both replace a
     * cancelled task; the second sees the fresh, uncancelled one and does nothing.
     */
    public synchronized void onRequest(){
        if(task.isCancel) {
            if(!XState.isAppBackground()) {
                task = createHeartBeatTask();
                startHeartBeat();
            }else{
                TBSdkLog.i(TAG,"app is background");
            }
        }
    }


    @Override
    public void onSessionFailed(int errCode) {
        TBSdkLog.i(TAG, "[onSessionFailed] errCode:" + errCode);
        stopHeartBeat();
        PersistentEngine.onFailed(mConfig.getHost(), mConfig.getPort());
        super.onSessionFailed(errCode);
    }


    @Override
    public void onStreamCloseCallback(SpdyStatusCode statusCode) {
        TBSdkLog.i(TAG, "[onStreamCloseCallback] statusCode:" + statusCode);
        super.onStreamCloseCallback(statusCode);
        stopHeartBeat();
        PersistentEngine.onFailed(mConfig.getHost(),mConfig.getPort());
    }

    @Override
    public void retry(){
        stopHeartBeat();
        PersistentEngine.onFailed(mConfig.getHost(),mConfig.getPort());
    }


    @Override
    public void spdyPingRecvCallback(SpdySession session, long unique_id, Object sessionUserData) {
        TBSdkLog.i(TAG,"[heartBeat ping callback]session:"+session+" unique_id:"+unique_id);
        mLastPingCallBackTime = System.currentTimeMillis();
        mConfig.resetRetryTime();
        // A ping reply also cancels the inherited check task.
        mCheckTask.cancel();
    }


    /**
     *  启动心跳
     */
    public void startHeartBeat(){
        if(mConfig.getHeartInterval()>0){
            task.repeatInterval = mConfig.getHeartInterval();
        }
        // Seeding the reply time here keeps the first check from comparing against zero and
        // resetting the stream at once.
        mLastPingCallBackTime = System.currentTimeMillis();
        DelayTaskMgr.sendTask(task);
    }
    
    /**
     * 关闭心跳
     */
    public void stopHeartBeat(){
        TBSdkLog.i(TAG, "[stopHeartBeat]");
        synchronized (task) {
            task.cancel();
        }
    }
}
