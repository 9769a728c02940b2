/*
 * Stores images in a disk LRU cache for the cube image loader. Downloads stream straight into a
 * cache entry, cached entries are read back as file streams, and bitmaps are written as JPEG at
 * quality 70. Each write goes through beginEdit, then commit on success, while failed downloads
 * call abortEdit.
 */
package com.telnenor.aladdin.app.image;

import android.graphics.Bitmap;


import in.srain.cube.diskcache.CacheEntry;
import in.srain.cube.diskcache.DiskCache;
import in.srain.cube.diskcache.lru.SimpleDiskLruCache;
import in.srain.cube.image.ImageDiskCacheProvider;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageDownloader;
import in.srain.cube.image.iface.ProgressUpdateHandler;
import in.srain.cube.image.impl.SimpleDownloader;
import in.srain.cube.util.CLog;
import in.srain.cube.util.CubeDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * android图片磁盘缓存
 * DiskCache 的管理
 */
public class MGBImageDiskCacheProvider extends ImageDiskCacheProvider {

    protected final static boolean DEBUG = true;
    protected final static String LOG_TAG = CubeDebug.DEBUG_IMAGE_LOG_TAG_PROVIDER;
    private static final int DEFAULT_COMPRESS_QUALITY = 70;
    private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    public MGBImageDiskCacheProvider(DiskCache cache) {
        super(cache);
    }

    //@formatter:off
    /**
     * Create/Initialize a disk cache by using {@link SimpleDiskLruCache}
     *
     * @param path Base disk cache path
     * @param capacity Cache capacity, e.g. 512 * 1024 * 1024
     * @return The newly initialized {@link MGBImageDiskCacheProvider}
     */
    //@formatter:on
    public static MGBImageDiskCacheProvider createLru(long capacity,File path) {

        // Capacity is in bytes, as the javadoc example shows; note the parameter order is capacity
        // first, then path.
        SimpleDiskLruCache cache = new SimpleDiskLruCache(path, 1, capacity);

        return new MGBImageDiskCacheProvider(cache);
    }



    //@formatter:off
    /**
     * @see in.srain.cube.image.ImageDiskCacheProvider#downloadAndGetInputStream(in.srain.cube.image.iface.ImageDownloader, in.srain.cube.image.ImageTask, String, String)
     */
    //@formatter:on
    @Override
    public FileInputStream downloadAndGetInputStream(ImageDownloader downloader, ImageTask task, String cacheFileName,
            String imageUrl) {

        // Falls back to the shared SimpleDownloader when none is given.
        if (downloader == null) {
            downloader = SimpleDownloader.getInstance();
        }

        try {
            // When beginEdit returns null, nothing is downloaded and the method returns null.
            CacheEntry entry = mDiskCache.beginEdit(cacheFileName);

            if (entry != null) {
                boolean success;
                try {
                    // The body is written directly into the entry's output stream without progress
                    // callbacks, and only a true result commits the entry.
                    success = downloader.downloadToStream(task, imageUrl, entry.newOutputStream(),
                            (ProgressUpdateHandler) null);
                    if (success) {
                        entry.commit();
                    }
                } catch (IOException e) {
                    // The edit is abandoned and the exception is rethrown to the outer catch,
                    // which logs it and returns null.
                    entry.abortEdit();
                    throw e;
                }

                if (DEBUG) {
                    CLog.i(LOG_TAG, "download: %s %s %s", success, cacheFileName, imageUrl);
                }

                if (success) {
                    // After the commit the entry is read back; a stream that is not a
                    // FileInputStream yields null even though the file was cached.
                    InputStream is = entry.getInputStream();
                    if (is instanceof FileInputStream) {
                        return (FileInputStream) is;
                    }
                } else {
                    entry.abortEdit();
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return null;
    }

    //@formatter:off
    /**
     * @see in.srain.cube.image.ImageDiskCacheProvider#getInputStream(String)
     */
    //@formatter:on
    @Override
    public FileInputStream getInputStream(String key) {
        FileInputStream stream = null;

        if (mDiskCache.has(key)) {
            try {
                // Returns null when the key is absent or opening fails; the cast throws
                // ClassCastException if the cache returns another stream type.
                stream = (FileInputStream) mDiskCache.getEntry(key).getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return stream;
    }

    //@formatter:off
    /**
     * @see in.srain.cube.image.ImageDiskCacheProvider#write(String, android.graphics.Bitmap)
     */
    //@formatter:on
    @Override
    public void write(String key, Bitmap data) {
        if (key == null || data == null) {
            return;
        }


        OutputStream out = null;
        CacheEntry entry = null;
        try {
            entry = mDiskCache.beginEdit(key);
            if (entry != null) {
                out = entry.newOutputStream();
                // JPEG at quality 70, so transparency is lost and the copy is lossy.
                data.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, out);
                // The commit comes before the close. The finally block closes the stream again
                // with errors swallowed, which also covers the paths where compress or commit
                // threw.
                entry.commit();
                out.close();
            }
        } catch (IOException e) {
            CLog.e(LOG_TAG, "addBitmapToCache - " + e);
        } catch (Exception e) {
            // Other exceptions are logged the same way, so callers never see them.
            CLog.e(LOG_TAG, "addBitmapToCache - " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
