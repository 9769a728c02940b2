/*
 * Stores up to 50 offline requests for the current user. Each request is serialized into
 * OfflineRequestCache under the key "userId&n", where n cycles through 0 to 49, and an in-memory
 * queue of keys gives the send order. On construction and on every user change, the key queue is
 * rebuilt from the cache: only the current user's keys (or "anonymous") are kept, they are sorted
 * by number, and the next id is set after the largest. addRequest writes the cache entry first and
 * then queues its key. getRequest polls a key, deserializes the entry and deletes it from the
 * cache.
 */
package mtopsdk.mtop.offline;

import anetwork.network.offline.OfflineRequestCache;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

/**
 * Queue class to store offline requests.
 *
 */
class OfflineRequestQueue {

    /* Constants */
    private static final String anonymousUser = "anonymous";
    private static final String TAG = "mtopsdk.OfflineRequestQueue";
    /**
     * Limits both the queue capacity and the id range 0..49 used in cache keys.
     */
    private static final int MAX_COUNT = 50;

    /* Field */
    private BlockingQueue<String>  queue = new LinkedBlockingQueue<String>(MAX_COUNT);
    private String              userId;
    /**
     * Stays -1 until initQueueFromCache runs from the constructor.
     */
    private int                 requestId = -1;
    /**
     * Built from SDKConfig's global context and directory, so SDKConfig must be initialized before
     * this queue is created.
     */
    private OfflineRequestCache cache      = new OfflineRequestCache(
                                              SDKConfig.getInstance().getGlobalContext(),
                                              SDKConfig.getInstance().getGlobalSaveFileRootDir());

    /**
     * Constructor
     */
    public OfflineRequestQueue() {
        this.userStatusChanged();
    }

    /**
     * User status changed, reload cached requests of the current user.
     */
    public synchronized void  userStatusChanged() {
        String   newUserId  = XState.getUserId();
        if (StringUtils.isBlank(newUserId)) {
            newUserId = anonymousUser;
        }
        if (!newUserId.equals(userId)) {
            userId = newUserId;
        }
        initQueueFromCache();
    }

    /**
     * Init queue from local file caches.
     */
    private void  initQueueFromCache() {
        // Clears only the in-memory keys; entries cached under other users stay in the cache.
        queue.clear();
        String[] cachekeys = cache.getAllKey();

        if (cachekeys == null || cachekeys.length == 0) {
            requestId = 0;
            return;
        }

        TreeMap<Integer, String> cacheKeyMap = new TreeMap<Integer, String>();

        /* Filter out keys belonged to this user and sort them */
        for (int i = 0; i < cachekeys.length; i++) {
            // Skips keys of other users, malformed keys and ids outside 0..49.
            int id = getRequestId(cachekeys[i]);
            if (id < 0 || id >= MAX_COUNT) {
                continue;
            }
            cacheKeyMap.put(id, cachekeys[i]);
        }
        // The TreeMap iterates ids in ascending order; for example, keys u&7, u&0 and u&3 are
        // queued as 0, 3, 7, and requestId becomes 8.
        Iterator<Integer> itr = cacheKeyMap.keySet().iterator();
        while (itr.hasNext()) {
            Integer key = itr.next();
            queue.add(cacheKeyMap.get(key));
        }
        if (!cacheKeyMap.isEmpty()) {
            // Wraps around, so a largest id of 49 gives a next id of 0.
            requestId = (cacheKeyMap.lastKey() + 1) % MAX_COUNT;
        } else {
            requestId = 0;
        }

        TBSdkLog.d(TAG, "[initQueueFromCache] Queue size:" + queue.size() + " requestId:" + requestId);
    }

    private int  getRequestId(String cachekey) {
        int ret = -1;
        // "u&12" splits into "u" and "12" and gives 12; a key that does not split into exactly two
        // parts, or that belongs to another user, gives -1.
        String[] sps = cachekey.split("&");
        if (sps.length == 2 && sps[0].equals(userId)) {
            try {
                ret = Integer.parseInt(sps[1]);
            } catch (NumberFormatException ex) {
                /* empty field */
            }
        }
        return ret;
    }

    private String  genCacheKey() {
        return String.format("%s&%d", userId, requestId);
    }

    /**
     * Put one request in queue.
     *
     * @param   proxy mtopProxy request
     * @return  true for success, false for failure.
     */
    public boolean  addRequest(MtopProxy proxy) {
        boolean bSuccess = false;

        if (proxy == null) {
            return bSuccess;
        }

        synchronized (this) {
            // A full queue refuses the request without touching the cache.
            if (queue.size() >= MAX_COUNT) {
                TBSdkLog.d(TAG, "[addRequest] Queue size exceed limit.");
                return bSuccess;
            }
            // Skips ids that are still queued. Because fewer than 50 keys are queued, one of the
            // ids 0..49 is free, so the loop ends.
            while (queue.contains(this.genCacheKey())) {
                requestId = (requestId + 1) % MAX_COUNT;
            }
            String   cacheKey = this.genCacheKey();
            // The cache is written before the key is queued, so a key is queued only after its
            // data has been stored.
            bSuccess = putCachedRequest(new OfflineRequest(proxy), this.genCacheKey());
            if (bSuccess) {
                this.queue.add(cacheKey);
                // Advances the id so the next add starts after this key.
                requestId = (requestId + 1) % MAX_COUNT;
            } else {
                OfflineRequestStatistic.getInstance().onOpEnqueueFailCount();
            }

            TBSdkLog.d(TAG, "[addRequest] result:" + bSuccess
                + " cache key:" + cacheKey + " Queue size:" + queue.size());
        }
        return bSuccess;
    }

    /**
     * Get one offline request
     *
     * @return request in queue
     */
    public MtopProxy getRequest() {
        String cacheKey = null;
        MtopProxy proxy = null;
        // Discards polled keys that do not begin with the current user id, until one matches or
        // the queue is empty.
        do {
            cacheKey = queue.poll();
            if (cacheKey == null) {
                return proxy;
            }
        } while (!cacheKey.startsWith(userId));

        TBSdkLog.d(TAG, "[getRequest] Cache key:" + cacheKey + " Queue size:" + queue.size());
        // If loading fails, the key has already been dequeued and null is returned, which ends the
        // manager's drain loop.
        OfflineRequest request = getCachedRequest(cacheKey);
        if (request != null) {
            proxy = request.getMtopProxy();
            // The cache entry is removed only after it has been deserialized.
            cache.remove(cacheKey);
        }
        return proxy;
    }

    /**
     * Check whether current queue is empty.
     *
     * @return true for empty.
     */
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    private boolean putCachedRequest(OfflineRequest request, String cacheKey) {
        boolean bSuccess = false;
        byte[  ] data = null;
        if (request != null) {
            // toByteArray returns null when serialization fails, which makes the result false.
            data    = OfflineRequest.toByteArray(request);
            if(data != null)
                bSuccess = cache.put(cacheKey, data);       }
        return bSuccess;
    }

    private OfflineRequest getCachedRequest(String cacheKey) {

        OfflineRequest cacheObj = null;

        if (!StringUtils.isBlank(cacheKey)) {
            // A missing entry is logged and gives null.
            byte[  ] data = cache.get(cacheKey);
            if (data == null) {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
                    TBSdkLog.e(TAG, "[get] cached offline request is null; cacheKey=" + cacheKey);
                }
            } else {
                cacheObj = OfflineRequest.fromByteArray(data);
            }
        }
        return cacheObj;
    }

}
