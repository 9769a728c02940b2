/*
 * When a config switch is on, redirects urls with one fixed http detail prefix to another detail
 * url through PageRouter, keeping the encoded query, and reports them handled. Every other url
 * returns false.
 */
package com.taobao.sns.web;

import android.net.Uri;
import android.webkit.WebView;

import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.router.PageRouter;

public class ISDetailUrlOverrider implements IUrlOverrider {
    private static final String REBATE_DETAIL_FULL_JUMP = "rebatedetail_jump";
    @Override
    public boolean processUrl(WebView webView, String url) {
        boolean result = false;
        // The switch is read on every call and defaults to false. The prefix match is exact, so
        // https urls are not redirected.
        boolean isJumpSwitch = ConfigCenter.getInstance().getSwitch(REBATE_DETAIL_FULL_JUMP, false);
        if (isJumpSwitch && url.startsWith("http://awp.m.etao.com/h5/m-super/detail.html")) {
            Uri uri = Uri.parse(url);
            String query = uri.getEncodedQuery();
            // The query is copied unchanged. With no query, getEncodedQuery returns null and the new url
            // ends in "?null".
            String newUrl = "http://h5.m.taobao.com/awp/core/detail.htm?" + query;
            PageRouter.getInstance().gotoPage(newUrl);
            result = true;
        }
        return result;
    }
}
