/*
 * Forwards scheduling calls to a replaceable FlexibleWorkScheduler host, so callers keep one
 * Scheduler reference while the pool behind it can be swapped at runtime. setHostScheduler shuts
 * down the old host's thread pool unless that host is the new one or the shared common scheduler,
 * then installs the new host. The swap and every forwarding method synchronize on the proxy, so no
 * call reaches a host while it is being replaced.
 */
package com.taobao.phenix.chain;

import com.taobao.phenix.common.UnitedLog;
import com.taobao.rxm.schedule.FlexibleWorkScheduler;
import com.taobao.rxm.schedule.ScheduledAction;
import com.taobao.rxm.schedule.Scheduler;

// 如果host被shutdown，那么ProxyFlexibleWorkScheduler所有会操作scheduler的方法需要都被synchronized，防止悬空异常
public class ProxyFlexibleWorkScheduler implements Scheduler {
    // 代理的宿主FlexibleWorkScheduler，这个是可变的，当运行中change时，原来的scheduler会被shutdown
    private FlexibleWorkScheduler mHostScheduler;

    public ProxyFlexibleWorkScheduler(FlexibleWorkScheduler hostScheduler) {
        mHostScheduler = hostScheduler;
    }

    // special for FlexibleWorkScheduler, replace host with other one
    public synchronized void setHostScheduler(FlexibleWorkScheduler hostScheduler, FlexibleWorkScheduler commonScheduler) {
        UnitedLog.i("Scheduler", "the host of proxy scheduler change from %s to %s", mHostScheduler.getName(), hostScheduler.getName());
        // need to shutdown the previous scheduler and the previous scheduler is not the common one
        if (hostScheduler != mHostScheduler && mHostScheduler != commonScheduler) {
            mHostScheduler.getThreadPoolExecutor().shutdown();
            UnitedLog.i("Scheduler", "%s(the previous host of proxy scheduler) has been shutdown", mHostScheduler.getName());
        }
        mHostScheduler = hostScheduler;
    }

    @Override
    public synchronized void schedule(ScheduledAction action) {
        mHostScheduler.schedule(action);
    }

    @Override
    public synchronized String getStatus() {
        return mHostScheduler.getStatus();
    }

    @Override
    public synchronized boolean isScheduleMainThread() {
        return mHostScheduler.isScheduleMainThread();
    }
}
