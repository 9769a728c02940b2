package com.telnenor.aladdin.app.common;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Sorts the urls a web page is about to open: login and logout pages (taken over by the native
 * login), native commands of the points site (native.htm?api=...), pages of other sites (opened as
 * the next page), and the blank page.
 */
public class UrlFilter {
    private static final String[] LOGIN_URLS = {
            "http://login.m.taobao.com/login.htm",
            "http://login.waptest.taobao.com/login.htm",
            "http://login.wapa.taobao.com/login.htm"};
    private static final String[] LOGOUT_URLS = {
            "http://login.m.taobao.com/logout.htm",
            "http://login.waptest.taobao.com/logout.htm",
            "http://login.wapa.taobao.com/logout.htm"};
    private static final String[] H5_NATIVE_URLS = {
            "http://wao.m.taobao.com/native.htm?",
            "https://wao.m.taobao.com/native.htm?",
            "http://test.wao.m.taobao.com/native.htm?"};
    private static final String[] ALADDIN_HOSTS = {
            "http://wao.m.taobao.com",
            "https://wao.m.taobao.com",
            "http://test.wao.m.taobao.com"};

    private static final int COMMAND_UNKNOWN = 0;
    private static final int COMMAND_TASK_COMPLETE = 1;
    private static final int COMMAND_OPEN_URL = 2;
    private static final int COMMAND_CLOSE = 3;

    public static boolean isLoginUrl(String url) {
        return startsWithAny(url, LOGIN_URLS);
    }

    public static boolean isLogoutUrl(String url) {
        return startsWithAny(url, LOGOUT_URLS);
    }

    /**
     * A logout url whose query leads on to the login page, i.e. "log out, then log in again".
     */
    public static boolean isToLoginUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String query = Uri.parse(url).getQuery();
        return query != null && query.contains("login.htm");
    }

    public static boolean isH5Interacting(String url) {
        return startsWithAny(url, H5_NATIVE_URLS);
    }

    /**
     * For a native.htm url: api=task&type=complete gives 1, api=open 2 (its url parameter is the
     * page to open), api=close 3, anything else 0.
     */
    public static int getCommandType(String url) {
        if (TextUtils.isEmpty(url)) {
            return COMMAND_UNKNOWN;
        }
        Uri uri = Uri.parse(url);
        String api = uri.getQueryParameter("api");
        if ("task".equals(api)) {
            return "complete".equals(uri.getQueryParameter("type")) ? COMMAND_TASK_COMPLETE : COMMAND_UNKNOWN;
        } else if ("open".equals(api)) {
            return COMMAND_OPEN_URL;
        } else if ("close".equals(api)) {
            return COMMAND_CLOSE;
        }
        return COMMAND_UNKNOWN;
    }

    /**
     * An http(s) page of another site than the points site, such as a task's shop or item page.
     */
    public static boolean isDetailPage(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http") && !startsWithAny(url, ALADDIN_HOSTS);
    }

    public static boolean isBlankPage(String url) {
        return "about:blank".equals(url);
    }

    private static boolean startsWithAny(String url, String[] prefixes) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
