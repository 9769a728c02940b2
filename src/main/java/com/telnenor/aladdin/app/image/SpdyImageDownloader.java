/*
 * Downloads an image URL with a blocking request and writes to the output stream not the raw image
 * bytes but a serialized CacheInfo that wraps the bytes, the CachedImage derived from the URL and
 * a store timestamp. The network client lives in a static field that each constructor call
 * replaces, so downloadToStream needs an instance to have been constructed first. It returns true
 * only after the serialized record is written and flushed.
 */
package com.telnenor.aladdin.app.image;

import android.os.Build;

import anetwork.channel.Network;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.cache.CacheInfo;
import com.telnenor.aladdin.app.cache.CacheUtil;
import com.telnenor.aladdin.app.cache.CachedImage;
import com.telnenor.aladdin.app.cache.TimeStampUtil;
import com.telnenor.aladdin.app.cache.WebViewFileInfo;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.NetWorkUtil;

import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageDownloader;
import in.srain.cube.image.iface.ProgressUpdateHandler;
import in.srain.cube.util.CubeDebug;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class SpdyImageDownloader implements ImageDownloader {

    protected static final String LOG_TAG = CubeDebug.DEBUG_IMAGE_LOG_TAG_PROVIDER;
    private static final int IO_BUFFER_SIZE = 8 * 1024;

    /**
     * Shared by every instance; the most recent constructor call decides which client all
     * downloads use.
     */
    private static Network          network;
    public SpdyImageDownloader(){
        network = new DegradableNetwork(AladdinApplication.appContext);
    }
    /**
     * Workaround for bug pre-Froyo.
     */
    public static void disableConnectionReuseIfNecessary() {
        // Work around pre-Froyo bugs in HTTP connection reuse.
        // Only takes effect below Froyo; on later versions the keep-alive property is left as it
        // is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    @Override
    public boolean downloadToStream(ImageTask imageTask, String urlString, OutputStream outputStream,
                                    ProgressUpdateHandler progressUpdateHandler) {
        // Stays false on every path except the successful write, which returns true directly.
        boolean result = false;
        // Without connectivity no request is made and the download reports failure.
        if(!NetWorkUtil.isNetworkAvailable(AladdinApplication.appContext)){
            return result;
        }
        disableConnectionReuseIfNecessary();
        RequestImpl request = new RequestImpl(urlString);

        long outStime = System.currentTimeMillis();
        // Blocks the calling thread until the response arrives.
        Response response = network.syncSend(request, null);
        int httpstatus = response.getStatusCode();
        // A 304 is accepted like a 200, but it still needs a non-empty body below to count as a
        // success.
        if (httpstatus != HttpURLConnection.HTTP_OK && httpstatus != HttpURLConnection.HTTP_NOT_MODIFIED) {
            AliLog.LogD("downloadToStream download fail httpCode:", httpstatus + "  " + (System.currentTimeMillis() - outStime) + " " +
                    "" + urlString);
        }else{
            byte[] data = response.getBytedata();
            // A null or zero-length body is logged and yields false, so nothing is written to the
            // stream.
            if(data != null && data.length != 0){
                WebViewFileInfo webViewFileInfo = new WebViewFileInfo();
                webViewFileInfo.data = data;
                webViewFileInfo.cachedImage = CachedImage.getCachedImageFromUrl(urlString);
                CacheInfo  cacheInfo = new CacheInfo();
                cacheInfo.obj = webViewFileInfo;
                cacheInfo.storeTime = TimeStampUtil.getInstance().getCurrentTime();
                // Callers reading the stream get this serialized CacheInfo, so they must
                // deserialize it rather than decode it as an image.
                byte[] outData = CacheUtil.convertObjToByteArray(cacheInfo);
                try {
                    outputStream.write(outData);
                    outputStream.flush();
                    long stime = System.currentTimeMillis();
                    AliLog.LogD("downloadToStream download success: ", "" + (stime - outStime) + "  " + urlString);
                    return true;
                } catch (IOException e) {
                    // A write failure is only printed; control falls through and returns false.
                    e.printStackTrace();
                }
            }else {
                AliLog.LogD("downloadToStream download fail data: ", "data = null " + (System.currentTimeMillis() - outStime) + " " +
                        "" + urlString);
            }


        }
        return result;
    }



}
