package com.taobao.sns.request.rx.disk;

import android.content.Context;

import java.io.File;

/**
 * A disk cache of small entries: each key keeps its data and an extra tag (e.g. the time the data
 * was last modified, or the URL it came from) in a folder of the app's cache directory.
 */
public class SimpleDiskCache {

    private static final String DIR_NAME = "simple-disk-cache";

    public static class SimpleDiskResult {
        public byte[] data;
        public String extra;
        public String path;
    }

    private static SimpleDiskCache sInstance;

    private final File mDir;

    private SimpleDiskCache(File dir) {
        mDir = dir;
    }

    public static void init(Context context) {
        sInstance = new SimpleDiskCache(new File(context.getCacheDir(), DIR_NAME));
    }

    public static SimpleDiskCache getInstance() {
        return sInstance;
    }

    /**
     * Returns null when the key has no data on disk.
     *
     * @param needData  read the data into the result
     * @param needExtra read the extra tag into the result
     */
    public SimpleDiskResult getDataFromDisk(String key, boolean needData, boolean needExtra) {
        File file = DiskFiles.dataFile(mDir, key);
        if (!file.isFile()) {
            return null;
        }
        SimpleDiskResult result = new SimpleDiskResult();
        result.path = file.getAbsolutePath();
        if (needData) {
            result.data = DiskFiles.read(file);
            if (result.data == null) {
                return null;
            }
        }
        if (needExtra) {
            result.extra = DiskFiles.readExtra(mDir, key);
        }
        return result;
    }

    /**
     * Returns the path of the stored data, or null when it could not be written.
     */
    public String putDataToDisk(String key, String extra, byte[] data) {
        return DiskFiles.write(mDir, key, extra, data);
    }
}
