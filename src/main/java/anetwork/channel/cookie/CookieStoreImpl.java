/*
 * Keeps cookies in the in-memory store of a java.net.CookieManager created by setup, which must
 * run before the other methods. setCookie adds each cookie under the parsed URI, and getCookie
 * joins the cookies the store returns for a URI into one string. Both catch every failure, such as
 * a bad URL or a store that was never set up, and log it instead of throwing.
 */
package anetwork.channel.cookie;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

/**
 * Use java.net.CookieStore implementation
 */
class CookieStoreImpl {

    public static final String TAG = "ANet.CookieStoreImpl";

    private static CookieStore cookieStore;

    public static void setup() {
        java.net.CookieManager cookieManager = new java.net.CookieManager();
        // Each call builds a new manager, so calling setup again drops the cookies stored before.
        cookieStore = cookieManager.getCookieStore();
    }

    public static void setCookie(String url, List<HttpCookie> cookies) {
        try {
            URI uri = new URI(url);
            for (HttpCookie cookie : cookies) {
                cookieStore.add(uri, cookie);
            }
        } catch(Throwable t) {
            TBSdkLog.e(TAG, "set cookie failed. url=" + url + " cookies=" + cookies, t);
        }
    }

    public static String getCookie(String url) {
        try {
            URI uri = new URI(url);
            List<HttpCookie> cookies = cookieStore.get(uri);
            if (cookies != null && !cookies.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (HttpCookie cookie : cookies) {
                    // Each cookie's toString is followed by ';', so the result ends with a
                    // semicolon; a null or empty list falls through to return null.
                    sb.append(cookie.toString()).append(";");
                }
                return sb.toString();
            }
        } catch(Throwable t) {
            TBSdkLog.e(TAG, "get cookie failed. url=" + url, t);
        }
        return null;
    }

    public static void sync() {
        // nothing to sync for the in-memory store
    }
}
