/*
 * Downloads a page with an HTTP GET and caches its body through CacheManager under HOME_PAGE_URL,
 * whatever URL was fetched. readHtml returns that cached text unless the cache reports it expired
 * under a one-day duration.
 */
package com.telnenor.aladdin.app.framework.htmldownload;

import android.text.TextUtils;

import com.telnenor.aladdin.app.framework.cache.CacheManager;
import com.telnenor.aladdin.app.framework.cache.CacheResultInfo;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpDownloadManager {
	public static final String HOME_PAGE_URL="http://wao.m.taobao.com/main/index.html";
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
	 */
	public static final long HOME_PAGE_CACHE_DURINGTIME=24*60*60*1000;
	private String getHtml(String url) {
		URI u = null;
		try {
			u = new URI(url);
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}

		String res = null;
		try {

			// Construct a httpclient instance.
			org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
			try {

			// Construct a get method instance.
			HttpGet httpget = new HttpGet(u);

			// Construct a response handler.
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			// BasicResponseHandler returns the body as a string and throws for status 300 or
			// above. That error is caught below and leaves res null.
			res = httpclient.execute(httpget, responseHandler);
			} finally {
				// A new client is built per call, so its connections are released here whether or
				// not the request succeeded.
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public void saveHomePageHtml(String url) {
		String htmlStr=getHtml(url);
		// An empty or failed download leaves the previous cache entry untouched.
		if(!TextUtils.isEmpty(htmlStr)){
			CacheManager.getInstance().writeCache(HOME_PAGE_URL, htmlStr);
		}
	}

	public String readHtml() {

		String htmlStr = null;
		CacheResultInfo info = CacheManager.getInstance().getCache(
				HOME_PAGE_URL, HOME_PAGE_CACHE_DURINGTIME);

		// A missing, expired or null entry falls through to return null. Only a non-empty cached
		// string is returned.
		if (info == null || info.isExpired
				|| (!info.isExpired && info.obj == null)) {
		}else{
			String cachedStr = (String) info.obj;
			if (!TextUtils.isEmpty(cachedStr)){
				htmlStr = cachedStr;
			}
		}
		return htmlStr;
	}

}
