/*
 * Fetches HTML with a blocking HTTP GET and caches it through CacheManager under the fixed
 * HOME_PAGE_URL key, serving it back while it is under a day old. saveHomePageHtml stores whatever
 * URL it fetched under that same key.
 */
package com.telnenor.aladdin.app.htmldownload;

import android.text.TextUtils;

import com.telnenor.aladdin.app.cache.CacheManager;
import com.telnenor.aladdin.app.cache.CacheResultInfo;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpDownloadManager {

    // 首页缓存有效期
    public static final long HOME_PAGE_CACHE_DURINGTIME = 24 * 60 * 60 * 1000;

    public static final String HOME_PAGE_URL = "http://wao.m.taobao.com/main/index.html";

    /**
     * Returns the body, or null for a malformed URL or an I/O failure, which includes non-2xx
     * statuses from BasicResponseHandler. A new client is made per call and shut down afterward.
     */
    private String getHtml(String url) {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
            return null;
        }
        {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet get = new HttpGet(uri);

            ResponseHandler<String> rh = new BasicResponseHandler();

            String response = null;
            try {
                response = httpClient.execute(get, rh);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            {
                return response;
            }
        }
    }

    public String readHtml() {

        String html = null;

        CacheResultInfo cacheInfo = CacheManager.getInstance().getCache(HOME_PAGE_URL, HOME_PAGE_CACHE_DURINGTIME);
        // Only a non-expired entry with a non-empty string body is returned; otherwise the result
        // is null.
        if (cacheInfo != null && !cacheInfo.isExpired && (cacheInfo.isExpired || cacheInfo.obj != null)) {
            String cacheHtml = (String) cacheInfo.obj;
            if (!TextUtils.isEmpty(cacheHtml)) {
                html = cacheHtml;
            }
        }

        return html;
    }

    public void saveHomePageHtml(String url) {
        String html = getHtml(url);

        if (!TextUtils.isEmpty(html)) {
            CacheManager.getInstance().writeCache(HOME_PAGE_URL, html);
        }

    }
}
