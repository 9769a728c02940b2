/*
 * Stores and reads serialized objects in an LRU disk cache keyed by the MD5 of a string token.
 * writeCache wraps the object in a CacheInfo with its store time, serializes it and writes it.
 * getCache reads the bytes back, deserializes them and marks the result expired once a positive
 * time window has passed. getFromCache builds on getCache for WebView files, sharing one entry
 * across the size and quality variants of a .jpg URL. The disk provider is a static field set up
 * by getInstance, and reads and writes return null or false while it is absent.
 */
package com.telnenor.aladdin.app.framework.cache;

import android.content.Context;
import android.text.TextUtils;

import com.telnenor.aladdin.app.framework.image.ImageUtil;
import com.telnenor.aladdin.app.framework.image.MGBImageLoaderFactory;
import com.telnenor.aladdin.app.utils.AliLog;
import com.taobao.nbcache.MultiNBCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 天狼缓存管理器
 * <p>
 * 统一管理天狼中使用到的缓存数据的存储和获取。其中的操作含存取操作；
 */
public class CacheManager {

	public static final String CACHE_PACKAGE_NAME = "com.telnenor.aladdin";

	public static final String LOCAL_CACHE_TAG = "_wvcrc=";

	private static final String RESOURCE_INFO = "yyz.config";

	private static final String TAG = "CacheManager";

	private int mode;

	private boolean isDownRunning = false;

	private boolean isInit = false;

	private static CacheManager cacheManager;

	private static String DEFAULT_FILE_CACHE_DIR = "mgb-cache";

	private static final int DEFAULT_CACHE_CAPACITY = 0x96;

	private static final int DEFAULT_IMAGE_CACHE_CAPACITY = 200;

	private static final String WEBCACHE_FOLDER = "wvcache";

	private static final String IMAGE_CACHE_FOLDER = "wvimage";

	public static Context mApplicationContext;

	private static MGBDiskCacheProvider cacheProvider;

	public static String cacheUrl = "";

	public static String landingUrl = "";

	public static String cacheContent = "";

	public static boolean isPreLoad = false;

	public static boolean isCached = true;

	public static String pageId = "";

	public static String refPid = "";

	public static boolean sendH5PingBack = false;

	public static final String CACHE_DIR_NAME = "aladdincachedir";

