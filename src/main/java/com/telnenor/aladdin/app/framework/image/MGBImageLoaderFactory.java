package com.telnenor.aladdin.app.framework.image;

import android.content.Context;

import java.io.File;

import in.srain.cube.image.ImageLoaderFactory;

/**
 * Sets up the memory and disk caches that every cube ImageLoader of the app shares (see
 * CubeImageLoaderUtils). SettingsManager.init calls create once at start-up.
 */
public class MGBImageLoaderFactory {
    private static final String DISK_CACHE_DIR = "mgb-image";
    private static final int DISK_CACHE_SIZE_IN_KB = 20 * 1024;
    public static final long DISK_CACHE_SIZE = DISK_CACHE_SIZE_IN_KB * 1024L;
    /**
     * The disk cache folder of the web resources (framework.cache.CacheManager); set by create.
     */
    public static File DISK_CACHE_FILE;

    public static void create(Context context) {
        DISK_CACHE_FILE = new File(context.getCacheDir(), "mgb-cache");
        ImageLoaderFactory.customizeCache(context.getApplicationContext(),
                ImageLoaderFactory.getDefaultMemoryCacheSizeInKB(), DISK_CACHE_DIR, DISK_CACHE_SIZE_IN_KB);
    }
}
