package com.taobao.sns.request.rx.disk;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded disk cache for downloaded files (ad pictures, notification icons): each key
 * keeps its bytes and an extra tag (the URL they came from). When the folder grows over its
 * limit, the least recently used entries are removed.
 */
public class EtaoDiskLruCache {

    private static final String DIR_NAME = "etao-disk-lru-cache";

    private static final long MAX_SIZE = 10 * 1024 * 1024;

    public static class DiskLruResult {
        public byte[] data;
        public String extra;
        public String path;
    }

    private static EtaoDiskLruCache sInstance;

    private final File mDir;

    private EtaoDiskLruCache(File dir) {
        mDir = dir;
    }

    public static void init(Context context) {
        sInstance = new EtaoDiskLruCache(new File(context.getCacheDir(), DIR_NAME));
    }

    public static EtaoDiskLruCache getInstance() {
        return sInstance;
    }

    /**
     * Returns null when the key has nothing on disk; the path and the extra tag are always
     * given, the bytes only when needData.
     */
    public synchronized DiskLruResult getDataFromDisk(String key, boolean needData) {
        File file = DiskFiles.dataFile(mDir, key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        DiskLruResult result = new DiskLruResult();
        result.path = file.getAbsolutePath();
        result.extra = DiskFiles.readExtra(mDir, key);
        if (needData) {
            result.data = DiskFiles.read(file);
        }
        return result;
    }

    public synchronized String putDataToDisk(String key, String extra, byte[] data) {
        String path = DiskFiles.write(mDir, key, extra, data);
        trimToSize();
        return path;
    }

    private void trimToSize() {
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= MAX_SIZE) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= MAX_SIZE) {
                break;
            }
            if (!DiskFiles.isExtraFile(file)) {
                size -= file.length();
                file.delete();
                File extra = DiskFiles.extraFileOf(file);
                size -= extra.length();
                extra.delete();
            }
        }
    }
}
