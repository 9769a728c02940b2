package com.taobao.sns.web;

/**
 * Asked before the app opens an http url in its web page (router, ISWebViewActivity) and before a
 * web page loads one (ISSchemeUrlDefaultOverrider): true takes the url away from the web view.
 * The app hooks no url, so every url opens.
 */
public class ISUrlOpenHooker {

    public static boolean tryToHookWhenOpen(String url) {
        return false;
    }

    public static boolean stopOpenWhenUrlOverride(String url) {
        return false;
    }
}
