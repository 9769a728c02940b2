/*
 * Keeps one process-wide executor for download tasks and a shared queue of LockObjects.
 * notifyLocks wakes every queued lock at once and then empties the queue. The instance is created
 * lazily in a synchronized getInstance.
 */
package com.telnenor.aladdin.app.framework.cache;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WVThreadPool {
    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    /**
     * With 4 CPUs this gives a core size of 5 and a maximum of 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 500;

    public static ConcurrentLinkedQueue<LockObject> lockList = new ConcurrentLinkedQueue<LockObject>();
    private ExecutorService executor = null;

    public void notifyLocks() {
        if (!lockList.isEmpty()) {
            for (LockObject lockObject : lockList) {
                lockObject.lnotify();
            }
        }
        lockList.clear();
    }

    public void removeLock(LockObject lock) {
        if (lockList != null && lockList.contains(lock)) {
            lockList.remove(lock);
        }
    }

    private WVThreadPool() {
        if (executor == null) {
            // Threads beyond the core size start only when the work queue is full. An unbounded
            // LinkedBlockingQueue never is, so at most CORE_POOL_SIZE threads run and extra tasks
            // wait in the queue.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
    }

    private static WVThreadPool threadManager = null;

    public static synchronized WVThreadPool getInstance() {
        if (threadManager == null) {
            threadManager = new WVThreadPool();
        }
        return threadManager;
    }

    /**
     * A null task is ignored rather than passed to the executor.
     */
    public void execute(Runnable msg) {
        if (msg != null) {
            executor.execute(msg);
        }
    }
}
