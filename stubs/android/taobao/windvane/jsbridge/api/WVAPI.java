/*
 * Stand-in for the hybrid web view SDK's built-in JS APIs (android.taobao.windvane.jsbridge.api.WVAPI):
 * the SDK's own plug-ins (device, camera, storage...) are not rebuilt, so setup registers none.
 */
package android.taobao.windvane.jsbridge.api;

public class WVAPI {

    public static void setup() {
    }
}
