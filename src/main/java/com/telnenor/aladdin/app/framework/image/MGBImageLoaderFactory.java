package com.telnenor.aladdin.app.framework.image;

import android.content.Context;

import in.srain.cube.image.ImageLoaderFactory;

/**
 * Sets up the memory and disk caches that every cube ImageLoader of the app shares (see
 * CubeImageLoaderUtils). SettingsManager.init calls create once at start-up.
 */
public class MGBImageLoaderFactory {
    private static final String DISK_CACHE_FILE = "mgb-image";
    private static final int DISK_CACHE_SIZE_IN_KB = 20 * 1024;

    public static void create(Context context) {
        ImageLoaderFactory.customizeCache(context.getApplicationContext(),
                ImageLoaderFactory.getDefaultMemoryCacheSizeInKB(), DISK_CACHE_FILE, DISK_CACHE_SIZE_IN_KB);
    }
}
