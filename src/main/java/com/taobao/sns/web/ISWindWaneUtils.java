/*
 * Static helpers that prepare a WebView. setWebViewSettings removes three named JavaScript
 * interfaces and turns on DOM storage, an app cache in a private directory, file access, wide
 * viewport and zoom support. onWebViewPageFinished removes the two accessibility interfaces.
 */
package com.taobao.sns.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ISWindWaneUtils {

    public static void onWebViewPageFinished(WebView view) {
        // removeJavascriptInterface exists only from API 11 (Honeycomb), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.removeJavascriptInterface("accessibilityTraversal");
            view.removeJavascriptInterface("accessibility");
        }
    }

    public static void setWebViewSettings(WebView webview) {
        // 默认清理accessibility
        onWebViewPageFinished(webview);
        // 清理searchbox
        removeJavascriptInterface(webview);
        WebSettings settings = webview.getSettings();
        // 清理内置缩放按钮
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);

        settings.setDomStorageEnabled(true);

        // The cast comes first so the product is a long: 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize((long) 1024 * 1024 * 8);
        // getDir with mode 0 returns the app's private "cache" directory, creating it if needed.
        String appCachePath = webview.getContext().getDir("cache", 0).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 不让浏览器自动保存页面中的密码
        settings.setSavePassword(false);

        //支持meta viewport标签
        settings.setUseWideViewPort(true);


    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void removeJavascriptInterface(WebView view) {
        // 移除searchBoxJavaBridge_接口，避免被页面脚本利用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }
}
