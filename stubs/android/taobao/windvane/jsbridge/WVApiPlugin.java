/*
 * Stand-in for the hybrid web view SDK's JS bridge plug-in base (android.taobao.windvane.jsbridge.WVApiPlugin):
 * a page's call reaches execute(action, params, callback) of the plug-in registered under the name it gives
 * (WVPluginManager, WVJsBridge).
 */
package android.taobao.windvane.jsbridge;

public abstract class WVApiPlugin {

    /** Runs one action of this plug-in; false when the plug-in has no such action. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
