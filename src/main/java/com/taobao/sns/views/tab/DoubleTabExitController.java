package com.taobao.sns.views.tab;

import android.os.SystemClock;

/**
 * Back on a tab page: the first press runs the tip, a second press within the interval runs the
 * exit.
 */
public class DoubleTabExitController {

    private final long mInterval;
    private final Runnable mTipAction;
    private final Runnable mExitAction;
    private long mLastBackTime = -1;

    public DoubleTabExitController(long interval, Runnable tipAction, Runnable exitAction) {
        mInterval = interval;
        mTipAction = tipAction;
        mExitAction = exitAction;
    }

    public void onProcessBack() {
        long now = SystemClock.uptimeMillis();
        if (mLastBackTime >= 0 && now - mLastBackTime <= mInterval) {
            mLastBackTime = -1;
            mExitAction.run();
        } else {
            mLastBackTime = now;
            mTipAction.run();
        }
    }
}
