/*
 * Stand-in for the hybrid web view SDK's entry point (android.taobao.windvane.WindVaneSDK).
 * It keeps the log switch only: the SDK's environments, page cache, package apps and config
 * downloads are not rebuilt. WVWebView and WVWebViewClient do the page work. With no downloaded
 * domain list, no URL counts as trusted.
 */
package android.taobao.windvane;

import android.content.Context;
import android.webkit.CookieSyncManager;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {

    private static boolean sLogOpen;

    public static void openLog(boolean open) {
        sLogOpen = open;
    }

    public static boolean isLogOpen() {
        return sLogOpen;
    }

    /** The stand-in has one environment: pages load from the URL they are given. */
    public static void setEnvMode(EnvEnum env) {
    }

    /**
     * cacheDir and cacheSize size the SDK's page cache, and params feed its config downloads; the stand-in keeps neither.
     * The web views share the platform's cookie store, which is made ready here.
     */
    public static void init(Context context, String cacheDir, int cacheSize, WVAppParams params) {
        CookieSyncManager.createInstance(context);
    }

    /** Whether the URL is on the SDK's downloaded list of trusted domains; the stand-in has no list. */
    public static boolean isTrustedUrl(String url) {
        return false;
    }
}
