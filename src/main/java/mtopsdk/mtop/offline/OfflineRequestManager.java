/*
 * Keeps requests made while the network is down and replays them after connectivity returns. The
 * singleton builds an OfflineRequestQueue, registers with Monitor for network changes, and creates
 * a single low-priority sending thread plus a looper thread that runs OfflineHandler. Wake-ups
 * come from a repeating 5-minute timer, a change from no network to a connected status, and a user
 * switch. Each wake-up is queued only when no wake-up message is already pending. On a wake-up,
 * the handler drains the queue in order, sending each request on the executor and stopping at the
 * first failure, timeout or empty queue.
 */
package mtopsdk.mtop.offline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.monitor.INetworkStatusListener;
import anetwork.channel.monitor.Monitor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * Entry class for offline request which is responsible for storing and sending.
 *
 */
public class OfflineRequestManager implements INetworkStatusListener {
    private static final String TAG = "mtopsdk.OfflineRequestManager";

    /* Constants */
    private static final long WAKE_UP_TIMER_INTERVAL = 300 * 1000L;     //5 mins
    /**
     * Delay before draining after a user switch, so the reloaded queue of the new user is sent
     * later rather than at once.
     */
    private static final long WAKE_UP_USER_SWITCH_INTERVAL = 120 * 1000L;     //2 mins
    /**
     * Both message codes are handled the same way in handleMessage; they only show what triggered
     * the drain.
     */
    private static final int  WAKE_UP_BY_NETWORK_STATUS = 1;
    private static final int  WAKE_UP_BY_TIMER = 2;

    /**
     * Singleton instance
     */
    private static volatile OfflineRequestManager instance = null;
    /**
     * class for storing offline requests
     */
    private OfflineRequestQueue offlineRequestQueue = null;
    /**
     * schedules sending of offline requests
     */
    private OfflineHandler handler;
    /**
     * send request at background
     */
    private ExecutorService singleThreadExecutor = null;
    /**
     * The last status this listener saw, used to detect a change from offline to online.
     */
    private NetworkStatusHelper.NetworkStatus networkStatus = NetworkStatusHelper.getStatus();