	/**
	 * 获得CacheManager的单例
	 * 
	 * @return CacheManager的单例
	 */
	public synchronized static CacheManager getInstance() {
		// The provider is created together with the first instance; if that creation throws, the
		// null check below retries it on each later call.
		if (cacheManager == null) {
			cacheManager = new CacheManager();
			try {
				cacheProvider = MGBDiskCacheProvider.createLru(
						MGBImageLoaderFactory.DISK_CACHE_SIZE,
						MGBImageLoaderFactory.DISK_CACHE_FILE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (cacheProvider == null) {
			try {
				cacheProvider = MGBDiskCacheProvider.createLru(
						MGBImageLoaderFactory.DISK_CACHE_SIZE,
						MGBImageLoaderFactory.DISK_CACHE_FILE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cacheManager;
	}

	/**
	 * 初始化一个单例的缓存服务
	 */
	private CacheManager() {
	}

	/**
	 * 从缓存中读取数据
	 * 
	 * @param token
	 *            在缓存中存储的Key
	 * @return 返回的结果信息
	 */
	public WebViewFileInfo getFromCache(String token) {
		CachedImage cachedImage = null;
		String url = token;
		if (CachedImage.isImageUrl(token)) {
			cachedImage = CachedImage.getCachedImageFromUrl(token);
			// Image lookups use the base URL, so all variants of one image share a single entry,
			// which must have been written under that base URL.
			token = cachedImage.baseUrl;
		}
		// A window of -1 means the entry is never marked expired here.
		CacheResultInfo cacheReuslt = getCache(token, -1);
		if (null == cacheReuslt || null == cacheReuslt.obj
				|| cacheReuslt.isExpired) {
			return null;
		}
		WebViewFileInfo wbFileinfo = (WebViewFileInfo) cacheReuslt.obj;
		if (wbFileinfo == null) {
			return null;
		}
		if (!CachedImage.isImageUrl(url)) { //符合缓存条件，从缓存中读取
			return wbFileinfo;
		}

		if (wbFileinfo.cachedImage != null) {
			// A cached image is served only when the request is not larger. A request of
			// "_100x100" against a cached "_200x200" compares heights 100 and 200, gives -1 and
			// returns the entry. A request without a size against a sized entry gives 1 and
			// misses.
			if (cachedImage.compareTo(wbFileinfo.cachedImage) <= 0) {
				return wbFileinfo;
			}
		}
		return null;
	}

	/**
	 * 从缓存中读取数据
	 * 
	 * @param token
	 *            在缓存中存储的Key
	 * @param duringTime
	 *            数据是否过期的参考时间,-1表示永久不过期
	 * @return 返回的结果信息
	 */
	@SuppressWarnings("resource")
	public CacheResultInfo getCache(String token, long duringTime) {
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		// writeCache hashes its key the same way, so a token written there is found here.
		token = ImageUtil.MD5(token);
		if (cacheProvider == null) {
			return null;
		}
        FileInputStream fifs = cacheProvider.getInputStream(token);
        CacheResultInfo cacheResult = null;
        // A null stream is a miss and makes the method return null rather than an empty result.
        if (fifs != null) {
        	//Disk Cache缓存
			AliLog.LogD("MGBImageProvider Disk Cache hit", "");
            int byteLen = 0;
            try {
				byteLen = fifs.available();
			} catch (IOException e) {
				e.printStackTrace();
			}
            byte[] cacheBytes = new byte[byteLen];
            try {
				fifs.read(cacheBytes);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					fifs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    		CacheInfo cachedInfo = convertByteToCacheInfo(cacheBytes);
    		// Empty or unreadable bytes deserialize to null and are reported as a miss.
    		if (null == cachedInfo) {
    			return null;
    		}
    		cacheResult = new CacheResultInfo();
    		cacheResult.obj = cachedInfo.obj;
    		// Expiry is checked only for a positive window and a recorded store time. With
    		// storeTime 1000, a window of 500 and now 1600, 1500 < 1600 marks the result expired,
    		// while obj is still set.
    		if (duringTime > 0 && 0 != cachedInfo.storeTime) {
    			long now = TimeStampUtil.getInstance().getCurrentTime();
    			if (cachedInfo.storeTime + duringTime < now) {//数据已经过期
    				cacheResult.isExpired = true;
    			}
    		}
        }
        return cacheResult;
	}

	/**
	 * 写入缓存结果
	 * 
	 * @param key
	 * @param obj
	 * @return
	 */
	public boolean writeCache(String key, Object obj) {
		CacheInfo cacheInfo = new CacheInfo();
		cacheInfo.storeTime = TimeStampUtil.getInstance().getCurrentTime();
		cacheInfo.obj = obj;
		byte[] cacheBytes = convertObjToByteArray(cacheInfo);
	    key = ImageUtil.MD5(key);
	    // 存入磁盘
	    boolean bOK = false;
		if (cacheProvider != null) {
			bOK = cacheProvider.write(key, cacheBytes);
		}
	    return bOK;
	}

	public void flushDiskCacheAsync() {
		if (cacheProvider != null) {
			cacheProvider.flushDiskCacheAsync();
		}
	}

	/**
	 * 写入缓存结果
	 * 
	 * @param url
	 * @param content
	 * @return
	 */
	public boolean writeTocache(String url, String content) {
		// This writes to MultiNBCache under the package name, not to the disk provider, so
		// getCache never sees it; getBytes uses the platform default charset.
		return MultiNBCache.write(CACHE_PACKAGE_NAME, url, content.getBytes(),
				true, -1);
	}

	/**
	 * Returns null when serialization throws, for example NotSerializableException when the object
	 * or one of its fields is not Serializable.
	 */
	private byte[] convertObjToByteArray(Object obj) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		byte[] cacheBytes = null;
		try {

			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);

			cacheBytes = baos.toByteArray();
			oos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheBytes;
	}

	private CacheInfo convertByteToCacheInfo(byte[] cacheBytes) {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new ByteArrayInputStream(cacheBytes));
		} catch (IOException e) {
			e.printStackTrace();
		}

		Object obj = null;
		try {
			if (null == ois) {
				return null;
			}
			obj = ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != ois) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The cast requires the entry to have been written by writeCache as a CacheInfo; a null
		// read result stays null.
		return (CacheInfo) obj;
	}

	// 下载静态资源
	public void downloadResource(final String key,
			final WebViewFileInfo fileInfo, final String url) {
		// The download runs on the shared thread pool, so this method returns before it finishes.
		SPDYDownloader downloader = new SPDYDownloader(key, url, null);
		WVThreadPool.getInstance().execute(downloader);
	}

}
