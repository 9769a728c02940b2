/*
 * Stand-in for the image library's plain disk cache (com.taobao.phenix.compat.NonCatalogDiskCache): one file per
 * key and catalog in a folder under the app's cache directory (the folder given, or "phenixCache").
 */
package com.taobao.phenix.compat;

import android.content.Context;

import com.taobao.phenix.cache.disk.DiskCache;
import com.taobao.phenix.entity.EncodedData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NonCatalogDiskCache implements DiskCache {

    private final String path;
    private File dir;
    private int maxSize;

    public NonCatalogDiskCache() {
        this("phenixCache");
    }

    public NonCatalogDiskCache(String path) {
        this.path = path;
    }

    @Override
    public void maxSize(int size) {
        maxSize = size;
    }

    @Override
    public synchronized boolean open(Context context) {
        if (dir == null) {
            dir = new File(context.getCacheDir(), path);
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    @Override
    public boolean close() {
        return dir != null;
    }

    @Override
    public int[] getCatalogs(String key) {
        return null;
    }

    @Override
    public boolean isSupportCatalogs() {
        return false;
    }

    private File file(String key, int catalog) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + catalog);
    }

    @Override
    public EncodedData get(String key, int catalog) {
        File f = dir == null ? null : file(key, catalog);
        if (f == null || !f.isFile()) {
            return new EncodedData(null, 0, 0);
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            byte[] bytes = out.toByteArray();
            return new EncodedData(bytes, 0, bytes.length);
        } catch (IOException e) {
            return new EncodedData(null, 0, 0);
        }
    }

    @Override
    public void clear() {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @Override
    public boolean remove(String key, int catalog) {
        return dir != null && file(key, catalog).delete();
    }

    @Override
    public boolean put(String key, int catalog, InputStream is) {
        if (dir == null) {
            return false;
        }
        try (InputStream in = is; OutputStream out = new FileOutputStream(file(key, catalog))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean put(String key, int catalog, byte[] bytes, int offset, int length) {
        if (dir == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file(key, catalog))) {
            out.write(bytes, offset, length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
