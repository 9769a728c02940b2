/*
 * Supplies bitmaps to the image loader from a memory cache and a disk cache, downloading when the
 * disk copy is missing or out of date. fetchBitmapData derives a disk key from the resizer's
 * remote URL and tries that key, then any reuse-size keys. It unwraps the stored entry, which is
 * either a CacheInfo holding a WebViewFileInfo or a bare WebViewFileInfo, and decodes the local
 * bytes only when the server's CachedImage does not compare greater than the cached one; otherwise
 * it downloads under the same key and decodes that. Decoding uses two-pass helpers that read the
 * bounds first so the resizer can choose inSampleSize, and the other overrides delegate to the two
 * caches given at construction.
 */
package com.telnenor.aladdin.app.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.telnenor.aladdin.app.cache.CacheInfo;
import com.telnenor.aladdin.app.cache.CacheUtil;
import com.telnenor.aladdin.app.cache.CachedImage;
import com.telnenor.aladdin.app.cache.TimeStampUtil;
import com.telnenor.aladdin.app.cache.WebViewFileInfo;
import com.telnenor.aladdin.app.utils.AliLog;

import in.srain.cube.image.ImageDiskCacheProvider;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageProvider;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.drawable.RecyclingBitmapDrawable;
import in.srain.cube.image.iface.ImageMemoryCache;
import in.srain.cube.image.iface.ImageReSizer;
import in.srain.cube.util.CLog;
import in.srain.cube.util.CubeDebug;
import in.srain.cube.util.Version;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MGBImageProvider extends ImageProvider {

    protected static final boolean DEBUG = CubeDebug.DEBUG_IMAGE;
    protected static final String TAG = CubeDebug.DEBUG_IMAGE_LOG_TAG_PROVIDER;

    /**
     * Debug log formats; each takes the task as its first argument and is only formatted when
     * DEBUG is on.
     */
    private static final String MSG_FETCH_BEGIN = "%s fetchBitmapData";
    private static final String MSG_FETCH_BEGIN_IDENTITY_KEY = "%s identityKey: %s";
    private static final String MSG_FETCH_BEGIN_FILE_CACHE_KEY = "%s fileCacheKey: %s";
    private static final String MSG_FETCH_BEGIN_ORIGIN_URL = "%s originUrl: %s";
    private static final String MSG_FETCH_BEGIN_IDENTITY_URL = "%s identityUrl: %s";
    private static final String MSG_FETCH_HIT_DISK_CACHE = "%s Disk Cache hit";
    private static final String MSG_FETCH_TRY_REUSE = "%s Disk Cache not hit. Try to reuse";
    private static final String MSG_FETCH_REUSE_FAIL = "%s reuse fail: %s, %s";
    private static final String MSG_FETCH_REUSE_SUCCESS = "%s reuse size: %s";
    private static final String MSG_FETCH_DOWNLOAD = "%s downloading: %s";
    private static final String MSG_DECODE = "%s decode: %sx%s inSampleSize:%s";
    /**
     * These are the same caches handed to the superclass, and either may be null. Most members
     * check for null, but cancelTask and the two memory-size getters assume the cache they use is
     * set.
     */
    private ImageMemoryCache mMemoryCache;
    private ImageDiskCacheProvider mDiskCacheProvider;

    public MGBImageProvider(Context context, ImageMemoryCache memCache, ImageDiskCacheProvider diskCache) {
        super(context, memCache, diskCache);
        mMemoryCache = memCache;
        mDiskCacheProvider = diskCache;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, allocates no pixels and only
     * fills outWidth and outHeight, which are stored on the task. The resizer reads them back from
     * the task to compute inSampleSize, so setBitmapOriginSize must run before getInSampleSize.
     * The second pass then decodes the scaled bitmap.
     */
    private Bitmap decodeSampledBitmapFromData(byte[] data, ImageTask imageTask, ImageReSizer imageResizer) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        imageTask.setBitmapOriginSize(options.outWidth, options.outHeight);

        options.inSampleSize = imageResizer.getInSampleSize(imageTask);
        options.inJustDecodeBounds = false;

        if (DEBUG) {
            Log.d(TAG, String.format(MSG_DECODE, imageTask, imageTask.getBitmapOriginSize().x, imageTask.getBitmapOriginSize().y, options.inSampleSize));
        }

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }


    /**
     * Same two-pass decode as the byte-array version, reading from a file descriptor.
     */
    private Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, ImageTask imageTask, ImageReSizer imageResizer) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        imageTask.setBitmapOriginSize(options.outWidth, options.outHeight);

        options.inSampleSize = imageResizer.getInSampleSize(imageTask);
        options.inJustDecodeBounds = false;

        if (DEBUG) {
            Log.d(TAG, String.format(MSG_DECODE, imageTask, imageTask.getBitmapOriginSize().x, imageTask.getBitmapOriginSize().y,
                    options.inSampleSize));
        }

        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * Same two-pass decode, reading from a stream.
     */
    private Bitmap decodeSampledBitmapFromInputStream(InputStream input, ImageTask imageTask, ImageReSizer imageResizer) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(input, null, options);
        imageTask.setBitmapOriginSize(options.outWidth, options.outHeight);

        options.inSampleSize = imageResizer.getInSampleSize(imageTask);
        options.inJustDecodeBounds = false;

        if (DEBUG) {
            Log.d(TAG, String.format(MSG_DECODE, imageTask, imageTask.getBitmapOriginSize().x, imageTask.getBitmapOriginSize().y, options.inSampleSize));
        }

        return BitmapFactory.decodeStream(input, null, options);
    }

    /**
     * Ignores null and prints rather than rethrows an IOException, so it can be called from
     * finally blocks without masking the result.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One day in milliseconds: 1000*60*60*24 = 86,400,000, which fits in an int. Disk entries
     * whose origin URL contains "avatar" expire after this long.
     */
    private static final int AVATAR_DURING_TIME = 1000*60*60*24;

    /**
     * 计算图片大小
     */
    @TargetApi(19)
    public static long getBitmapSize(BitmapDrawable value) {

        if (value == null) {
            return 0;
        } else {
            // Uses the most exact size each platform offers: allocation size from KitKat (this can
            // exceed the pixel data of a reused bitmap), then getByteCount from Honeycomb MR1,
            // else rowBytes times height, e.g. 400 bytes per row * 300 rows = 120,000.
            Bitmap bitmap = value.getBitmap();
            //4.4以上使用 bitmap.getAllocationByteCount()
            if (Version.hasKitKat()) {
                return bitmap.getAllocationByteCount();
            }
            //Android 3.1以上设用bitmap.getByteCount()这个函数获得byte size.
            if (Version.hasHoneycombMR1()) {
                return bitmap.getByteCount();
            }

            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * ARGB_8888 gives 4, RGB_565 and ARGB_4444 give 2, and ALPHA_8, any other config and null all
     * fall to 1.
     */
    private static int getBytesPerPixel(Bitmap.Config config) {

        int bytesPerPixel = 2;
        if (config == Bitmap.Config.ARGB_8888) {
            bytesPerPixel = 4;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        } else {
            bytesPerPixel = 1;
        }
        return bytesPerPixel;
    }


    // 存入memo cache
    @Override
    public void addBitmapToMemCache(String key, BitmapDrawable value) {

        // The value is stored only when the key and value are non-null, the platform is Honeycomb
        // or later, and a memory cache exists; otherwise the call does nothing.
        if (key != null && value != null && Version.hasHoneycomb() && mMemoryCache != null) {
            mMemoryCache.set(key, value);
        }
    }

    /**
     * Needs a disk cache provider, since it is not checked for null here.
     */
    @Override
    public void cancelTask(ImageTask imageTask) {

        // File cache should abort all of the edit on the same file cache key
        mDiskCacheProvider.getDiskCache().abortEdit(imageTask.getFileCacheKey());
    }

    /**
     * Clear the cached data saved on disk, this will clear all of the disk cache
     */
    @Override
    public void clearDiskCache() {

        if (mDiskCacheProvider != null) {
            // TODO make this asyn
            try {
                // An IOException while clearing is swallowed and not reported to the caller.
                mDiskCacheProvider.getDiskCache().clear();
            } catch (IOException e) {
            }

        }
    }

    @Override
    public void clearMemoryCache() {

        if (mMemoryCache != null) {
            mMemoryCache.clear();
        }
    }

    @Override
    public BitmapDrawable createBitmapDrawable(Resources res, Bitmap bitmap) {

        // A null bitmap yields null. From Honeycomb a plain BitmapDrawable is returned; older
        // versions get a RecyclingBitmapDrawable.
        if (bitmap == null) {
            return null;
        } else {
            if (bitmap != null && Version.hasHoneycomb()) {
                return new BitmapDrawable(res, bitmap);
            } else {
                @SuppressWarnings("deprecation")
                BitmapDrawable drawable = bitmap != null ? new RecyclingBitmapDrawable(res, bitmap) : null;
                return drawable;
            }
        }
    }

    /**
     * 这是主要的逻辑，就是BG图片本地在缓存策略。
     */
    @Override
    public Bitmap fetchBitmapData(ImageLoader loader, ImageTask imageTask, ImageReSizer imageReSizer) {
        // Stays null and is returned as is when there is no disk cache provider, so nothing is
        // fetched without one.
        Bitmap bitmap = null;

        if (mDiskCacheProvider != null) {
            FileInputStream diskCacheStream = null;
            ImageReuseInfo imageReuseInfo = imageTask.getRequest().getImageReuseInfo();
            if (DEBUG) {
                Log.d(TAG, String.format(MSG_FETCH_BEGIN, imageTask));
                Log.d(TAG, String.format(MSG_FETCH_BEGIN_IDENTITY_KEY, imageTask, imageTask.getIdentityKey()));
                Log.d(TAG, String.format(MSG_FETCH_BEGIN_FILE_CACHE_KEY, imageTask, ""));
                Log.d(TAG, String.format(MSG_FETCH_BEGIN_ORIGIN_URL, imageTask, imageTask.getOriginUrl()));
                Log.d(TAG, String.format(MSG_FETCH_BEGIN_IDENTITY_URL, imageTask, imageTask.getIdentityUrl()));
            }

            // remote url
            String remoteURL = imageReSizer.getRemoteUrl(imageTask);
            // 主要是想判断两者的图片版本
            CachedImage cachedImageServer = CachedImage.getCachedImageFromUrl(remoteURL);
            // original URL
            String originRemoteURL = cachedImageServer.oringalUrl;
            //使用的 baseURL 生成的key
            String fileCacheKey = ImageUtil.MD5(TextUtils.isEmpty(cachedImageServer.baseUrl) ?cachedImageServer.oringalUrl:cachedImageServer.baseUrl);

            // The disk key is the MD5 of the parsed baseUrl, or of the original URL when baseUrl
            // is empty. Requests whose URLs share a baseUrl therefore share one file, and the
            // download below writes under this same key.
            Log.d("fileCacheKey",cachedImageServer.baseUrl+":"+fileCacheKey);

            // has file cache?
            diskCacheStream = mDiskCacheProvider.getInputStream(fileCacheKey);
            // try to reuse?
            if (diskCacheStream == null && imageReuseInfo != null && imageReuseInfo.getReuseSizeList() != null
                    && imageReuseInfo.getReuseSizeList().length > 0) {
                if (DEBUG) {
                    Log.d(TAG, String.format(MSG_FETCH_TRY_REUSE, imageTask));
                }
                // Reuse keys come from the task's own key scheme rather than the MD5 above. They
                // are tried in list order, and the first that opens a stream wins.
                String[] reuseSizeList = imageReuseInfo.getReuseSizeList();
                for (int i = 0; i < reuseSizeList.length; i++) {
                    String reuseFileCacheKey = reuseSizeList[i];
                    String reuseCacheKey = imageTask.generateFileCacheKeyForReuse(reuseFileCacheKey);
                    diskCacheStream = mDiskCacheProvider.getInputStream(reuseCacheKey);
                    if (diskCacheStream != null) {
                        if (DEBUG) {
                            Log.d(TAG, String.format(MSG_FETCH_REUSE_SUCCESS, imageTask, reuseFileCacheKey));
                        }
                        break;
                    } else {
                        if (DEBUG) {
                            Log.d(TAG, String.format(MSG_FETCH_REUSE_FAIL, imageTask, reuseFileCacheKey, reuseCacheKey));
                        }
                    }
                }
            }
            // Local cache
            if (diskCacheStream != null) {
                AliLog.LogD("MGBImageProvider Disk Cache hit", imageTask + "");

                // The whole entry is read into one buffer sized by available(). If available()
                // throws, the length stays 0 and the buffer is empty. The stream is closed in
                // finally either way.
                int cacheLength = 0;
                try {
                    cacheLength = diskCacheStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte buffer[] = new byte[cacheLength];
                try {
                    diskCacheStream.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(diskCacheStream);
                }

                // A CacheInfo carries a store time and the WebViewFileInfo in obj, while a bare
                // WebViewFileInfo is used directly. Any other object leaves webViewFileInfo null,
                // so the local bytes are not used.
                Object object = CacheUtil.convertByteToCacheInfo(buffer);
                WebViewFileInfo webViewFileInfo = null;
                if(object instanceof CacheInfo){
                    CacheInfo cacheInfo = (CacheInfo)object;
                    if (originRemoteURL.contains("avatar")) {//对头像做特殊处理
                        long curTime = TimeStampUtil.getInstance().getCurrentTime();
                        long storeTime = cacheInfo.storeTime;
                        // Example: if stored at T, then once T + 86,400,000 is below the current
                        // time the entry is treated as expired and a download follows. At exactly
                        // one day old it is still used.
                        if (storeTime + AVATAR_DURING_TIME < curTime) {//超过了1天，就算过期了
                            webViewFileInfo = null;
                        } else {
                            webViewFileInfo = (WebViewFileInfo)cacheInfo.obj;
                        }
                    } else {
                        webViewFileInfo = (WebViewFileInfo)cacheInfo.obj;
                    }
                }else if(object instanceof  WebViewFileInfo){
                    webViewFileInfo = (WebViewFileInfo)object;
                }
                //包含两种情况 一种是通过缓存命中形式 一种是通过直接命中形式
                if(webViewFileInfo!=null){
                    // Swaps the serialized entry bytes for the image bytes held inside it.
                    buffer = webViewFileInfo.data;
                }

                // important! The local image maybe no longer used.
                //cacheInfo是不是空 和 cache中是否有相应的image 共同决定是否使用本地缓存
                if(buffer !=null && webViewFileInfo!=null && webViewFileInfo.cachedImage != null
                        && cachedImageServer.compareTo(webViewFileInfo.cachedImage)<=0 ){// 服务器端的没有本地的比较新 使用本地的
                    // use local file cache
                    bitmap = decodeSampledBitmapFromData(buffer, imageTask, imageReSizer);
                    // The local copy is used only if it decodes; a null result falls through to
                    // downloading.
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
                // Cleared so the download branch runs whenever the local copy was not returned:
                // expired, missing version info, older than the server's, or undecodable.
                diskCacheStream = null;
                // Invalidate ImageTask statistics
                if (imageTask.getStatistics() != null) {
                    imageTask.getStatistics().s2_afterCheckFileCache(diskCacheStream != null);
                }
            }
            // download to local cache
            if (diskCacheStream == null) {
                // The URL is computed the same way as remoteURL above. The result is stored under
                // fileCacheKey, never under a reuse key.
                String url = imageReSizer.getRemoteUrl(imageTask);
                if (DEBUG) {
                    Log.d(TAG, String.format(MSG_FETCH_DOWNLOAD, imageTask, url));
                }

                diskCacheStream = mDiskCacheProvider.downloadAndGetInputStream(loader.getImageDownloader(), imageTask, fileCacheKey, url);

                // Update ImageTask statistics
                if (imageTask.getStatistics() != null) {
                    imageTask.getStatistics().s3_afterDownload();
                }

                // download fail
                if (diskCacheStream == null) {
                    // Error 1 marks a failed download; error 2 below marks data that would not
                    // decode.
                    imageTask.setError(1);
                    CLog.e(TAG, "%s download fail: %s %s", imageTask, fileCacheKey, url);
                }
            }

            if (diskCacheStream != null) {
                try {
                    // Unlike the disk-hit path, no expiry or version check applies to freshly
                    // downloaded data.
                    int cacheLength = diskCacheStream.available();
                    byte[] buffer = new byte[cacheLength];
                    diskCacheStream.read(buffer);
                    // 下载的数据同样是缓存对象，需要取出其中的图片数据
                    Object object = CacheUtil.convertByteToCacheInfo(buffer);
                    WebViewFileInfo webViewFileInfo = null;
                    if (object instanceof WebViewFileInfo) {
                        webViewFileInfo = (WebViewFileInfo) object;
                    } else if (object instanceof CacheInfo) {
                        webViewFileInfo = (WebViewFileInfo) ((CacheInfo) object).obj;
                    }
                    if (webViewFileInfo != null) {
                        buffer = webViewFileInfo.data;
                    }
                    // When the entry was not a wrapper, the raw buffer itself is decoded as image
                    // bytes. A wrapper with null data leaves buffer null and ends in error 2.
                    if (buffer != null) {
                        bitmap = decodeSampledBitmapFromData(buffer, imageTask, imageReSizer);
                    }
                    if (bitmap == null) {
                        imageTask.setError(2);
                        CLog.e(TAG, "%s decode bitmap fail, bad format. %s, %s", imageTask, fileCacheKey, imageReSizer.getRemoteUrl(imageTask));
                    }
                } catch (IOException e) {
                    // IMPORTANT! maybe OOM
                    CLog.e(TAG, "%s decode bitmap fail, may be out of memory. %s, %s", imageTask, fileCacheKey, imageReSizer
                            .getRemoteUrl(imageTask));
                    e.printStackTrace();
                } finally {
                    // Closed whether decoding succeeded or threw.
                    closeQuietly(diskCacheStream);
                }
            } else {
                // Reached only after a failed download, which has already set error 1.
                CLog.e(TAG, "%s fetch bitmap fail. %s, %s", imageTask, fileCacheKey, imageReSizer.getRemoteUrl(imageTask));
            }

        }
        // Null when there is no disk provider or when the download or the decode failed.
        return bitmap;
    }

    @Override
    public void flushFileCache() {


        if (mDiskCacheProvider != null) {
            // Delegates to the provider's asynchronous flush and does nothing without a disk
            // cache.
            mDiskCacheProvider.flushDiskCacheAsync();
        }
    }

    @Override
    public BitmapDrawable getBitmapFromMemCache(ImageTask imageTask) {


        // Memory lookups use the task's identity key, while disk entries use the MD5 of the base
        // URL, so the two caches are keyed differently.
        return mMemoryCache != null ? mMemoryCache.get(imageTask.getIdentityKey()) : null;
    }

    @Override
    public long getFileCacheMaxSpace() {

        // Without a disk cache these getters report 0 capacity, a null path and 0 used space.
        return mDiskCacheProvider != null ? mDiskCacheProvider.getDiskCache().getCapacity() : 0;
    }

    @Override
    public String getFileCachePath() {

        return mDiskCacheProvider != null ? mDiskCacheProvider.getDiskCache().getDirectory().getAbsolutePath() : null;
    }

    @Override
    public long getFileCacheUsedSpace() {

        return mDiskCacheProvider != null ? mDiskCacheProvider.getDiskCache().getSize() : 0;
    }

    @Override
    public long getMemoryCacheMaxSpace() {

        // Requires a memory cache, as does the used-space getter below.
        return mMemoryCache.getMaxSize();
    }

    @Override
    public long getMemoryCacheUsedSpace() {

        return mMemoryCache.getUsedSpace();
    }

}
