/*
 * Stand-in for the network cache's per-request record (anetwork.network.cache.CacheStat).
 */
package anetwork.network.cache;

public class CacheStat {

    public boolean readCache;
    public boolean hitCache;
    public boolean requireConnection;
    public long readCacheTimeCost;
    public boolean writeCache;
    public long writeCacheSize;
    public long writeCacheTimeCost;
}
