package com.taobao.android.cart.core.core;

/**
 * Runnable task with a status lifecycle: PENDING, then RUNNING, then FINISHED, or CANCELLED
 * through cancel(). Each stage is reported to an optional listener.
 */
public abstract class BaseAsyncTask implements Runnable {

    public interface OnAsyncTaskExecuteListener {

        public void onErrorOccurred(BaseAsyncTask task, Exception ex);

        public void onTaskStarted(BaseAsyncTask task);

        public void onTaskExited(BaseAsyncTask task);

        public void onTaskCancelled(BaseAsyncTask task);

        public void onPostProgress(BaseAsyncTask task);
    }

    public enum Status {

        PENDING, RUNNING, FINISHED, CANCELLED
    }

    public static final int ERROR_NONE = 0;

    /**
     * the default try times
     */
    protected static final int RETRY_COUNT = 2;

    /**
     * task flag
     */
    protected boolean mIsCancelled = false;

    /**
     * the thread which the task run in
     */
    protected Thread mCurrentThread;

    /**
     * identifier for the task, for finding the task
     */
    protected String mIdentifier = null;

    /**
     * you can assign a special type for this task
     */
    protected int mType = 0;

    private volatile Status mStatus = Status.PENDING;

    /**
     * task listener
     */
    private OnAsyncTaskExecuteListener mOnAsyncTaskExecuteListener = null;

    /**
     * execute progress listener time interval
     */
    protected int mProgressInterval = 300;

    /**
     * any object that you want to execute this task
     */
    protected Object mObjValue;

    /**
     * the error id
     */
    protected int mErrorID = ERROR_NONE;

    /**
     * you maybe interrupt this task when this is true
     */
    private boolean mDoInterruptWhenCancel = true;

    /**
     * the thread priority
     */
    private int mThreadPriority = Thread.NORM_PRIORITY;

    /**
     * <b>the priority of execute queue when executing on ThreadPool
     * </b>
     */
    private long mQueuePriority = 0;

    /**
     * record current retry times
     */
    protected int mCurrentRetryTimes = 0;

    /**
     *
     * stop this task; interrupts the current thread if interrupting on cancel is enabled.
     */
    public void cancel() {
        // The guard means a repeated cancel() does nothing, so onTaskCancelled fires at most once
        // until reset() clears the flag.
        if (!mIsCancelled) {
            mIsCancelled = true;
            mStatus = Status.CANCELLED;
            // This only reaches a thread once run() has recorded it. Cancelling before run() just
            // sets the flag, and run() then skips the start callback and the body but still
            // reports exit.
            if (mDoInterruptWhenCancel) {
                interrupt();
            }

            onTaskCancelled();
        }
    }

    /**
     *
     * reset this task;
     */
    public void reset() {
        // Returns the task to PENDING so it can be run again. The listener, identifier, type and
        // priorities are kept.
        mStatus = Status.PENDING;
        mIsCancelled = false;
        mErrorID = ERROR_NONE;
        mCurrentThread = null;

        // reset the retry times
        this.mCurrentRetryTimes = 0;

    }

    /**
     *
     * 取消task的时候是否同时中断当前线程, default is true
     *
     * @param b
     */
    public void setDoInterruptWhenCancel(boolean b) {
        this.mDoInterruptWhenCancel = b;
    }

    /**
     * @return the mIsCancelled
     */
    public boolean isCancelled() {
        return mIsCancelled;
    }

    /**
     * @return if this is last time
     */
    public boolean isLastTimes() {
        // With RETRY_COUNT 2, this is true once mCurrentRetryTimes reaches 1.
        return mCurrentRetryTimes >= (RETRY_COUNT - 1);
    }

    /**
     * @return true if the task is finished successfully.
     */
    public boolean isSuccess() {
        // FINISHED alone is not enough, because run() sets FINISHED in its finally block after
        // errors and after cancellation too.
        return (mStatus == Status.FINISHED && mErrorID == ERROR_NONE && !mIsCancelled);
    }

    /**
     * 中断此线程
     */
    public void interrupt() {
        if (mCurrentThread != null) {
            mCurrentThread.interrupt();
        }
    }

    /**
     * Returns false before run() has started and after reset(), since no thread is recorded then.
     */
    public boolean isInterrupted() {
        return (mCurrentThread != null && mCurrentThread.isInterrupted());
    }

    /**
     * set the thread priority
     */
    public void setPriority(int priority) {
        mThreadPriority = priority;
        if (mCurrentThread != null) {
            mCurrentThread.setPriority(priority);
        }
    }

    /**
     * set the execute queue priority
     */
    public void setQueuePriority(long priority) {
        this.mQueuePriority = priority;
    }

    public long getQueuePriority() {
        return this.mQueuePriority;
    }

    /**
     * get the thread which is execting this task
     */
    public Thread getCurrentThread() {
        return mCurrentThread;
    }

