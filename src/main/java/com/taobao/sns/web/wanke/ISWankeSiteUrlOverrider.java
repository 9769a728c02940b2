/*
 * Extracts a site id from a site path ending in ".html" or from a mobile query URL, and opens
 * TopicActivity with it, returning true. Any other URL returns false.
 */
package com.taobao.sns.web.wanke;

import android.text.TextUtils;
import android.webkit.WebView;

import com.taobao.sns.app.topic.TopicActivity;
import com.taobao.sns.web.IUrlOverrider;

public class ISWankeSiteUrlOverrider implements IUrlOverrider {

	private final String mWankeSiteUrl;
	private final String mMobileSiteUrl;

	public ISWankeSiteUrlOverrider() {
		mWankeSiteUrl = "http://wanke.etao.com/site/";
		mMobileSiteUrl = "http://m.etao.com/wanke/?page=site&id=";
	}

	@Override
	public boolean processUrl(WebView view, String url) {
		// 匹配PC站点地址
		if (!TextUtils.isEmpty(url) && url.startsWith(mWankeSiteUrl)) {
			// For example, ".../site/7.html" yields "7".
			int index = url.indexOf(".html");
			if (index != -1) {
				String siteId = url.substring(mWankeSiteUrl.length(), index);
				TopicActivity.start(siteId);
				return true;
			}
		}
		// 匹配M站地址
		if (!TextUtils.isEmpty(url) && url.startsWith(mMobileSiteUrl)) {
			// Needs at least one character after "id=", and all of the rest becomes the id.
			if (url.length() > mMobileSiteUrl.length()) {
				String sideId = url.substring(mMobileSiteUrl.length());
				TopicActivity.start(sideId);
				return true;
			}
		}
		return false;
	}
}
