/*
 * Process-wide LRU memory cache of WrapFileInfo entries keyed by string, weighted in KB.
 * getInstance lazily builds one shared instance. On API levels up to Honeycomb no LruCache exists,
 * so every method does nothing and isEnabled returns false. put marks each entry's stream so that
 * get can rewind it before returning it.
 */
package com.telnenor.aladdin.app.base.cache;

import android.os.Build;
import android.util.LruCache;

import java.io.IOException;

public class WVMemoryCache {
	private static final String TAG = "WVMemoryCache";
	private static WVMemoryCache memoryCache;

	public WVMemoryCache() {
		// a tenth of the heap, counted in KB
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 10 / 1024);
		// The test is strictly greater, so Honeycomb itself gets no cache.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			mLruCache = new LruCache<String, WrapFileInfo>(maxMemory) {
				@Override
				protected int sizeOf(String key, WrapFileInfo wrapinfo) {
					// The weight is truncated to whole KB: a 1500-byte entry weighs 1, and
					// anything under 1024 bytes weighs 0.
					return (int) wrapinfo.size / 1024;
				}
			};
		}

	}

	public static synchronized WVMemoryCache getInstance() {
		if (memoryCache == null) {
			memoryCache = new WVMemoryCache();
		}
		return memoryCache;
	}

	private LruCache<String, WrapFileInfo> mLruCache;

	public boolean isEnabled() {
		return (mLruCache != null);
	}

	public void evictAll() {
		if (mLruCache != null) {
			mLruCache.evictAll();
		}
	}

	public WrapFileInfo get(String key) {
		if (mLruCache != null && key != null) {
			WrapFileInfo wrapinfo = mLruCache.get(key);
			if (wrapinfo != null) {
				try {
					wrapinfo.inputStream.reset();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return wrapinfo;
			}
		}
		return null;
	}

	public void put(String key, WrapFileInfo wrapinfo) {
		if (mLruCache != null && key != null && wrapinfo != null) {
			// The largest read limit lets reset in get return to this point however far the stream
			// was read.
			wrapinfo.inputStream.mark(Integer.MAX_VALUE);
			mLruCache.put(key, wrapinfo);
		}
	}

	public void remove(String key) {
		if (mLruCache != null && key != null) {
			mLruCache.remove(key);
		}
	}
}