    public void setIdentifier(String value) {
        this.mIdentifier = value;
    }

    public String getIdentifier() {
        return this.mIdentifier;
    }

    public void setType(int value) {
        this.mType = value;
    }

    public int getType() {
        return this.mType;
    }

    @Override
    public void run() {
        try {
            // The thread is recorded first so that interrupt() and cancel() during the run can
            // reach it.
            mCurrentThread = Thread.currentThread();
            if (mCurrentThread.getPriority() != mThreadPriority) {
                mCurrentThread.setPriority(mThreadPriority);
            }

            // This is set even when the task is already cancelled, so a CANCELLED status becomes
            // RUNNING here.
            mStatus = Status.RUNNING;

            if (!mIsCancelled) {
                onTaskStarted();
            }

            // Cancellation is checked again so that a cancel() made from the onTaskStarted
            // callback skips the body.
            if (!mIsCancelled) {
                this.taskExecuteCode();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            onErrorOccurred(new Exception("OutOfMemoryError"));
        } catch (Exception e) {
            e.printStackTrace();
            onErrorOccurred(e);
        } finally {
            // This always runs, after success, error or cancellation: the status becomes FINISHED,
            // exit is reported, then destroy() is called.
            mStatus = Status.FINISHED;

            onTaskExited();

            destroy();
        }
    }

    /**
     *
     * 必须执行代码段
     *
     */
    protected abstract void taskExecuteCode();

    /**
     *
     * 当task退出时执行的额外操作响应事件
     *
     */
    protected void destroy() {

    }

    public final Status getStatus() {
        return mStatus;
    }

    /**
     *
     * 获取ErrorId
     *
     */
    public final int getErrorId() {
        return this.mErrorID;
    }

    /**
     *
     *
     * 任务启动响应
     */
    protected void onTaskStarted() {
        if (mOnAsyncTaskExecuteListener != null) {
            mOnAsyncTaskExecuteListener.onTaskStarted(this);
        }
    }

    /**
     * 发送progress
     */
    protected void onPostProgress() {
        if (mOnAsyncTaskExecuteListener != null) {
            mOnAsyncTaskExecuteListener.onPostProgress(this);
        }
    }

    /**
     *
     * 任务取消
     */
    protected void onTaskCancelled() {
        if (mOnAsyncTaskExecuteListener != null) {
            mOnAsyncTaskExecuteListener.onTaskCancelled(this);
        }
    }

    /**
     *
     * 任务退出
     */
    protected void onTaskExited() {
        if (mOnAsyncTaskExecuteListener != null) {
            mOnAsyncTaskExecuteListener.onTaskExited(this);
        }
    }

    /**
     *
     * 发生错误
     *
     * @param ex
     */
    protected void onErrorOccurred(Exception ex) {

        if (mOnAsyncTaskExecuteListener != null) {
            mOnAsyncTaskExecuteListener.onErrorOccurred(this, ex);
        }
    }

    public void setOnAsyncTaskExecuteListener(OnAsyncTaskExecuteListener listener) {
        mOnAsyncTaskExecuteListener = listener;
    }

    public OnAsyncTaskExecuteListener getOnAsyncTaskExecuteListener() {
        return mOnAsyncTaskExecuteListener;
    }

    /**
     *
     * to set the progress start event time interval
     *
     */
    public void setProgressInterval(int time) {
        this.mProgressInterval = time;
    }

    public void setObjValue(Object obj) {
        this.mObjValue = obj;
    }

    public Object getObjValue() {
        return mObjValue;
    }

    /**
     *
     * 设置ErrorId
     *
     * @param errorId
     */
    public void setErrorId(int errorId) {
        this.mErrorID = errorId;
    }

    /**
     *
     * 启动task thread
     *
     * @return AsyncTaskThread task所在线程
     */
    public AsyncTaskThread startThread() {
        // Priority is set before start(). run() also applies mThreadPriority on whatever thread
        // executes the task.
        AsyncTaskThread thread = new AsyncTaskThread(this);
        if (Thread.NORM_PRIORITY != mThreadPriority) {
            thread.setPriority(mThreadPriority);
        }

        thread.start();
        return thread;
    }

    public static class AsyncTaskThread extends Thread {

        private BaseAsyncTask mBaseAsyncTask;

        public AsyncTaskThread(BaseAsyncTask baseAsyncTask) {
            // Thread(Runnable) makes super.run() call the task's run().
            super(baseAsyncTask);

            mBaseAsyncTask = baseAsyncTask;
        }

        @Override
        public void run() {

            // After the task returns, the reference is dropped so a finished thread does not keep
            // the task reachable. getAsyncTask() returns null from then on.
            super.run();

            // 释放task对象的应用
            mBaseAsyncTask = null;
        }

        public BaseAsyncTask getAsyncTask() {
            return mBaseAsyncTask;
        }
    }
}