    /**
     * Get singleton instance
     *
     * @return instance
     */
    public static OfflineRequestManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (OfflineRequestManager.class) {
                if (instance == null) {
                    instance = new OfflineRequestManager();
                }
            }
        }
        return instance;
    }


    /**
     * Constructor
     */
    private OfflineRequestManager() {
        TBSdkLog.d(TAG, "OfflineRequestManager constructor");

        offlineRequestQueue = new OfflineRequestQueue();

        // Registers this object so onNetworkStatusChanged receives status transitions.
        Monitor.addListener(this);

        // A single thread sends the replayed requests one at a time, in the order the handler
        // submits them.
        singleThreadExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    t.setName("MTOPSDK OfflineRequest Execute Thread:");
                    t.setPriority(Thread.MIN_PRIORITY);
                    return t;
                }
            }
        );

        // The handler is created on this thread after Looper.prepare, so its messages run here.
        // handler stays null until the thread starts, which is why other methods check it for
        // null. wakeUpTask is a field initializer, so it is already set when this body runs.
        Thread handlerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    handler = new OfflineHandler();
                    // The first timer wake-up fires five minutes after construction, and
                    // wakeUpTask then reschedules itself.
                    handler.postDelayed(wakeUpTask, WAKE_UP_TIMER_INTERVAL);
                    Looper.loop();
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "fail to start looper thread");
                }
            }
        });
        handlerThread.setName("MTOPSDK OfflineRequest Handler Thread:");
        handlerThread.start();
    }


    /**
     * Offline request handler.
     */
    private static class OfflineHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WAKE_UP_BY_NETWORK_STATUS
                || msg.what == WAKE_UP_BY_TIMER) {
                try {
                    // Draining is skipped while offline; an exception from the status check also
                    // skips it.
                    if (OfflineHelper.isNetworkOffline()) {
                        return;
                    }
                } catch(Exception ex) {
                    return;
                }
                // Each pass dequeues one request, which also deletes its cached copy, so a request
                // that fails here is not put back in the queue.
                while (true) {
                    final MtopProxy proxy
                        = OfflineRequestManager.getInstance().retrieveOfflineRequest();
                    if (proxy == null) {
                        break;
                    }
                    try {
                        Future<Boolean> future
                            = OfflineRequestManager.getInstance()
                                                   .singleThreadExecutor
                                                   .submit(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                MtopResponse response = proxy.syncApiCall();
                                // Only a network error or an invalid session counts as a failure;
                                // any other response, including a business error, counts as
                                // delivered.
                                if (!response.isNetworkError() && !response.isSessionInvalid()) {
                                    TBSdkLog.d(TAG, "Offline request succeed");
                                    return true;
                                } else {
                                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
                                        TBSdkLog.e(TAG, "Offline request failed" + response.toString());
                                    }
                                    OfflineRequestStatistic.getInstance().onSendFailCount();
                                    return false;
                                }
                            }
                        });
                        // Waits up to 20 s. A timeout throws, is caught below, is counted as a
                        // send failure and ends the drain.
                        boolean succ = future.get(20, TimeUnit.SECONDS).booleanValue();
                        if (!succ) {
                            // Stops at the first failure, so the remaining requests wait for the
                            // next wake-up.
                            break;
                        }
                    } catch (Exception ex) {
                        OfflineRequestStatistic.getInstance().onSendFailCount();
                        TBSdkLog.e(TAG, "Exception happened in Offline request", ex);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Call this method when user switch state changes.
     */
    public void  userStatusChange() {
        // Runs on the SDK pool because reloading the queue rebuilds it from the cache, and the
        // caller should not wait for that.
        Runnable   runnable  = new Runnable() {
            @Override
            public void run() {
                // Reload queue for the current user
                offlineRequestQueue.userStatusChanged();
                // Schedules a drain two minutes later unless a wake-up is already pending; no
                // drain is scheduled before the handler exists.
                if (handler != null && !OfflineRequestManager.this.hasMessages()) {
                    handler.sendEmptyMessageDelayed(WAKE_UP_BY_TIMER,
                        WAKE_UP_USER_SWITCH_INTERVAL);    // wake up handler
                }
            }
        };
        MtopSDKThreadPoolExecutorFactory.submit(runnable);
    }

    /**
     * Store an offline request
     *
     * @param mtopProxy object
     */
    public boolean addOfflineRequest(MtopProxy mtopProxy) {

        // Errors from the queue are logged and reported as false rather than thrown to the caller.
        boolean bSuccess = false;

        try {
            bSuccess = offlineRequestQueue.addRequest(mtopProxy);
        } catch (Exception ex) {
            TBSdkLog.e(TAG, "Exception happened in add offline request", ex);
        }
        return bSuccess;
    }

    /**
     * Retrieve one of the offline request. The oldest offline request will be returned first.
     *
     * @return mtopProxy null means failed to retrieve.
     */
    private MtopProxy retrieveOfflineRequest() {
        MtopProxy mtopProxy = null;
        try {
            mtopProxy = offlineRequestQueue.getRequest();
        } catch (Exception ex) {
            TBSdkLog.e(TAG, "Exception happened in retrieve offline request", ex);
        }
        return mtopProxy;
    }

    /**
     * Check whether the queue is empty.
     *
     * @return true for empty queue
     */
    private boolean isQueueEmpty() {
        return offlineRequestQueue.isEmpty();
    }



    /**
     * Network status listener
     *
     * @param status network status
     */
    @Override
    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status) {
        // Acts only on a real change. isNetworkRecover is true when the old ordinal is at or below
        // NO and the new one is above it.
        if (this.networkStatus != status) {
            if (OfflineHelper.isNetworkRecover(this.networkStatus, status)
                && !this.isQueueEmpty()
                && handler != null
                && !this.hasMessages()) {
                // Waits 3 s after recovery before draining.
                handler.sendEmptyMessageDelayed(WAKE_UP_BY_NETWORK_STATUS, 3 * 1000L); /* 3 seconds */
            }
            // Updated even when no wake-up is sent, so the next change compares against the latest
            // status.
            this.networkStatus = status;
        }
    }

    private boolean hasMessages() {
        // Dereferences handler, so callers check it for null first; wakeUpTask runs on the handler
        // thread, where handler is already set.
        return handler.hasMessages(WAKE_UP_BY_NETWORK_STATUS) || handler.hasMessages(WAKE_UP_BY_TIMER);
    }

    @Override
    public void onNetworkQualityChanged() {
        /* Nothing to do */
    }

    /* Wake up task runnable*/
    private Runnable wakeUpTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts itself before doing any work, so the five-minute cycle continues. If an
                // exception occurs, the callbacks are removed below and the timer stops.
                handler.postDelayed(this, WAKE_UP_TIMER_INTERVAL);
                if (!OfflineRequestManager.this.hasMessages()) {
                    handler.sendEmptyMessage(WAKE_UP_BY_TIMER);
                }
            } catch (Exception ex) {
                handler.removeCallbacks(this);
                TBSdkLog.e(TAG, "wake up task exec fail");
            }
        }
    };
}
