// Stand-in for the mtop client SDK's shared state store (the maker's proprietary SDK): string
// values by key, here kept in memory. "AppBackground" holds whether the app is in the background.
package mtopsdk.xstate;

import java.util.concurrent.ConcurrentHashMap;

public class XState {
    private static final String APP_BACKGROUND = "AppBackground";
    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

    public static String getValue(String key) {
        return key == null ? null : values.get(key);
    }

    public static void setAppBackground(boolean background) {
        values.put(APP_BACKGROUND, String.valueOf(background));
    }

    public static boolean isAppBackground() {
        return "true".equals(values.get(APP_BACKGROUND));
    }
}
