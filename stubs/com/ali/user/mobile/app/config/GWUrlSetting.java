/*
 * Stand-in for the sign-in SDK's gateway addresses (com.ali.user.mobile.app.config.GWUrlSetting). There is one
 * gateway stand-in: the mobile gateway is the one the setting "mtop.gateway" (or MTOP_GATEWAY) names.
 */
package com.ali.user.mobile.app.config;

public class GWUrlSetting {

    public static String getMobileGW() {
        String url = System.getProperty("mtop.gateway");
        return url != null && url.length() > 0 ? url : System.getenv("MTOP_GATEWAY");
    }
}
