/*
 * Stand-in for the image library's plain disk cache (com.taobao.phenix.compat.NonCatalogDiskCache). Image
 * loading is not rebuilt, so the cache holds its size limit and stores nothing.
 */
package com.taobao.phenix.compat;

import com.taobao.phenix.cache.disk.DiskCache;

public class NonCatalogDiskCache implements DiskCache {

    private int maxSize;

    @Override
    public boolean maxSize(int bytes) {
        maxSize = bytes;
        return true;
    }
}
