/*
 * Estimates the current server time by recording a server timestamp together with the monotonic
 * elapsedRealtime clock, then adding the elapsed time since that moment. A single process-wide
 * instance is created lazily through the holder class. Until updateTimeStamp is called, the base
 * is the device's wall clock.
 */
package com.taobao.cart.kit.utils;

import android.os.SystemClock;

import java.util.Date;

public class CartTimeStampManager {
    private long baseTimeElapsed = SystemClock.elapsedRealtime();
    private long baseServerTimeStamp = new Date().getTime();

    private static class SingletonHolder {
        private static CartTimeStampManager instance = new CartTimeStampManager();
    }

    public static CartTimeStampManager instance() {
        return SingletonHolder.instance;
    }


    public void updateTimeStamp(long serverTimeStamp) {
        baseTimeElapsed = SystemClock.elapsedRealtime();
        baseServerTimeStamp = serverTimeStamp;
    }

    public long getCurrentTimeStamp() {
        // Example: a base of 1,000,000 recorded when elapsed was 500, read when elapsed is 2,500,
        // gives 1,002,000. Device clock changes do not affect the result.
        long currentTimeStamp = baseServerTimeStamp + (SystemClock.elapsedRealtime() - baseTimeElapsed);
        return currentTimeStamp;
    }
}
