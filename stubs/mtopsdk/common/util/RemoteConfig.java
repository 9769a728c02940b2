/*
 * Stand-in for the mtop client SDK's remote switches (mtopsdk.common.util.RemoteConfig): only the
 * threshold of API cache uses after which the cache statistics are saved.
 */
package mtopsdk.common.util;

public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public int persistCacheThreshold = 10;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }
}
