/*
 * Stand-in for the mtop client SDK's thread pool (mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory).
 */
package mtopsdk.mtop.util;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MtopSDKThreadPoolExecutorFactory {

    private static ThreadPoolExecutor sPool;

    public static synchronized ThreadPoolExecutor getDefaultThreadPoolExecutor() {
        if (sPool == null) {
            sPool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "MTOPSDK");
                    t.setDaemon(true);
                    return t;
                }
            });
            sPool.allowCoreThreadTimeOut(true);
        }
        return sPool;
    }

    public static Future<?> submit(Runnable task) {
        return getDefaultThreadPoolExecutor().submit(task);
    }
}
