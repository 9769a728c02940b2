/*
 * Stand-in for the share-password SDK's share settings (com.taobao.taopassword.config.TPShareConfig):
 * the URL signer. The SDK's signer uses the security guard, which signs nothing here: the default
 * signer gives no sign, so no shared URL is recognised unless a signer is registered.
 */
package com.taobao.taopassword.config;

import com.taobao.taopassword.url.URLEncryptAdapter;

public class TPShareConfig {

    private static URLEncryptAdapter sAdapter;

    public static void registerURLEncryptAdapter(URLEncryptAdapter adapter) {
        sAdapter = adapter;
    }

    public static URLEncryptAdapter getURLEncryptAdapter() {
        if (sAdapter == null) {
            sAdapter = new URLEncryptAdapter() {
                @Override
                public String encryptURL(String url) {
                    return url;
                }

                @Override
                public String getSign() {
                    return "";
                }
            };
        }
        return sAdapter;
    }
}
