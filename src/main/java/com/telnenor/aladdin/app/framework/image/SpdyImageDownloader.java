/*
 * Downloads an image with the DegradableNetwork client and writes it to the given stream as a
 * serialized cache record instead of raw bytes. downloadToStream checks connectivity, sends the
 * request synchronously and accepts status 200 or 304 only with a non-empty body. It then packs
 * the bytes, the CachedImage derived from the URL and a store timestamp into a CacheInfo and
 * serializes it through CacheUtil. Failed checks and write errors return false.
 */
package com.telnenor.aladdin.app.framework.image;

import android.os.Build;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.framework.cache.CacheInfo;
import com.telnenor.aladdin.app.framework.cache.CacheUtil;
import com.telnenor.aladdin.app.framework.cache.CachedImage;
import com.telnenor.aladdin.app.framework.cache.TimeStampUtil;
import com.telnenor.aladdin.app.framework.cache.WebViewFileInfo;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.NetWorkUtil;

import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageDownloader;
import in.srain.cube.image.iface.ProgressUpdateHandler;
import in.srain.cube.util.CubeDebug;

import java.io.IOException;
import java.io.OutputStream;

public class SpdyImageDownloader implements ImageDownloader {
    protected static final String LOG_TAG = CubeDebug.DEBUG_IMAGE_LOG_TAG_PROVIDER;
    private static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * Static, yet each constructor call replaces it with a new client bound to the application
     * context, so downloadToStream uses whichever client was created last.
     */
    private static Network network;

    public SpdyImageDownloader() {
        network = new DegradableNetwork(AladdinApplication.getInstance());
    }

    public static void disableConnectionReuseIfNecessary() {
        // Below Froyo this sets the process-wide http.keepAlive property, so the platform HTTP
        // stack stops reusing connections; on newer versions it does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    @Override
    public boolean downloadToStream(ImageTask imageTask, String urlString, OutputStream outputStream,
                                    ProgressUpdateHandler progressUpdateHandler) {
        if (!NetWorkUtil.isNetworkAvailable(AladdinApplication.getInstance())) {
            return false;
        }
        disableConnectionReuseIfNecessary();
        Request request = new RequestImpl(urlString);
        long currentTime = System.currentTimeMillis();
        // Blocks the calling thread until the response arrives.
        Response respone = network.syncSend(request, null);

        int httpCode = respone.getStatusCode();
        // A 304 passes this check but still fails below when it carries no body.
        if (httpCode != 200 && httpCode != 304) {
            AliLog.LogD("downloadToStream download fail httpCode:", "" + httpCode + "  " + (System.currentTimeMillis() - currentTime) + " " + urlString);
            return false;
        }
        byte[] data = respone.getBytedata();
        if (data == null || data.length == 0) {
            AliLog.LogD("downloadToStream download fail data: ", "data = null " + (System.currentTimeMillis() - currentTime) + " " + urlString);
            return false;
        }
        // Wrap the image bytes in a serialized cache entry before writing them out
        WebViewFileInfo webViewFileInfo = new WebViewFileInfo();
        webViewFileInfo.data = data;
        CachedImage cachedImage = CachedImage.getCachedImageFromUrl(urlString);
        webViewFileInfo.cachedImage = cachedImage;

        CacheInfo cacheInfo = new CacheInfo();
        cacheInfo.obj = webViewFileInfo;
        cacheInfo.storeTime = TimeStampUtil.getInstance().getCurrentTime();

        // The stream receives these serialized bytes, so a reader of the written data gets the
        // serialized CacheInfo rather than the image bytes alone.
        byte[] cachedData = CacheUtil.convertObjToByteArray(cacheInfo);
        try {

            outputStream.write(cachedData);
            outputStream.flush();
            long endTime = System.currentTimeMillis();
            AliLog.LogD("downloadToStream download success: ", "" + (endTime - currentTime) + "  " + urlString);
            return true;
        } catch (IOException e) {
            // A write error is only printed: any bytes already written stay in the stream, and the
            // caller gets false.
            e.printStackTrace();
        }
        return false;

    }
}
