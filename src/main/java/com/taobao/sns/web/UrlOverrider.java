/*
 * Keeps one lazily created instance holding an ordered list of IUrlOverrider handlers. processUrl
 * offers a URL to each handler in registration order and stops at the first that claims it.
 */
package com.taobao.sns.web;

import android.webkit.WebView;

import java.util.ArrayList;

/**
 * 依次交给已注册的拦截器处理 URL
 */

public class UrlOverrider {

    private static UrlOverrider sUrlOverrider;

    private ArrayList<IUrlOverrider> mUrlOverriders;

    public static UrlOverrider getInstance() {
        if (sUrlOverrider == null) {
            sUrlOverrider = new UrlOverrider();
        }

        return sUrlOverrider;
    }

    public boolean processUrl(WebView webView, String url) {
        if (mUrlOverriders != null) {
            for (int i = 0; i < mUrlOverriders.size(); i++) {
                if (mUrlOverriders.get(i).processUrl(webView, url)) {
                    return true;
                }
            }
        }

        // Also false when nothing has been registered, since the list exists only after the first
        // addUrlOverrider call.
        return false;
    }

    public void addUrlOverrider(IUrlOverrider urlOverrider) {
        if (mUrlOverriders == null) {
            mUrlOverriders = new ArrayList<>();
        }

        mUrlOverriders.add(urlOverrider);
    }

}
