/*
 * Stand-in for the hybrid web view SDK's plug-in registry (android.taobao.windvane.jsbridge.WVPluginManager):
 * plug-in classes by name; each call gets a new instance of the class registered under its name.
 */
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> sPlugins = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        sPlugins.put(name, pluginClass);
    }

    /** A new instance of the plug-in registered under name, or null when there is none. */
    public static synchronized WVApiPlugin createPlugin(String name) {
        Class<? extends WVApiPlugin> pluginClass = sPlugins.get(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            return pluginClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
