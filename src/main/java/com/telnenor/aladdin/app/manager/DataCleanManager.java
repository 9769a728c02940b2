package com.telnenor.aladdin.app.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches from the settings screen. Each method deletes what the directory holds and
 * keeps the directory itself.
 */
public class DataCleanManager {

    /**
     * The app's cache directory in internal storage (/data/data/<package>/cache).
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * The app's cache directory on external storage, when that storage is mounted.
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }

    /**
     * The WebView's page cache databases and its app_webview cache directory.
     */
    public static void cleanWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteFilesIn(new File(context.getApplicationInfo().dataDir, "app_webview/Cache"));
    }

    private static void deleteFilesIn(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
