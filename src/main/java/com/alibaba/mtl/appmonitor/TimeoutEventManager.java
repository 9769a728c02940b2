/*
 * Runs one shared task on the Handler that, every timeout milliseconds, asks a TimeoutList to
 * clean out timed-out transactions tracked against the EventRepo. init builds the list, stores the
 * handler and posts the task; run cleans and reposts. addTimeoutEvent feeds transaction ids into
 * the list, so it needs init first, and destroy cancels the pending task and nulls the state.
 */
package com.alibaba.mtl.appmonitor;

import android.os.Handler;
import android.util.Log;

import com.alibaba.mtl.appmonitor.model.EventRepo;
import com.alibaba.mtl.appmonitor.model.TimeoutList;

class TimeoutEventManager implements Runnable {
    
    private static boolean init = false;
    
    private static Handler handler;
    
    private static TimeoutList timeoutEventDiffList;
    
    private static TimeoutEventManager timeoutEventManager;
    
    /**
     * Default of 300000 ms, which is 5 minutes, used both as the list's timeout and as the delay
     * between cleanups.
     */
    private static long timeout = 1000 * 60 * 5;
    
    private TimeoutEventManager(){
    }
    
    private TimeoutEventManager(long timeout) {
        TimeoutEventManager.timeout = timeout;
    }

    /**
     * The class-level lock serializes additions made from different threads.
     */
    public static synchronized void addTimeoutEvent(String transactionId) {
        timeoutEventDiffList.addTimeoutNode(transactionId);
    }
    
    public static void destroy() {
        
        handler.removeCallbacks(timeoutEventManager);
        
        init = false;
        timeoutEventDiffList = null;
        handler = null;
        timeoutEventManager = null;
    }
    
    public static void init(EventRepo eventRepo, Handler handler) {
        
        if (!init) {
            Log.v("AppMonitor", "init TimeoutEventManager");
            
            timeoutEventDiffList = new TimeoutList(timeout, eventRepo);
            
            TimeoutEventManager.handler = handler;
            
            timeoutEventManager = new TimeoutEventManager();
            
            handler.postDelayed(timeoutEventManager, timeout);
            
            init = true;
        }
        
    }
    
    @Override
    public void run() {
        
        Log.v("AppMonitor", "clean TimeoutEvent");
        
        // clean timeout transaction
        timeoutEventDiffList.cleanTimeoutNode();
        
        // Reposts the single shared instance, so cleanup continues until destroy removes it.
        handler.postDelayed(timeoutEventManager, timeout);
        
    }
}
