/*
 * Registers the app's bridge plugins and sets up the library's built-in APIs in one call.
 */
package com.taobao.sns.web.jsbridge;

import android.taobao.windvane.jsbridge.api.WVAPI;

import com.taobao.mtop.wvplugin.MtopWVPlugin;

public class ISJsBridge {

    public static void register() {
        MtopWVPlugin.register();
        EtaoJsBridge.register();
        WVUserTrack.register();
        WVAPI.setup();
    }
}
