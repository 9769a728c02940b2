/*
 * Fetches one resource synchronously through the DegradableNetwork client and caches the response
 * bytes via CacheManager, keyed the same way as ResDownloader: WebP under the CachedImage base
 * URL, everything else under the request URL. The MIME type comes from the Content-Type response
 * header. For URLs containing main.js or main.css, an MD5 of the body text is stored with the
 * entry. An empty URL, an empty body or an exception ends run without writing anything.
 */
package com.telnenor.aladdin.app.cache;

import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.image.ImageUtil;
import com.telnenor.aladdin.app.utils.AliLog;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class SPDYDownloader implements Runnable {

    public static final int CONNECTION_TIME_OUT = 15 * 1000;
    public static final int SOCKET_TIME_OUT = 15 * 1000;



    public static final String RESPONSE_CODE = "response-code";
    public static final String URL = "url";
    public static final String DATE = "date";
    public static final String EXPIRES = "expires";
    public static final String CACHE_CONTROL = "cache-control";
    public static final String CONTENT_LENGTH = "content-length";
    public static final String CONTENT_TYPE = "content-type";
    public static final String CONTENT_TYPE_UPPER = "Content-Type";
    public static final String SET_COOKIE = "set-cookie";
    public static final String ETAG = "etag";
    public static final String REDIRECT_LOCATION = "location";
    public static final String LAST_MODIFIED = "last-modified";
    private static Object slock = new Object();
    String resUrl;
    String pageUrl;
    private LockObject lock;

    public SPDYDownloader(String url, String pageUrl, LockObject lock) {
        resUrl = url;
        this.pageUrl = pageUrl;
        this.lock = lock;
    }

    @Override
    public void run() {
        try {
            // TextUtils.isEmpty treats null and an empty string alike, so neither starts a
            // request.
            if (!TextUtils.isEmpty(resUrl)) {
                DegradableNetwork degradableNetwork = new DegradableNetwork(AladdinApplication.appContext);
                RequestImpl request = new RequestImpl(URI.create(resUrl));
                // syncSend blocks this pool thread until the response arrives.
                Response response = degradableNetwork.syncSend(request, null);

                Map<String, List<String>> map = response.getConnHeadFields();
                // Stays empty when no Content-Type header is present, which makes the entry take
                // the non-WebP path.
                String mimeType = "";
                if(map != null && map.size() > 0 ){
                    // The lookup is by exact key, so the lower-case spelling is tried first and
                    // then the capitalised one; only the first value of a multi-valued header is
                    // used.
                    List<String> mimeTypelist = map.get(CONTENT_TYPE);
                    if (mimeTypelist == null)
                        mimeTypelist = map.get(CONTENT_TYPE_UPPER);
                    if (mimeTypelist != null && mimeTypelist.size() > 0){
                        mimeType = mimeTypelist.get(0);
                    }
                }


                byte[] bytedata = response.getBytedata();


                // Only the presence of a body decides whether anything is cached.
                if (bytedata == null || bytedata.length == 0)
                    return;



                String url1 = resUrl;
                WebViewFileInfo webViewFileInfo = new WebViewFileInfo();
                webViewFileInfo.data = bytedata;
                webViewFileInfo.encoding = "utf-8";
                webViewFileInfo.mimeType = mimeType;
                Log.d("webViewFileInfo.mimeType", mimeType);
                if ("image/webp".equals(mimeType)) {
                    CachedImage cachedImage = CachedImage.getCachedImageFromUrl(resUrl);
                    webViewFileInfo.cachedImage = cachedImage;

                    boolean isSuccess = CacheManager.getInstance().writeCache(cachedImage.baseUrl, webViewFileInfo);
                    AliLog.LogD("writeCache:", "" + isSuccess);
                    AliLog.LogD("writeCache:", isSuccess + ":" + cachedImage.baseUrl);
                } else {
                    // new String(bytedata) decodes with the platform default charset, so the MD5
                    // is computed over the decoded text rather than the raw bytes.
                    if ((resUrl.contains("main.js") || resUrl.contains("main.css")) && bytedata != null) {
                        String content = new String(bytedata);
                        AliLog.LogD("SPDYDownloader run", content);
                        webViewFileInfo.md5 = ImageUtil.MD5(content);
                    }
                    boolean isSuccess = CacheManager.getInstance().writeCache(url1, webViewFileInfo);
                    AliLog.LogD("writeCache:", "" + isSuccess);
                    AliLog.LogD("writeCache:", url1);
                }
            }

        } catch (Exception ex) {
            // Any exception, including one from URI.create on a malformed URL, is printed and
            // swallowed here.
            ex.printStackTrace();
        }

    }

}
