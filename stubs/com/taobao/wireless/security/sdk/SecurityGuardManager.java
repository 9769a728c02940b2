/*
 * Stand-in for the security guard SDK (com.taobao.wireless.security.sdk.SecurityGuardManager).
 * It holds no protected data: the app key comes from the setting "app.key" (system property, or
 * environment variable APP_KEY) for every index, and is null when the setting is absent. It signs
 * nothing and passes no check: the device-risk data (security body) is an empty string.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();
    private static final Initializer INITIALIZER = new Initializer();

    public static class Initializer {

        /** The stand-in has no protected data to load. */
        public void initialize(Context context) {
        }
    }

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent() {
        @Override
        public String getAppKeyByIndex(int index) {
            String key = System.getProperty("app.key");
            return TextUtils.isEmpty(key) ? System.getenv("APP_KEY") : key;
        }
    };

    private final ISecurityBodyComponent securityBody = new ISecurityBodyComponent() {
        @Override
        public boolean initSecurityBody(String appKey) {
            return false;
        }

        @Override
        public String getSecurityBodyData(String timestamp) {
            return "";
        }
    };

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return securityBody;
    }
}
