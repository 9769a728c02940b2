/*
 * Fetches one resource synchronously through the anetwork DegradableNetwork channel and caches a
 * non-empty body via CacheManager as a WebViewFileInfo. WebP images are keyed by the CachedImage
 * base URL and everything else by the full URL. The response status is never consulted; only the
 * body length decides whether anything is cached. The stored LockObject is never used, so no
 * waiter is notified from here. Failures only print a stack trace.
 */
package com.telnenor.aladdin.app.framework.cache;

import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.framework.image.ImageUtil;
import com.telnenor.aladdin.app.utils.AliLog;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class SPDYDownloader implements Runnable {

    String resUrl;
    String pageUrl;
    private LockObject lock;

    public SPDYDownloader(String url, String pageUrl, LockObject lock) {
        resUrl = url;
        this.pageUrl = pageUrl;
        this.lock = lock;
    }

    private static Object slock = new Object();

    public static final String URL = "url";
    public static final String RESPONSE_CODE = "response-code";
    public static final String EXPIRES = "expires";
    public static final String CACHE_CONTROL = "cache-control";
    public static final String CONTENT_TYPE = "content-type";
    public static final String CONTENT_TYPE_UPPER = "Content-Type";
    public static final String CONTENT_LENGTH = "content-length";
    public static final String LAST_MODIFIED = "last-modified";
    public static final String DATE = "date";
    public static final String ETAG = "etag";
    public static final String REDIRECT_LOCATION = "location";
    public static final String SET_COOKIE = "set-cookie";
    // 连接超时时间
    public static final int CONNECTION_TIME_OUT = 15000;
    // 读取数据超时
    public static final int SOCKET_TIME_OUT = 15000;

    @Override
    public void run() {
        try {
            // A null or empty URL makes run return without any request.
            if (!TextUtils.isEmpty(resUrl)) {
                Network network = new DegradableNetwork(AladdinApplication.getInstance());
                Request request = new RequestImpl(URI.create(resUrl));
                // syncSend blocks this pool thread until the response arrives.
                Response respone = network.syncSend(request, null);
                // 保存包头信息
                Map<String, List<String>> headMap = respone.getConnHeadFields();
                String contentType = "";
                // Header names may arrive in either case, so the lowercase key is tried before
                // "Content-Type". Only the first value is used, and contentType stays "" when
                // neither key is present.
                if(null != headMap && headMap.size() > 0) {
                    List<String> contentTypeList = headMap.get(CONTENT_TYPE);
                    if(null == contentTypeList) {
                        contentTypeList = headMap.get(CONTENT_TYPE_UPPER);
                    }
                    if(null != contentTypeList && contentTypeList.size() > 0) {
                        contentType = contentTypeList.get(0);
                    }
                }

                byte[] data = respone.getBytedata();
                // A null or zero-length body leaves the cache untouched.
                if (data != null && data.length != 0) {

                    String fileName = new String(resUrl);
                    WebViewFileInfo webViewFileInfo = new WebViewFileInfo();
                    webViewFileInfo.data = data;
                    webViewFileInfo.encoding = "utf-8";
                    webViewFileInfo.mimeType = contentType;
                    Log.d("webViewFileInfo.mimeType", contentType);
                    // An exact match only; a content type with parameters is cached under the full
                    // URL.
                    if ("image/webp".equals(contentType)) {
                        CachedImage cachedImage = CachedImage.getCachedImageFromUrl(resUrl);
                        webViewFileInfo.cachedImage = cachedImage;
                        boolean result = CacheManager.getInstance().writeCache(cachedImage.baseUrl, webViewFileInfo);
                        AliLog.LogD("writeCache:", result + "");
                        AliLog.LogD("writeCache:", result + ":" + cachedImage.baseUrl);
                    } else {
                        // URLs containing main.js or main.css also get an MD5 of their body. The
                        // body is first decoded as text in the platform default charset.
                        if(resUrl.contains("main.js") || resUrl.contains("main.css")) {
                            if(data != null) {
                                AliLog.LogD("SPDYDownloader run",new String(data));
                                webViewFileInfo.md5 = ImageUtil.MD5(new String(data));
                            }
                        }
                        // writeCache reports success as a boolean, which is only logged.
                        boolean result = CacheManager.getInstance().writeCache(fileName, webViewFileInfo);
                        AliLog.LogD("writeCache:", result + "");
                        AliLog.LogD("writeCache:", fileName);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the request or the cache write is printed and swallowed.
            e.printStackTrace();
        }
    }

}
