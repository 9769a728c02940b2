package com.taobao.nbcache;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cache SDK's block store behind MultiNBCache (the SDK's own store is not
 * available). One block is one folder, <external cache dir>/<cacheDir>/<blockName>, with one file
 * per key; when the block grows past blockSize MiB the oldest files are dropped. Memory items are
 * byte buffers kept per key until they are committed or released.
 */
public class CacheImp {

	private static final String TAG = "CacheImp";

	private final Context mContext;
	private final String mBlockName;
	private final String mCacheDir;
	private long mMaxBytes;
	private File mDir;
	private final Map<String, ByteArrayOutputStream> mMemItems = new HashMap<String, ByteArrayOutputStream>();
	private final Map<String, byte[]> mLoadedItems = new HashMap<String, byte[]>();
	private long mNextHandle = 1;

	public CacheImp(Context context, String blockName, String cacheDir, String packageName, ConfigObject config) {
		mContext = context;
		mBlockName = blockName;
		mCacheDir = cacheDir;
		mMaxBytes = config.blockSize * 1024L * 1024L;
	}

	public static boolean isDownGraded() {
		return false;
	}

	public synchronized boolean init() {
		File root = mContext.getExternalCacheDir();
		if (root == null) {
			Log.e(TAG, "no external cache dir");
			return false;
		}
		mDir = new File(new File(root, mCacheDir), mBlockName);
		return mDir.isDirectory() || mDir.mkdirs();
	}

	private File file(String key) {
		try {
			return new File(mDir, URLEncoder.encode(key, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized byte[] read(String key) {
		File f = file(key);
		if (!f.isFile()) {
			return null;
		}
		byte[] data = new byte[(int) f.length()];
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				int off = 0;
				int n;
				while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
					off += n;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "read " + key + " failed: " + e.getMessage());
			return null;
		}
		return data;
	}

	/**
	 * Copies the entry into buffer and returns its length; when the buffer is too small nothing is
	 * copied and the length needed is returned. A missing entry gives 0.
	 */
	public synchronized int readIntoBuffer(String key, byte[] buffer) {
		byte[] data = read(key);
		if (data == null) {
			return 0;
		}
		if (data.length <= buffer.length) {
			System.arraycopy(data, 0, buffer, 0, data.length);
		}
		return data.length;
	}

	/**
	 * An existing entry is replaced only when isOverWrite is set.
	 */
	public synchronized boolean write(String key, byte[] value, boolean isOverWrite, int compressMode) {
		return writeFromBuffer(key, value, value.length, isOverWrite, compressMode);
	}

	public synchronized boolean writeFromBuffer(String key, byte[] value, int vlen, boolean isOverWrite, int compressMode) {
		File f = file(key);
		if (f.exists() && !isOverWrite) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(value, 0, vlen);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "write " + key + " failed: " + e.getMessage());
			return false;
		}
		trim(f);
		return true;
	}

	public synchronized boolean remove(String key) {
		return file(key).delete();
	}

	public synchronized String[] getAllKey() {
		String[] names = mDir.list();
		if (names == null) {
			return null;
		}
		try {
			for (int i = 0; i < names.length; i++) {
				names[i] = URLDecoder.decode(names[i], "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return names;
	}

	public synchronized boolean clear() {
		File[] files = mDir.listFiles();
		boolean result = files != null;
		if (files != null) {
			for (File f : files) {
				result &= f.delete();
			}
		}
		return result;
	}

	public synchronized boolean close() {
		mMemItems.clear();
		mLoadedItems.clear();
		return true;
	}

	public synchronized boolean reSetMaxSize(int blockSize) {
		mMaxBytes = blockSize * 1024L * 1024L;
		trim(null);
		return true;
	}

	/**
	 * Drops the least recently written files, never keep, until the block fits its limit.
	 */
	private void trim(File keep) {
		File[] files = mDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > mMaxBytes; i++) {
			if (!files[i].equals(keep)) {
				total -= files[i].length();
				files[i].delete();
			}
		}
	}

	public synchronized boolean appendMemCacheItem(String key, byte[] value, int valueLen) {
		ByteArrayOutputStream item = mMemItems.get(key);
		if (item == null) {
			item = new ByteArrayOutputStream();
			mMemItems.put(key, item);
		}
		item.write(value, 0, valueLen);
		return true;
	}

	/**
	 * Writes the appended bytes of key as one entry and drops the memory item.
	 */
	public synchronized boolean commitMemCacheItemIntoCacheDB(String key, boolean isOverWrite, int compressMode) {
		ByteArrayOutputStream item = mMemItems.remove(key);
		return item != null && write(key, item.toByteArray(), isOverWrite, compressMode);
	}

	/**
	 * Loads the entry into memory and returns {handle, length}, or null when there is none.
	 */
	public synchronized long[] getCacheDataIntoMemCacheItem(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		mLoadedItems.put(key, data);
		return new long[] { mNextHandle++, data.length };
	}

	public synchronized byte[] testGetCacheByteArray(String key) {
		return mLoadedItems.get(key);
	}

	public synchronized boolean releaseMemCacheItem(String key) {
		return mLoadedItems.remove(key) != null;
	}
}
