/*
 * Runs a task on the main thread once a second. start posts the first tick one interval later
 * rather than at once, and each tick runs the task and then re-posts itself while mRunning stays
 * true.
 */
package com.taobao.cart.protocol.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒在主线程执行一次任务，直到stop
 */
public class HandlerTimer {
    private static final long INTERVAL = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTask;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                mTask.run();
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public HandlerTimer(Runnable task) {
        mTask = task;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mHandler.postDelayed(mTick, INTERVAL);
        }
    }

    public void stop() {
        // A tick that still fires after this finds the flag false and neither runs the task nor
        // re-posts.
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
