package anetwork.network.cache;


/**
 * Statistics data for API cache.
 *
 */
class ApiCacheStatisticsDO {
    /** request count */
    public long requestCount;
    /** read cache hit */
    public long hitCount;
    /** require connection */
    public long networkCount;
    /** read cache total timecost */
    public long readCacheTotalTimeCost;

    /** write cache count */
    public long writeCacheCount;
    /** write cache total timecost */
    public long writeCacheTotalTimeCost;
    /** write cache total size */
    public long writeCacheTotalSize;

    /**
     * Gives a single-line dump of all seven fields. It is used in debug logs before persisting and
     * before uploading.
     */
    @Override
    public String toString() {
        // Fields appear in declaration order, with read statistics first and write statistics
        // after.
        StringBuilder builder = new StringBuilder("ApiCacheStatisticsDO [");
        builder.append("requestCount=").append(requestCount);
        builder.append(", hitCount=").append(hitCount);
        builder.append(", networkCount=").append(networkCount);
        builder.append(", readCacheTotalTimeCost=").append(readCacheTotalTimeCost);

        builder.append(", writeCacheCount=").append(writeCacheCount);
        builder.append(", writeCacheTotalTimeCost=").append(writeCacheTotalTimeCost);
        builder.append(", writeCacheTotalSize=").append(writeCacheTotalSize);
        builder.append("]");

        return builder.toString();
    }
}
