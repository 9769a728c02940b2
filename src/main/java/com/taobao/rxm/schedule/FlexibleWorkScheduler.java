/*
 * Runs ScheduledAction tasks on a ThreadPoolExecutor whose queue refuses work in stages, so the
 * pool grows to its maximum before anything waits, and the scheduling thread takes over once the
 * backlog is large. schedule hands an action to execute, and the executor then tries the
 * overridden offer. Offer returns false while threads can still be added, and also when the queue
 * holds 800 entries. It returns false at the adjustable soft capacity too, but only for actions
 * that allow direct run. On a refused offer the executor adds a thread if it can; otherwise the
 * rejection handler runs the action on the calling thread. The soft capacity is read and written
 * under the scheduler's monitor.
 */
package com.taobao.rxm.schedule;

import com.taobao.tcommon.core.Preconditions;
import com.taobao.tcommon.core.RuntimeUtil;
import com.taobao.tcommon.log.FLog;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 面向计算型任务的 Scheduler，可以依据实际的任务并发体量动态调整线程池：
 * 
 * 1. 可根据核数，配置初始池内的线程数和线程池的总容量
 * 2. 可根据配置，决定空闲线程的存活时间
 * 3. 可根据配置，决定等待队列的大小，但是会有一个耐心极值
 * 
 * 创建的任务投入线程池准备执行时：
 * 1.1 如果没有达到线程池容量，直接交给线程池执行；
 * 1.2 如果已经达到线程池容量，或者等待队列还没有到耐心极值，加入到等待队列当中，等到调动执行；
 * 2.1 如果等待队列已经超过耐心极值，或者可以允许该任务直接执行的话，直接交给当前线程执行；
 * 
 */
public class FlexibleWorkScheduler implements Scheduler {
    private static final int CORE_POOL_SIZE = 1;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final int BLOCKING_QUEUE_CAPACITY = 100;
    /**
     * Hard queue limit: at or above this size offer refuses any action, so each new action then
     * runs on its caller.
     */
    private static final int PATIENCE_EXTREME_CAPACITY = 800;

    private final String mName;
    /**
     * Not final because setBlockingQueueCapacity can change this soft limit while tasks are
     * running.
     */
    private int mBlockingQueueCapacity;
    private final ThreadPoolExecutor mExecutor;
    /**
     * Suffix for thread names, starting at 1, which gives for example Cpu_Bound_Scheduler1, then
     * Cpu_Bound_Scheduler2.
     */
    private final AtomicInteger mThreadNumber = new AtomicInteger(1);

    public FlexibleWorkScheduler(String name, int corePoolSize, int maxPoolSize, int keepAliveSeconds, int
            blockingQueueCapacity) {
        Preconditions.checkArgument(corePoolSize > 0, "corePoolSize must be >0");
        Preconditions.checkArgument(maxPoolSize >= corePoolSize, "maxPoolSize shouldn't be less than corePoolSize");
        mName = name;
        mBlockingQueueCapacity = blockingQueueCapacity;
        mExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(blockingQueueCapacity) {
                    @Override
                    public boolean offer(Runnable o) {
                        synchronized (FlexibleWorkScheduler.this) {
                            // Refusing while below the maximum makes the executor start a thread
                            // instead of queueing. For example, with core 1 and max 4, four
                            // concurrent actions each get their own thread.
                            if (mExecutor.getPoolSize() < mExecutor.getMaximumPoolSize()) {
                                return false;
                            }
                            final int currSize = size();
                            if (currSize >= PATIENCE_EXTREME_CAPACITY) {
                                return false;
                            }
                            // This cast requires every Runnable given to this executor to be a
                            // ScheduledAction.
                            ScheduledAction scheduledAction = (ScheduledAction) o;
                            // Between the soft capacity and 800, actions that allow direct run are
                            // refused and go to the rejection handler; all other actions still
                            // queue.
                            if (currSize >= mBlockingQueueCapacity && scheduledAction.isAllowedDirectRun()) {
                                return false;
                            }
                            return super.offer(o);
                        }
                    }
                },
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, mName + mThreadNumber.getAndIncrement());
                        // New threads inherit daemon status and priority from the thread creating
                        // them, so both are reset here.
                        if (t.isDaemon()) {
                            t.setDaemon(false);
                        }
                        if (t.getPriority() != Thread.NORM_PRIORITY) {
                            t.setPriority(Thread.NORM_PRIORITY);
                        }
                        return t;
                    }
                },
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        FLog.w("RxSysLog", "queue is full and no more available thread, directly run in thread(%s)", Thread
                                .currentThread().getName());
                        // Runs on the thread that called execute. After shutdown the action is
                        // logged but not run.
                        if (!e.isShutdown()) {
                            r.run();
                        }
                    }
                });
    }

    public FlexibleWorkScheduler() {
        // Maximum pool size is the CPU core count, and the pool starts from one core thread.
        this("Cpu_Bound_Scheduler", CORE_POOL_SIZE, RuntimeUtil.getCpuCores(), KEEP_ALIVE_SECONDS,
                BLOCKING_QUEUE_CAPACITY);
    }

    public FlexibleWorkScheduler(String name, int corePoolSize, int maxPoolSize) {
        this(name, corePoolSize, maxPoolSize, KEEP_ALIVE_SECONDS, BLOCKING_QUEUE_CAPACITY);
    }

    public FlexibleWorkScheduler(String name, int corePoolSize, int maxPoolSize, int keepAliveSeconds) {
        this(name, corePoolSize, maxPoolSize, keepAliveSeconds, BLOCKING_QUEUE_CAPACITY);
    }

    /**
     * Synchronized on the same monitor as offer, so the new value applies from the next offer on.
     */
    public synchronized void setBlockingQueueCapacity(int capacity) {
        mBlockingQueueCapacity = capacity;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return mExecutor;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void schedule(ScheduledAction action) {
        // 3 = debug level
        if (FLog.isLoggable(3)) {
            FLog.d("RxSysLog", getStatus());
        }
        mExecutor.execute(action);
    }

    @Override
    public String getStatus() {
        StringBuilder builder = new StringBuilder();
        builder.append(mName).append(" status: queue=").append(mExecutor.getQueue().size()).append(" active=").append
                (mExecutor.getActiveCount()).append(" pool=").append(mExecutor.getPoolSize()).append(" " +
                "largest=").append(mExecutor.getLargestPoolSize());
        return builder.toString();
    }

    public int getPoolSize() {
        return mExecutor.getPoolSize();
    }

    @Override
    public boolean isScheduleMainThread() {
        return false;
    }
}
