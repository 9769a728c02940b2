package anetwork.network.cache;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.UTAdapter;


/**
 * Use Usertrack to upload API cache Statistics.
 *
 */
public class UsertrackUploadStatistics implements IUploadStatistics {

    /** log Tag */
    private static final String TAG = "UsertrackUploadStatistics";
    /** usertrack eventId */
    public static final int CACHE_STATISTICS_EVENT_ID = 64302;

    @Override
    public void uploadStatistics(ApiCacheStatisticsDO apiCacheStatisticsDO) {
        // A null object is ignored. Hit count, request count and read time go as the three numeric
        // values. Write time, write count, write size and network count go as "wt=", "wc=", "ws="
        // and "nt=" strings.
        if (apiCacheStatisticsDO != null) {
            TBSdkLog.d(TAG, "[uploadStatistics]" + apiCacheStatisticsDO.toString());
            UTAdapter.commit("apicache", CACHE_STATISTICS_EVENT_ID, apiCacheStatisticsDO.hitCount,
                    apiCacheStatisticsDO.requestCount, apiCacheStatisticsDO.readCacheTotalTimeCost,
                    "wt=" + apiCacheStatisticsDO.writeCacheTotalTimeCost,
                    "wc=" + apiCacheStatisticsDO.writeCacheCount,
                    "ws=" + apiCacheStatisticsDO.writeCacheTotalSize,
                    "nt=" + apiCacheStatisticsDO.networkCount);
        }
    }
}
