/*
 * Stand-in for the network cache's store set-up (anetwork.network.cache.CacheStoreInitializer): opens
 * the block cache (MultiNBCache) on the given folder once.
 */
package anetwork.network.cache;

import android.content.Context;

import com.taobao.nbcache.MultiNBCache;

public class CacheStoreInitializer {

    public static String dir;
    public static Context context;

    public static synchronized boolean checkInit() {
        if (MultiNBCache.isInited()) {
            return true;
        }
        if (dir == null || context == null) {
            return false;
        }
        return MultiNBCache.init(dir, context);
    }
}
