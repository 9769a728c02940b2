/*
 * Hands out disk caches by eviction priority, creating each one lazily on its first request and
 * returning that same instance afterwards. Priority 51 gets a NonCatalogDiskCache under the
 * apiCache parent directory, while 34 and 17 get NewDiskCache blocks of their own.
 */
package com.taobao.phenix.compat;

import com.taobao.phenix.cache.disk.DiskCache;
import com.taobao.phenix.cache.disk.DiskCacheSupplier;

import java.io.File;

public class MixedDiskCacheSupplier implements DiskCacheSupplier {
    private DiskCache mExtremeDiskCache, mHighDiskCache, mMediumDiskCache;

    @Override
    public DiskCache get(int evictPriority) {
        // Stays null when the priority matches none of the three values, so callers must handle a
        // null result.
        DiskCache diskCache = null;
        if (evictPriority == 51) {
            if (mExtremeDiskCache == null) {
                mExtremeDiskCache = new NonCatalogDiskCache(NewDiskCache.PARENT_CACHE_DIR + File.separatorChar + "imageBlock3");
            }
            diskCache = mExtremeDiskCache;
        } else if (evictPriority == 34) {
            if (mHighDiskCache == null) {
                mHighDiskCache = new NewDiskCache("imageBlock2");
            }
            diskCache = mHighDiskCache;
        } else if (evictPriority == 17) {
            if (mMediumDiskCache == null) {
                mMediumDiskCache = new NewDiskCache("imageBlock");
            }
            diskCache = mMediumDiskCache;
        }
        return diskCache;
    }
}
