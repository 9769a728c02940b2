/*
 * Adds byte-level access to the cube library's disk cache: downloading a URL straight into a cache
 * entry, opening or sizing an existing entry, and writing a byte array under a key. Writes follow
 * the cache's edit sequence of beginEdit, writing to the entry's output stream, then commit, or
 * abortEdit on failure. IOExceptions are logged, and failure is reported by returning null, -1 or
 * false.
 */
package com.telnenor.aladdin.app.framework.cache;


import in.srain.cube.cache.DiskCacheProvider;
import in.srain.cube.diskcache.CacheEntry;
import in.srain.cube.diskcache.DiskCache;
import in.srain.cube.diskcache.lru.SimpleDiskLruCache;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageDownloader;
import in.srain.cube.image.iface.ProgressUpdateHandler;
import in.srain.cube.image.impl.SimpleDownloader;
import in.srain.cube.util.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MGBDiskCacheProvider extends DiskCacheProvider {

    public MGBDiskCacheProvider(DiskCache diskCache) {
        super(diskCache);
    }

    /**
     * Builds the provider over a SimpleDiskLruCache in cacheDir, with cacheSize as its size limit.
     */
    public static MGBDiskCacheProvider createLru(long cacheSize, File cacheDir) {
        return new MGBDiskCacheProvider(new SimpleDiskLruCache(cacheDir, 1, cacheSize));
    }

    public FileInputStream downloadAndGetInputStream(ImageDownloader downloader, ImageTask task, String cacheKey, String url) {
        FileInputStream result = null;
        // Falls back to the library's shared SimpleDownloader when the caller passes none.
        if (downloader == null) {
            downloader = SimpleDownloader.getInstance();
        }
        try {
            CacheEntry entry = mDiskCache.beginEdit(cacheKey);
            // When beginEdit returns null, nothing is downloaded and null is returned.
            if (entry != null) {
                boolean success;
                try {
                    success = downloader.downloadToStream(task, url, entry.newOutputStream(), (ProgressUpdateHandler) null);
                    CLog.i("cube-disk-cache-provider", "download: %s %s %s", success, cacheKey, url);
                    if (success) {
                        entry.commit();
                    }
                } catch (IOException e) {
                    // A failed stream write abandons the partial entry before the exception
                    // reaches the outer handler, which logs it and returns null.
                    entry.abortEdit();
                    throw e;
                }
                if (success) {
                    InputStream inputStream = entry.getInputStream();
                    // The entry stream is returned only when it is a FileInputStream; any other
                    // stream type yields null.
                    if (inputStream instanceof FileInputStream) {
                        result = (FileInputStream) inputStream;
                    }
                } else {
                    // A download that reported failure without throwing is abandoned here, so no
                    // partial entry is kept.
                    entry.abortEdit();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public FileInputStream getInputStream(String cacheKey) {
        FileInputStream inputStream = null;
        if (mDiskCache.has(cacheKey)) {
            try {
                // The cast assumes a file-backed entry; only IOException is caught, so a missing
                // key returns null but a cast failure propagates.
                inputStream = (FileInputStream) mDiskCache.getEntry(cacheKey).getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    public long getSize(String cacheKey){
        // -1 marks a missing key or a read error, so it cannot be confused with a real empty entry
        // of size 0.
        long size = -1;
        if(mDiskCache.has(cacheKey)){
            try {
                CacheEntry entry = mDiskCache.getEntry(cacheKey);
                size = entry.getSize();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    public boolean write(String cacheKey, byte[] data) {
        OutputStream out = null;
        // A null key or null data skips the cache and returns false.
        if (cacheKey != null && data != null) {
            try {
                CacheEntry entry = mDiskCache.beginEdit(cacheKey);
                if (entry != null) {
                    try {
                        out = entry.newOutputStream();
                        out.write(data);
                        out.flush();
                        entry.commit();
                    } catch (IOException e) {
                        entry.abortEdit();
                        throw e;
                    }
                    out.close();
                    // true is returned only after the write, the commit and the close have all
                    // succeeded.
                    return true;
                }
            } catch (IOException e) {
                CLog.e("cube-disk-cache-provider", "addBitmapToCache - " + e);
            } catch (Exception e) {
                // Any other runtime failure is logged under the same tag and reported as false.
                CLog.e("cube-disk-cache-provider", "addBitmapToCache - " + e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
}
