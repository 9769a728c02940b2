/*
 * Stand-in for the mtop client SDK's global settings (mtopsdk.mtop.global.SDKConfig): the app context
 * and the device id.
 */
package mtopsdk.mtop.global;

import android.content.Context;

public class SDKConfig {

    private static final SDKConfig INSTANCE = new SDKConfig();

    private volatile Context globalContext;
    private volatile String globalDeviceId;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public SDKConfig setGlobalContext(Context context) {
        this.globalContext = context;
        return this;
    }

    public String getGlobalDeviceId() {
        return globalDeviceId;
    }

    public SDKConfig setGlobalDeviceId(String deviceId) {
        this.globalDeviceId = deviceId;
        return this;
    }
}
