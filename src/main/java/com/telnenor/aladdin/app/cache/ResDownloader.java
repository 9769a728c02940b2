/*
 * Downloads one resource URL over HttpURLConnection on a pool thread, reads the whole body into
 * memory and stores it through CacheManager as a WebViewFileInfo. WebP responses are keyed by the
 * base URL that CachedImage derives from the request URL, and all others by the request URL
 * itself. When a LockObject is supplied, run signals it at the end. On a status other than 200 or
 * 304, or on any exception, it first sets result to -1. On success result is left untouched, so a
 * waiting caller can tell the two outcomes apart.
 */
package com.telnenor.aladdin.app.cache;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ResDownloader implements Runnable {

    /**
     * Both limits are in milliseconds: 15 * 1000 gives 15 seconds for connecting and for each
     * blocking read.
     */
    public static final int CONNECTION_TIME_OUT = 15 * 1000;
    public static final int SOCKET_TIME_OUT = 15 * 1000;



    /**
     * Lower-case header names used as map keys, plus the synthetic RESPONSE_CODE and URL keys that
     * run adds alongside the real headers.
     */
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

    /**
     * url is both what gets fetched and the cache key for non-WebP content; lock may be null, and
     * every signal below is guarded by a null check.
     */
    public ResDownloader(String url, String pageUrl, LockObject lock) {
        resUrl = url;
        this.pageUrl = pageUrl;
        this.lock = lock;
    }

    @Override
    public void run() {
        Map<String, String> headerMap;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(resUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Connection", "Keep-Alive");

            conn.setReadTimeout(SOCKET_TIME_OUT);
            conn.setConnectTimeout(CONNECTION_TIME_OUT);
            conn.connect();

            // getResponseCode sends the request; only 200 and 304 go on to be cached, and any
            // other status is reported to the waiter as -1.
            int statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                String value;

                headerMap = new HashMap<String, String>();
                // Header index 0 is the status line, whose key is null, so the loop starts at 1
                // and stops at the first null key; keys are lower-cased so they match the
                // constants above.
                for (int index = 1; ; index++) {
                    String key = conn.getHeaderFieldKey(index);
                    if (key == null) {
                        break;
                    }
                    value = conn.getHeaderField(key);
                    headerMap.put(key.toLowerCase(), value);
                }

                headerMap.put(RESPONSE_CODE, String.valueOf(statusCode));
                headerMap.put(URL, resUrl);
                inputStream = conn.getInputStream();

                // The body is read whole in 2 KB chunks, so the entire response is held in memory
                // before it is cached.
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                byte[] data = outStream.toByteArray();
                outStream.close();
                inputStream.close();
                String d = new String(data, "utf-8");

                String url1 = resUrl;
                WebViewFileInfo webViewFileInfo = new WebViewFileInfo();
                webViewFileInfo.data = data;
                webViewFileInfo.encoding = "utf-8";
                // getContentType returns the raw header, so a value carrying parameters after the
                // type does not equal "image/webp" in the check below.
                webViewFileInfo.mimeType = conn.getContentType();
                Log.d("webViewFileInfo.mimeType", String.valueOf(conn.getContentType()));
                // WebP bodies are stored under the base URL taken from CachedImage, with that
                // CachedImage attached to the cached record.
                if ("image/webp".equals(conn.getContentType())) {
                    CachedImage cachedImage = CachedImage.getCachedImageFromUrl(resUrl);
                    webViewFileInfo.cachedImage = cachedImage;

                    boolean isSuccess = CacheManager.getInstance().writeCache(cachedImage.baseUrl, webViewFileInfo);
                    System.out.println("writeCache:" + isSuccess);
                    System.out.println("writeCache:" + cachedImage.baseUrl);
                } else {
                    boolean isSuccess = CacheManager.getInstance().writeCache(url1, webViewFileInfo);
                    System.out.println("writeCache:" + isSuccess);
                    System.out.println("writeCache:" + url1);
                }

                System.out.println("writeCache:" + url1);
                // Success path: result is left as it was and only the waiter is woken.
                if(lock!=null)
                    lock.lnotify();
            } else {
                if(lock!=null) {
                    lock.result=-1;
                    lock.lnotify();
                }
            }
        } catch (Exception ex) {
            // Any failure, including a malformed URL or a timeout, is printed and reported to the
            // waiter as -1.
            ex.printStackTrace();
            if(lock!=null){
                lock.result=-1;
                lock.lnotify();
            }
        } finally {
            // Runs on every path, so the stream and the connection are released even when reading
            // throws.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

}
