/*
 * Downloads one resource over HttpURLConnection on a worker thread and stores its whole body in
 * the CacheManager cache as a WebViewFileInfo. WebP images are keyed by the CachedImage base URL
 * and everything else by the full resource URL. A caller waiting on the LockObject is woken once
 * the attempt ends. On success result is left alone; on a status other than 200 or 304, or on any
 * exception, result is set to -1 first.
 */
package com.telnenor.aladdin.app.framework.cache;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ResDownloader implements Runnable {

    String resUrl;
    String pageUrl;
    private LockObject lock;

    /**
     * The lock may be null, in which case nobody is notified when the download ends.
     */
    public ResDownloader(String url, String pageUrl, LockObject lock) {
        resUrl = url;
        this.pageUrl = pageUrl;
        this.lock = lock;
    }

    private static Object slock = new Object();

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(resUrl);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Both timeouts are 15000 ms, so a stalled connect or a stalled read each fails after
            // 15 seconds.
            conn.setReadTimeout(SOCKET_TIME_OUT);
            conn.setConnectTimeout(CONNECTION_TIME_OUT);
            conn.connect();

            int httpCode = conn.getResponseCode();
            // Only 200 and 304 count as success; every other status goes to the else branch and
            // flags -1.
            if (httpCode == 200 || httpCode == 304) {

                // 保存包头信息
                Map<String, String> header = new HashMap<String, String>();
                // Starts at index 1 and stops at the first null key. In common implementations
                // index 0 is the status line, whose key is null, so starting there would end the
                // loop at once.
                int k = 1;
                while (true) {
                    String key = conn.getHeaderFieldKey(k++);
                    if (key == null) {
                        break;
                    }

                    // For a repeated header getHeaderField returns its last value, and lowercasing
                    // merges names that differ only in case into one entry.
                    String value = conn.getHeaderField(key);
                    header.put(key.toLowerCase(), value);
                }
                // The status code, for example "304", and the URL go in under the reserved keys
                // and overwrite any server header of the same name.
                header.put(RESPONSE_CODE, String.valueOf(httpCode));
                header.put(URL, resUrl);

                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                int ch;
                // Reads up to 2048 bytes at a time, so a 5000-byte body takes at least three reads
                // (2048, 2048, 904).
                byte[] buffer = new byte[2048];
                try {
                    while ((ch = is.read(buffer)) != -1) {
                        bytestream.write(buffer, 0, ch);
                    }
                } finally {
                    is.close();
                }

                byte[] data = bytestream.toByteArray();
                bytestream.close();
                is.close();

                String str = new String(data, "utf-8");

                String fileName = new String(resUrl);
                WebViewFileInfo webViewFileInfo = new WebViewFileInfo();
                webViewFileInfo.data = data;
                // Encoding is always labelled utf-8, whatever charset the Content-Type header
                // names.
                webViewFileInfo.encoding = "utf-8";
                // The raw Content-Type header is kept, so it may carry parameters such as a
                // charset, or be null.
                webViewFileInfo.mimeType = conn.getContentType();
                Log.d("webViewFileInfo.mimeType", String.valueOf(conn.getContentType()));
                // An exact match only: "image/webp; charset=x" takes the else branch and is cached
                // under the full URL.
                if ("image/webp".equals(conn.getContentType())) {
                    CachedImage cachedImage = CachedImage
                            .getCachedImageFromUrl(resUrl);
                    webViewFileInfo.cachedImage = cachedImage;
                    CacheManager.getInstance().writeCache(cachedImage.baseUrl,
                            webViewFileInfo);
                } else {
                    CacheManager.getInstance().writeCache(fileName, webViewFileInfo);
                }
                // Notifying after writeCache means the entry is already written when a waiter
                // resumes.
                if (lock != null) {
                    lock.lnotify();
                }
            } else {
                if (lock != null) {
                    lock.result = -1;
                    lock.lnotify();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from writeCache, is printed and reported to the waiter
            // as -1.
            e.printStackTrace();
            if (lock != null) {
                lock.result = -1;
                lock.lnotify();
            }
        } finally {
            // The connection is released on every path, whether the download succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 连接超时时间
    public static final int CONNECTION_TIME_OUT = 15000;

    // 读取数据超时
    public static final int SOCKET_TIME_OUT = 15000;

    /**
     * Reserved key names: the first two are the entries the run method adds itself, and the rest
     * match the lowercased response header names.
     */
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
}
