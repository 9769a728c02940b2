/*
 * Stand-in for the analytics SDK's HardConfig (com.taobao.statistic.core.HardConfig). Keeps one
 * folder per resource identifier, <files dir>/<persistentDir>/<resourceIdentifier>, holding the
 * handler config (handlers.properties: the pending record handlers, one key each), the common
 * config (common.properties) and the record files of RecordManager.
 */
package com.taobao.statistic.core;

import android.content.Context;

import com.taobao.statistic.core.config.PersistentConfig;

import java.io.File;

public class HardConfig {

    private final File folder;
    private PersistentConfig handlerConfig;
    private PersistentConfig commonConfig;

    public HardConfig(Context context, String resourceIdentifier, String persistentDir) {
        folder = new File(new File(context.getFilesDir(), persistentDir), resourceIdentifier);
        folder.mkdirs();
        handlerConfig = new PersistentConfig(new File(folder, "handlers.properties"));
        commonConfig = new PersistentConfig(new File(folder, "common.properties"));
    }

    /** The folder of this resource identifier (RecordManager keeps its record files there). */
    public File getFolder() {
        return folder;
    }

    public PersistentConfig getHandlerConfig() {
        return handlerConfig;
    }

    public PersistentConfig getCommonConfig() {
        return commonConfig;
    }

    /** Drops the configs; after this both getters return null. */
    public void release() {
        handlerConfig = null;
        commonConfig = null;
    }
}
