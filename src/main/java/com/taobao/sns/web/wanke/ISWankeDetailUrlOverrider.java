/*
 * Extracts a discussion id from two URL forms, a site path ending in ".html" and a mobile query
 * URL, and opens DiscussDetailActivity with it, returning true. Any other URL returns false.
 */
package com.taobao.sns.web.wanke;

import android.text.TextUtils;
import android.webkit.WebView;

import com.taobao.sns.app.discuss.DiscussDetailActivity;
import com.taobao.sns.web.IUrlOverrider;

public class ISWankeDetailUrlOverrider implements IUrlOverrider {

    private final String mWankeSiteUrl;
    private final String mMobileDetailUrl;

    public ISWankeDetailUrlOverrider() {
        mWankeSiteUrl = "http://wanke.etao.com/detail/";
        mMobileDetailUrl = "http://m.etao.com/wanke/?page=detail&id=";
    }

    @Override
    public boolean processUrl(WebView view, String url) {
        // 处理PC站的详情地址
        if (!TextUtils.isEmpty(url) && url.startsWith(mWankeSiteUrl)) {
            // For example, ".../detail/123.html" yields "123". The prefix contains no ".html", so
            // the first match lies after it and the substring range is valid.
            int index = url.indexOf(".html");
            if (index != -1) {
                String detailID = url.substring(mWankeSiteUrl.length(), index);
                DiscussDetailActivity.start(detailID);
                return true;
            }
        }
        // 处理M站详情地址
        if (!TextUtils.isEmpty(url) && url.startsWith(mMobileDetailUrl)) {
            // At least one character must follow "id=". Everything after it becomes the id, so
            // "…id=42" gives "42".
            if (url.length() > mMobileDetailUrl.length()) {
                String detailId = url.substring(mMobileDetailUrl.length());
                DiscussDetailActivity.start(detailId);
                return true;
            }
        }
        return false;
    }
}
