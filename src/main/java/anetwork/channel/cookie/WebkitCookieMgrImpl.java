/*
 * Stores and reads cookies through the WebView cookie manager and flushes them with
 * CookieSyncManager. setup must run first, because it creates the sync manager instance and sets
 * the shared CookieManager reference. setCookie and getCookie check that reference for null.
 */
package anetwork.channel.cookie;

import android.content.Context;
import android.webkit.CookieSyncManager;

import mtopsdk.common.util.TBSdkLog;

/**
 * Use android.webkit.CookieManager implementation.
 */
class WebkitCookieMgrImpl {

    public static final String TAG = "ANet.WebkitCookieMgrImpl";

    public static android.webkit.CookieManager webkitCookMgr;

    public static void setup(Context context) {
        // The sync manager instance has to exist before any CookieSyncManager.getInstance call in
        // setCookie or sync.
        CookieSyncManager.createInstance(context);

        webkitCookMgr = android.webkit.CookieManager.getInstance();

        // Make sure the CookieManager is ready to get and set cookies.
        webkitCookMgr.setAcceptCookie(true);

        // Remove expired cookies.
        webkitCookMgr.removeExpiredCookie();
    }

    public static void setCookie(String url, String cookies) {
        // Before setup this is a silent no-op, and getCookie below returns null in the same case.
        if (webkitCookMgr != null) {
            try {
                webkitCookMgr.setCookie(url, cookies);
                CookieSyncManager.getInstance().sync();
            } catch (Throwable t) {
                TBSdkLog.e(TAG, "set cookie failed. url=" + url + " cookies=" + cookies, t);
            }
        }
    }

    public static String getCookie(String url) {
        String cookie = null;
        if (webkitCookMgr != null) {
            try {
                cookie = webkitCookMgr.getCookie(url);
            } catch (Throwable t) {
                TBSdkLog.e(TAG, "get cookie failed. url=" + url, t);
            }
        }
        return cookie;
    }

    public static void sync() {
        // There is no try block here, so the IllegalStateException that
        // CookieSyncManager.getInstance throws before setup reaches the caller.
        CookieSyncManager.getInstance().sync();
    }
}
