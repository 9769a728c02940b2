/*
 * Stores serialized objects in an LRU disk cache keyed by the MD5 of a url and reads them back
 * with an optional age check. writeCache wraps an object in a CacheInfo stamped with the current
 * time, serializes it and writes it. getCache reads the file back, deserializes it and marks it
 * expired when it is older than the given limit. getFromCache builds on getCache for web view
 * files and accepts a stored image only if it ranks at least as high as the requested one.
 * getInstance must be called first, since it creates the shared disk provider.
 */
package com.telnenor.aladdin.app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.telnenor.aladdin.app.image.ImageUtil;
import com.telnenor.aladdin.app.image.MGBImageLoaderFactory;
import com.telnenor.aladdin.app.utils.AliLog;
import com.taobao.nbcache.MultiNBCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheManager {
    private static final String TAG = "CacheManager";

    private static CacheManager cacheManager;
    private static MGBDiskCacheProvider cacheProvider;
    private static final int DEFAULT_CACHE_CAPACITY = 150;
    private static final int DEFAULT_IMAGE_CACHE_CAPACITY = 200;
    private static final String WEBCACHE_FOLDER = "wvcache";
    private static final String RESOURCE_INFO = "yyz.config";
    private static final String IMAGE_CACHE_FOLDER = "wvimage";

    public static final String LOCAL_CACHE_TAG = "_wvcrc=";
    private static String DEFAULT_FILE_CACHE_DIR = "mgb-cache";
    public static final String CACHE_DIR_NAME = "aladdincachedir";
    public static Context mApplicationContext;

    public static final String CACHE_PACKAGE_NAME = "com.telnenor.aladdin";

    public static String cacheUrl = "";
    public static String landingUrl = "";
    public static String cacheContent = "";
    public static boolean isPreLoad = false;
    public static boolean isCached = true;  //false: 未命中缓存   true: 命中缓存

    public static String pageId = "";
    public static String refPid = "";

    public static boolean sendH5PingBack = false;

    private boolean isDownRunning = false;
    private int mode;
    private boolean isInit = false;

    private CacheManager() {
    }

    /**
     * For image urls the lookup key is the base url without the size and quality parts, so all
     * sizes of one image share a single entry.
     */
    public WebViewFileInfo getFromCache(String url) {
        String baseUrl = url;
        CachedImage cachedImage = null;
        if (CachedImage.isImageUrl(url)) {
            cachedImage = CachedImage.getCachedImageFromUrl(url);
            baseUrl = cachedImage.baseUrl;
        }

        // A cacheTime of -1 disables the age check, so entries read here are never marked expired.
        CacheResultInfo resultInfo = getCache(baseUrl, -1);
        if (resultInfo != null && resultInfo.obj != null && !resultInfo.isExpired) {
            WebViewFileInfo fileInfo = (WebViewFileInfo)resultInfo.obj;
            if (fileInfo != null) {
                if (!CachedImage.isImageUrl(url)) {
                    return fileInfo;
                } else {
                    // This serves the cached image only if the requested one ranks no higher. For
                    // example, requesting _200x200 when _400x400 is stored gives -1 and a hit;
                    // requesting a larger size gives 1 and a miss.
                    if (fileInfo.cachedImage != null && cachedImage.compareTo(fileInfo.cachedImage) <= 0) {
                        return fileInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Synchronized lazy singleton. While the provider is still null, for example after a failed
     * first attempt, creating it is retried on every call.
     */
    public static synchronized CacheManager getInstance() {
        if(cacheManager == null) {
            cacheManager = new CacheManager();
            try {
                cacheProvider = MGBDiskCacheProvider.createLru(MGBImageLoaderFactory.DISK_CACHE_SIZE,
                        MGBImageLoaderFactory.DISK_CACHE_FILE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cacheProvider == null) {
            try {
                cacheProvider = MGBDiskCacheProvider.createLru(MGBImageLoaderFactory.DISK_CACHE_SIZE,
                        MGBImageLoaderFactory.DISK_CACHE_FILE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cacheManager;
    }

    public void flushDiskCacheAsync() {
        if (cacheProvider != null) {
            cacheProvider.flushDiskCacheAsync();
        }
    }

    /**
     * Uses Java serialization and returns null if writing throws, for example when obj references
     * a field that is not Serializable.
     */
    private byte[] convertObjToByteArray(Object obj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream ostream = null;
        byte[] data = null;
        try {
            ostream = new ObjectOutputStream(bos);
            ostream.writeObject(obj);
            data = bos.toByteArray();
            ostream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                bos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return data;

    }

    /**
     * Inverse of convertObjToByteArray; returns null when the stream cannot be read or a class in
     * it cannot be loaded.
     */
    private CacheInfo convertByteToCacheInfo(byte[] data) {
        ObjectInputStream ostream = null;
        CacheInfo cacheinfo = null;
        try {
            ostream = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                cacheinfo = (CacheInfo)ostream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ostream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheinfo;

    }

    /**
     * Hashing the key with MD5 maps any url to a fixed-length file name. Returns false if the disk
     * provider was never created.
     */
    public boolean writeCache(String key, Object obj) {
        boolean bRet = false;
        CacheInfo cacheInfo = new CacheInfo();
        cacheInfo.storeTime = TimeStampUtil.getInstance().getCurrentTime();
        cacheInfo.obj = obj;
        byte[] bytes = convertObjToByteArray(cacheInfo);
        String md5 = ImageUtil.MD5(key);
        if (cacheProvider != null) {
            bRet = cacheProvider.write(md5,bytes);
        }
        return bRet;
    }

    /**
     * cacheTime uses the same unit as TimeStampUtil.getCurrentTime and applies only when it is
     * positive and the entry has a nonzero store time. An expired entry is still returned, with
     * its object set.
     */
    public CacheResultInfo getCache(String url, long cacheTime) {
        CacheResultInfo resultInfo = null;
        if (!TextUtils.isEmpty(url)) {
            String mD5Url = ImageUtil.MD5(url);
            if (cacheProvider != null) {
                FileInputStream fileInputStream = cacheProvider.getInputStream(mD5Url);
                if (fileInputStream != null) {
                    AliLog.LogD("MGBImageProvider Disk Cache hit", "");
                    int bufferSize = 0;
                    try {
                        // The whole file is read in a single read call sized from available().
                        bufferSize = fileInputStream.available();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    byte[] arr = new byte[bufferSize];
                    try {
                        fileInputStream.read(arr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CacheInfo cacheInfo = convertByteToCacheInfo(arr);
                    if (cacheInfo != null) {
                        resultInfo = new CacheResultInfo();
                        resultInfo.obj = cacheInfo.obj;
                        if (cacheTime > 0 && cacheInfo.storeTime != 0) {
                            long currentTimeStamp = TimeStampUtil.getInstance().getCurrentTime();
                            // Example: an entry stored at 1000 and read at 5000 with cacheTime
                            // 3000 gives an age of 4000, which is greater than 3000, so it is
                            // marked expired.
                            if ((currentTimeStamp - cacheInfo.storeTime) > cacheTime) {
                                resultInfo.isExpired = true;
                            }
                        }
                    }
                }
            }
        }
        return resultInfo;
    }

    /**
     * Writes to a separate MultiNBCache store under the app package name, not to the LRU disk
     * provider used by writeCache and getCache.
     */
    public boolean writeTocache(String s, String content) {
        boolean result = MultiNBCache.write(CACHE_PACKAGE_NAME, s, content.getBytes(), true, -1);
        return result;
    }

    /**
     * Queues a SPDYDownloader for url and originUrl on the shared thread pool and returns without
     * waiting for it.
     */
    public void downloadResource(String url, WebViewFileInfo cacheInfo, String originUrl) {
        WVThreadPool.getInstance().execute(new SPDYDownloader(url, originUrl, null));
    }
}
