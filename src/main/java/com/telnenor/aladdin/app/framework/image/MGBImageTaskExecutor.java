/*
 * Runs image-loading work on one shared thread pool whose queue hands out the highest-priority
 * task first. The static block builds the single instance after the core count and time unit are
 * set. execute passes each command to PriorityExecutor, which wraps it in a ComparableFutureTask
 * carrying the image request's priority (or 0) before it enters a PriorityBlockingQueue.
 * ComparableFutureTask's reversed compareTo turns that queue into a max-priority queue, and
 * DefaultThreadFactory creates and names the worker threads. setTaskOrder forwards its order value
 * to the LinkedBlockingStack field.
 */
package com.telnenor.aladdin.app.framework.image;

import android.annotation.TargetApi;
import android.os.Build;

import com.telnenor.aladdin.app.utils.AliLog;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageTaskExecutor;
import in.srain.cube.util.Version;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MGBImageTaskExecutor implements ImageTaskExecutor {
    /**
     * Initial capacity of the PriorityBlockingQueue below; that queue grows past it, so this does
     * not limit how many tasks can wait.
     */
    private static final int QUEEN_COUNT = 50;
    /**
     * Idle threads exit after this many KEEP_ALIVE_TIME_UNIT units, which is 1 second. Once the
     * constructor enables core timeout, this includes core threads.
     */
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT;
    private static MGBImageTaskExecutor sInstance = null;
    private static int sNUMBER_OF_CORES;

    static {
        // Both the core and the maximum pool size come from this value: with 4 processors the pool
        // runs up to 8 threads, and further tasks wait in the unbounded queue.
        sNUMBER_OF_CORES = Runtime.getRuntime().availableProcessors() * 2;
        sInstance = null;
        KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
        // Must run after the two assignments above, because the instance field initializers read
        // them. Built earlier, the pool would get size 0 and a null time unit, and its constructor
        // would throw.
        sInstance = new MGBImageTaskExecutor();
    }

    private final LinkedBlockingStack<Runnable> mTaskWorkQueue = new LinkedBlockingStack<Runnable>();
    BlockingQueue<Runnable> priorityBlockingQueue = new PriorityBlockingQueue<Runnable>(QUEEN_COUNT);
    /**
     * The elements of priorityBlockingQueue must be mutually comparable, and PriorityExecutor
     * ensures this by wrapping every command in a ComparableFutureTask before queueing it.
     */
    private final ThreadPoolExecutor mThreadPool = new MGBImageTaskExecutor.PriorityExecutor(sNUMBER_OF_CORES,sNUMBER_OF_CORES,
            KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
            priorityBlockingQueue, new MGBImageTaskExecutor.DefaultThreadFactory());

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private MGBImageTaskExecutor() {
        if (Version.hasGingerbread()) {
            // Lets idle core threads exit after the 1-second keep-alive, so the pool can shrink to
            // zero threads. ThreadPoolExecutor accepts this only because keep-alive is above zero;
            // on older versions core threads stay alive.
            mThreadPool.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Returns the instance built in the static block, which is set once class initialization has
     * finished.
     */
    public static MGBImageTaskExecutor getInstance() {
        return sInstance;
    }

    @Override
    public void execute(Runnable command) {
        // Goes through PriorityExecutor.execute, which assigns the task's priority before queueing
        // it.
        mThreadPool.execute(command);
    }

    @Override
    public void setTaskOrder(int order) {
        mTaskWorkQueue.setTaskOrder(order);
    }

    /**
     * A deque whose insert end depends on mImageTaskOrder. With order 1, offer pushes at the head,
     * so takes from the head return the newest item first, like a stack; any other value appends
     * at the tail.
     */
    public static class LinkedBlockingStack<T> extends LinkedBlockingDeque<T> {

        private static final long serialVersionUID = -4114786347960826192L;
        // 1: new tasks are put at the head of the queue; 2: tasks are taken from the head
        private int mImageTaskOrder = 1;

        public void setTaskOrder(int order) {
            mImageTaskOrder = order;
        }

        @Override
        public boolean offer(T o) {
            return mImageTaskOrder == 1 ? super.offerFirst(o) : super.offer(o);
        }

        @Override
        public T remove() {
            // Order 2 calls removeFirst directly; the other branch uses the deque's remove, which
            // in LinkedBlockingDeque also takes the head element.
            return mImageTaskOrder == 2 ? super.removeFirst() : super.remove();
        }
    }

    /**
     * Makes workers named image-executor-pool-N-thread-M. N counts the factories created in the
     * process and M counts the threads made by this factory, both starting at 1.
     */
    static class DefaultThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        DefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the thread creating the factory.
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "image-executor-pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        private static final String sPre = "image-executor-pool-";
        private static final String sPost = "-thread-";

        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the platform default in place.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here to fixed values: non-daemon and normal priority.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    /**
     * FutureTask that carries an int priority so a PriorityBlockingQueue can order the queued
     * work.
     */
    static class ComparableFutureTask<T> extends FutureTask<T> implements Comparable<ComparableFutureTask<T>> {
        volatile int priority=0;

        public ComparableFutureTask(Runnable runnable,T result,int priority) {
            super(runnable,result);
            this.priority = priority;
        }

        public ComparableFutureTask(Callable<T> callable,int priority) {
            super(callable);
            this.priority = priority;
        }


        // Higher priority values are ordered first
        @Override
        public int compareTo(ComparableFutureTask<T> another) {
            AliLog.LogD("ComparableFutureTask", this.priority + ":" + another.priority);
            // Compares the other task's priority with this one's, the reverse of natural order:
            // for priorities 5 and 1, the 5 task compares as smaller and sits at the queue head.
            // Equal priorities compare as 0, and the queue keeps no arrival order among them. Each
            // comparison is also logged.
            return Integer.valueOf(another.priority).compareTo(Integer.valueOf(this.priority));
        }
    }

    /**
     * ThreadPoolExecutor whose execute wraps every plain Runnable in a ComparableFutureTask, so a
     * PriorityBlockingQueue work queue always receives comparable elements.
     */
    public static class PriorityExecutor extends ThreadPoolExecutor {
        public PriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }

        public static ExecutorService newFixedThreadPool(int nThreads) {
            // Fixed-size variant with an unbounded priority queue, a keep-alive of 0 and the JDK
            // default thread factory.
            return new PriorityExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory());
        }

        public Future<?> submit(Runnable task,int Priority) {
            // Calls super.execute directly, so this class's execute does not wrap the already
            // prioritized task a second time. The returned Future can be used to wait on or cancel
            // the task.
            RunnableFuture<?> ftask = new ComparableFutureTask(task, null, Priority);
            super.execute(ftask);
            return ftask;
        }

        public Future<?> submit(Callable task,int Priority) {
            // Builds the prioritized task through newTaskFor(Callable, int) and queues it without
            // a second wrapping.
            RunnableFuture<?> ftask = newTaskFor(task, Priority);
            super.execute(ftask);
            return ftask;
        }

        public void execute(Runnable command, int priority) {
            super.execute(new ComparableFutureTask(command, null, priority));
        }

        @Override
        public void execute(Runnable command) {
            AliLog.LogD("execute.taskCount","taskCount:"+this.getTaskCount()+"  activeCount:"+this.getActiveCount() +" queueSize:"+this.getQueue().size());
            // Image load tasks take their priority from their request. Every other command gets 0,
            // so it runs after any queued task with a positive priority.
            if (command instanceof ImageLoader.LoadImageTask) {
                ImageTask imageTask = ((ImageLoader.LoadImageTask) command).getImageTask();
                super.execute(new ComparableFutureTask(command, null, imageTask.getRequest().getPriority()));
            } else {
                super.execute(new ComparableFutureTask(command, null, 0));
            }
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            // Returns the argument itself, cast, so the inherited submit methods need a caller
            // object that already is a RunnableFuture; otherwise the cast throws
            // ClassCastException. That object then passes through execute above and is wrapped
            // with priority 0.
            return (RunnableFuture) callable;
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return (RunnableFuture) runnable;
        }

        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable,int priority) {
            // Used by submit(Callable, int) to turn a plain Callable into a task that carries a
            // priority.
            return new ComparableFutureTask<T>(callable,priority);
        }
    }
}
