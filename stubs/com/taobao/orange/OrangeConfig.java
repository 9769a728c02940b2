/*
 * Stand-in for the remote-config SDK (com.taobao.orange.OrangeConfig). The config service is not rebuilt:
 * init accepts the app and nothing is fetched (the apps read their own config through their config centres).
 */
package com.taobao.orange;

import android.content.Context;

public class OrangeConfig {

    private static final OrangeConfig INSTANCE = new OrangeConfig();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
