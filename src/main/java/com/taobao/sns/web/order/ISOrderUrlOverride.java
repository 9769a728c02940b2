/*
 * Intercepts WebView navigation to either of two order-page URL prefixes. Unless the URL already
 * carries interrupted=1, it posts a HongBaoRequestEvent through EventCenter holding the same URL
 * with that marker added, and reports the URL as handled. The marker lets the reissued URL pass
 * through on its next visit.
 */
package com.taobao.sns.web.order;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.taobao.sns.event.EventCenter;
import com.taobao.sns.web.HongBaoRequestEvent;
import com.taobao.sns.web.IUrlOverrider;

/**
 * 用来处理订单提交页面返回红包
 */
public class ISOrderUrlOverride implements IUrlOverrider {
    private static final String TAOBAO_ORDER_URL = "http://h5.m.taobao.com/awp/base/order.htm";
    private static final String TMALL_ORDER_URL = "http://buy.m.tmall.com/order/confirmOrderWap.htm";
    private static final String INTERRUPTED = "interrupted";
    private static boolean isInterrupt = true;

    @Override
    public boolean processUrl(WebView view, String url) {
        boolean result = false;
        if (url.startsWith(TAOBAO_ORDER_URL)
                || url.startsWith(TMALL_ORDER_URL)) {
            Uri uri = Uri.parse(url);
            // Opaque URIs, and hierarchical ones without interrupted=1, are intercepted. An
            // already marked URL returns false so the WebView loads it.
            if (!uri.isHierarchical() || !TextUtils.equals(uri.getQueryParameter(INTERRUPTED), "1")) {
                HongBaoRequestEvent hongBaoRequestEvent = new HongBaoRequestEvent();
                // The marker goes before any fragment: "…order.htm?a=b#top" becomes
                // "…order.htm?a=b&interrupted=1#top", and an empty query uses "?" instead of "&".
                int hash = url.indexOf('#');
                String base = hash < 0 ? url : url.substring(0, hash);
                String fragment = hash < 0 ? "" : url.substring(hash);
                hongBaoRequestEvent.url = base + (TextUtils.isEmpty(uri.getQuery()) ? "?" : "&") + INTERRUPTED + "=1" + fragment;
                EventCenter.getInstance().post(hongBaoRequestEvent);
                result = true;
            }
        }

        return result;
    }
}
