/*
 * Supplies one NonCatalogDiskCache, created lazily on the first request with priority 17 and
 * reused after that; any other priority gets null.
 */
package com.taobao.phenix.compat;

import com.taobao.phenix.cache.disk.DiskCache;
import com.taobao.phenix.cache.disk.DiskCacheSupplier;

public class NonCatalogDiskCacheSupplier implements DiskCacheSupplier {
    private DiskCache mNormalDiskCache;

    @Override
    public DiskCache get(int evictPriority) {
        DiskCache diskCache = null;
        if (evictPriority == 17) {
            if (mNormalDiskCache == null) {
                mNormalDiskCache = new NonCatalogDiskCache();
            }
            diskCache = mNormalDiskCache;
        }
        return diskCache;
    }
}
