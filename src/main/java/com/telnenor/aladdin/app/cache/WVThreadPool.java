/*
 * Process-wide singleton that runs submitted Runnables on a shared executor and keeps a static
 * queue of LockObjects that notifyLocks can wake all at once.
 */
package com.telnenor.aladdin.app.cache;


import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WVThreadPool {
    private static WVThreadPool threadManager;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs this gives 5 core threads and at most 9 in total, and idle extra threads retire
     * after 500 ms; because the work queue is unbounded, tasks beyond the core threads wait in it.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 500;
    /**
     * Static and concurrent, so any thread may add locks; notifyLocks empties it.
     */
    public static ConcurrentLinkedQueue<LockObject> lockList = new ConcurrentLinkedQueue<LockObject>();

    private ExecutorService executor = null;

    private WVThreadPool() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }

    /**
     * Synchronized lazy creation builds only one executor even when first called from several
     * threads.
     */
    public static synchronized WVThreadPool getInstance() {
        if (threadManager == null) {
            threadManager = new WVThreadPool();
        }
        return threadManager;
    }

    public void execute(Runnable runnable) {
        // A null runnable is dropped here, whereas ThreadPoolExecutor.execute would throw on it.
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * Wakes each queued lock and then clears the queue, so a registered waiter is not woken again
     * by a later call.
     */
    public void notifyLocks() {
        if (!lockList.isEmpty()) {
            for (LockObject ll : lockList) {
                ll.lnotify();
            }
        }
        lockList.clear();
    }

    public void removeLock(LockObject lockItem) {
        if (lockList != null) {
            if (lockList.contains(lockItem)) {
                lockList.remove(lockItem);
            }
        }
    }
}
