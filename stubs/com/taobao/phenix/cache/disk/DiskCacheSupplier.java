/*
 * Stand-in for the image library's disk cache supplier (com.taobao.phenix.cache.disk.DiskCacheSupplier):
 * the cache for an eviction priority, or null.
 */
package com.taobao.phenix.cache.disk;

public interface DiskCacheSupplier {

    DiskCache get(int evictPriority);
}
