/*
 * Stand-in for the image library's disk cache (com.taobao.phenix.cache.disk.DiskCache): a cache whose size limit can be set.
 */
package com.taobao.phenix.cache.disk;

public interface DiskCache {

    /** Sets the size limit in bytes; false when the cache does not take it. */
    boolean maxSize(int bytes);
}
