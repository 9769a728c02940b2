package com.taobao.sns.web;

import android.support.annotation.Nullable;
import android.webkit.WebView;

/**
 * @desc <p>
 * Override Url; returns true when the url has been handled.
 */
public interface IUrlOverrider {
    /**
     * webView may be null, so implementations must check it before use.
     */
    boolean processUrl(@Nullable WebView webView, String url);
}
