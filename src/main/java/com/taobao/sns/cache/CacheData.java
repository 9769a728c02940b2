package com.taobao.sns.cache;

import com.taobao.sns.request.rx.disk.SimpleDiskCache;

/**
 * Cached data with its extra tag, from memory or from disk.
 */
public class CacheData {

    public byte[] data;

    public String extra;

    private CacheData(byte[] data, String extra) {
        this.data = data;
        this.extra = extra;
    }

    /**
     * Null when memory held nothing.
     */
    public static CacheData createFromMemory(MemoryCache.MemoryResult result) {
        if (result == null || result.data == null) {
            return null;
        }
        return new CacheData(result.data, result.extra);
    }

    /**
     * Null when the disk held nothing.
     */
    public static CacheData createFromDisk(SimpleDiskCache.SimpleDiskResult result) {
        if (result == null || result.data == null) {
            return null;
        }
        return new CacheData(result.data, result.extra);
    }
}
