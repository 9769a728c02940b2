/*
 * Stand-in for the image library's disk cache (com.taobao.phenix.cache.disk.DiskCache): the members its
 * implementations (the first commit's NewDiskCache, the stand-in NonCatalogDiskCache) give and the set-up calls.
 * An entry is a key plus a catalog (a size variant of the same image).
 */
package com.taobao.phenix.cache.disk;

import android.content.Context;

import com.taobao.phenix.entity.EncodedData;

import java.io.InputStream;

public interface DiskCache {

    /** Sets the size limit in bytes. */
    void maxSize(int size);

    boolean open(Context context);

    boolean close();

    /** The catalogs stored for the key, or null. */
    int[] getCatalogs(String key);

    boolean isSupportCatalogs();

    EncodedData get(String key, int catalog);

    void clear();

    boolean remove(String key, int catalog);

    boolean put(String key, int catalog, InputStream is);

    boolean put(String key, int catalog, byte[] bytes, int offset, int length);
}
