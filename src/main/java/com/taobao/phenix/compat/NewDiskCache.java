/*
 * Implements DiskCache on top of MultiNBCache named blocks: each instance owns a data block named
 * after its subdirectory and a separate catalog index block with "Index" appended. maxSize must be
 * set before open, which initialises the MultiNBCache parent if needed, configures both blocks and
 * records the outcome for later calls. Reads join key and catalog into one cache key and prefer
 * bytes-pool buffers, retrying with a larger buffer when the first is too small. Writes either
 * stream into a memory item that is then committed, or store a byte array in one call.
 */
package com.taobao.phenix.compat;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;
import com.taobao.phenix.bytes.BytesPool;
import com.taobao.phenix.cache.disk.DiskCache;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.entity.EncodedData;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tcommon.core.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class NewDiskCache implements DiskCache {
    public static final String PARENT_CACHE_DIR = "apiCache";
    private final String mName;
    private final String mIndexName;

    /**
     * Null before open; afterwards it holds the result of the first open, which later opens return
     * without trying again.
     */
    private Boolean mInited;
    /**
     * open rejects a value that is not positive through Preconditions.checkArgument, so maxSize
     * has to be called first.
     */
    private volatile int mMaxSize;

    public NewDiskCache(String subDir) {
        this.mName = subDir;
        mIndexName = subDir + "Index";
    }

    @Override
    public void maxSize(int size) {
        mMaxSize = size;
    }

    @Override
    public synchronized boolean open(Context context) {
        Preconditions.checkArgument(mMaxSize > 0, "max size is 0 when opening DiskCache");
        if (mInited != null) {
            return mInited;
        }
        // Set to false before the attempt, so a failed open is recorded and later calls return
        // false without retrying.
        mInited = false;
        boolean parentCacheReady = MultiNBCache.isInited();
        if (!parentCacheReady) {
            parentCacheReady = MultiNBCache.init(PARENT_CACHE_DIR, context);
        }
        if (parentCacheReady) {
            ConfigObject blockConfig = new ConfigObject();
            // Block size is in whole megabytes and truncates: 10,485,760 bytes gives 10, and
            // anything under 1,048,576 gives 0.
            blockConfig.blockSize = mMaxSize  / (1024 * 1024);
            blockConfig.isCompress = true;
            blockConfig.isEncrypt = false;
            blockConfig.isRemovable = true;
            ConfigObject catalogConfig = new ConfigObject();
            catalogConfig.isCompress = false;
            catalogConfig.isEncrypt = false;
            // The index block is only configured if the data block succeeded, and both must
            // succeed for open to report true.
            mInited = MultiNBCache.setBlockConfig(mName, blockConfig) && MultiNBCache.setBlockConfig(mIndexName, catalogConfig);
        }
        if (mInited) {
            UnitedLog.i("DiskCache", "new-cache init block %s success", mName);
        } else {
            UnitedLog.e("DiskCache", "new-cache init block %s failed", mName);
        }
        return mInited;
    }

    @Override
    public boolean close() {
        // Returns false without calling MultiNBCache if open was never called; only the data block
        // is closed.
        return mInited != null && MultiNBCache.closeBlock(mName);
    }

    @Override
    public int[] getCatalogs(String key) {
        return MultiNBCache.getCatalog(mIndexName, key);
    }

    @Override
    public boolean isSupportCatalogs() {
        return true;
    }

    @Override
    public EncodedData get(String key, int catalog) {
        // The catalog is appended as decimal text, so key "img" with catalog 3 becomes "img3".
        String cacheKey = key + catalog;
        BytesPool bytesPool = Phenix.instance().bytesPoolBuilder().build();
        byte[] buffer;
        int dataLen;
        if (bytesPool != null) {
            // The largest available pooled buffer is tried first; the returned length can be
            // negative, or larger than the buffer when the item does not fit.
            buffer = bytesPool.offerMaxAvailable();
            dataLen = MultiNBCache.readWithNoEncrypt(mName, cacheKey, buffer);
            UnitedLog.d("DiskCache", "new-cache read result %d%s, with pool buffer %dB, redundancy %dB, key=%s", dataLen, dataLen < 0 ? " err-code" : "B", buffer.length, buffer.length - dataLen, cacheKey);
            // Example: a 65,536-byte buffer and a 102,400-byte item give dataLen 102400, so the
            // buffer goes back to the pool and offer(102400) supplies the buffer for a second
            // read.
            if (dataLen > buffer.length) {
                UnitedLog.d("DiskCache", "new-cache pool buffer size(%dB) not enough, take %dB retry, key=%s", buffer.length, dataLen, cacheKey);
                bytesPool.release(buffer); // release failure pool bytes
                buffer = bytesPool.offer(dataLen);
                dataLen = MultiNBCache.readWithNoEncrypt(mName, cacheKey, buffer);
            }
        } else {
            buffer = MultiNBCache.readWithNoEncrypt(mName, cacheKey);
            // Without a pool the whole item comes back as its own array, and a missing item gives
            // length 0.
            dataLen = buffer != null ? buffer.length : 0;
        }
        if (dataLen < 0) {
            UnitedLog.i("DiskCache", "new-cache cache size negative %d, invalid cache, reset, key=%s", dataLen, cacheKey);
            bytesPool.release(buffer); // buffer might not be null
            // The returned EncodedData then carries no bytes instead of an array that was just
            // released to the pool.
            buffer = null; // important for EncodedData object
            dataLen = 0;
        }
        return new EncodedData(buffer, 0, dataLen);
    }

    @Override
    public void clear() {
        // Removes the index block as well as the data block, so every key and catalog is wiped.
        MultiNBCache.removeBlock(mIndexName);
        MultiNBCache.removeBlock(mName);
    }

    @Override
    public boolean remove(String key, int catalog) {
        return MultiNBCache.removeCatalog(mName, key, catalog);
    }

    @Override
    public boolean put(String key, int catalog, InputStream is) {
        try {
            BytesPool bytesPool = Phenix.instance().bytesPoolBuilder().build();
            byte[] buffer;
            if (bytesPool != null) {
                // The stream is copied in 4 KB chunks, each appended to one in-memory item for the
                // key and catalog.
                buffer = bytesPool.offer(4 * 1024);
            } else {
                buffer = new byte[4 * 1024];
            }
            int len;
            while ((len = is.read(buffer)) != -1) {
                MultiNBCache.appendMemCatalogCacheItem(mName, key, catalog, buffer, len);
            }
        } catch (IOException ie) {
            UnitedLog.e("DiskCache", "new-cache read stream from network error, key=%s, throwable=%s", key, ie);
            // A read failure returns before the commit, so nothing is stored; the finally block
            // still closes the stream.
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException ie) {
                // ignore
            }
        }
        // Runs only after the whole stream has been read, turning the accumulated memory item into
        // a stored catalog entry.
        boolean result = MultiNBCache.commitMemCacheItemIntoCatalogCacheDB(mName, key, catalog, true, -1);
        UnitedLog.d("DiskCache", "new-cache put with input stream, result=%B, key=%s", result, key);
        // read the committed item back into memory, then release it
        String cacheKey = key + catalog;
        MultiNBCache.getCacheDataIntoMemCacheItem(mName, cacheKey);
        MultiNBCache.releaseMemCacheItem(mName, cacheKey);
        return result;
    }

    @Override
    public boolean put(String key, int catalog, byte[] bytes, int offset, int length) {
        // A zero offset passes the array unchanged with length bounding the write; any other
        // offset copies the range so the data starts at index 0.
        byte[] data = offset != 0 ? Arrays.copyOfRange(bytes, offset, offset + length) : bytes;
        boolean result = MultiNBCache.writeCatalog(mName, key, catalog, data, length, true, -1);
        UnitedLog.d("DiskCache", "new-cache put result=%B with byte array, bufferLen=%d, dataLen=%d, key=%s", result, bytes != null ? bytes.length : 0, length, key);
        return result;
    }

    @Override
    public String toString() {
        return "NewCache" + "(" + Integer.toHexString(this.hashCode()) + ", name@" + mName + ")";
    }
}
