package com.taobao.sns.web.common;

import android.webkit.WebView;

/**
 * WebViewActivity基类
 */
public interface ISWebActivityCommon {

    /**
     * 获取当前的WebView
     */
    public WebView getCurrentWebView();
}
