/*
 * Wraps a Callable so other threads can wait for it to finish. call runs the wrapped task, and get
 * blocks on a one-shot latch that is released when call ends or when cancel is invoked. Cancel and
 * status queries pass the FutureResponse to RemoteGetterHelper.
 */
package anetwork.channel.aidl.adapter;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import mtopsdk.common.util.TBSdkLog;

public class RequestTask implements Callable {
    private Callable<?> mCall;
    private CountDownLatch locked = new CountDownLatch(1);
    private static final String TAG = "ANet.RequestTask";

    public RequestTask(Callable<?> c)
    {
        this.mCall = c;
    }

    public boolean cancel(FutureResponse future) {
        locked.countDown();
        // A null future still releases any waiters in get, but cancel reports false.
        return future == null ? false : RemoteGetterHelper.removeTask(future);
    }

    public boolean isCancelled(FutureResponse future) {
        return !RemoteGetterHelper.containsTask(future);
    }

    public boolean isDone(FutureResponse future) {
        return !RemoteGetterHelper.containsTask(future);
    }

    public void get() throws InterruptedException {
        locked.await();
    }

    @Override
    public Object call() throws Exception {
        TBSdkLog.i(TAG, "[call]");
        // The countDown below runs even if mCall throws, so get() always returns.
        try {
            return (mCall != null ? mCall.call() : null);
        } finally {
            locked.countDown();
        }
    }
}
