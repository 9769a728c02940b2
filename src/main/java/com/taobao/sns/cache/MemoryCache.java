package com.taobao.sns.cache;

import android.util.LruCache;

/**
 * Keeps the most recently used entries in memory; each entry is the data with its extra tag.
 */
public class MemoryCache {

    public static class MemoryResult {
        public String extra;
        public byte[] data;

        public MemoryResult(String extra, byte[] data) {
            this.extra = extra;
            this.data = data;
        }
    }

    private final LruCache<String, MemoryResult> mCache;

    /**
     * @param maxCount the number of entries kept
     */
    public MemoryCache(int maxCount) {
        mCache = new LruCache<String, MemoryResult>(maxCount);
    }

    /**
     * Returns null when the key is not held.
     */
    public MemoryResult getDateFromMemory(String key) {
        return key == null ? null : mCache.get(key);
    }

    public void putDataToMemory(String key, String extra, byte[] data) {
        if (key != null && data != null) {
            mCache.put(key, new MemoryResult(extra, data));
        }
    }
}
