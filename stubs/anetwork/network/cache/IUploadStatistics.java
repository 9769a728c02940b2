/*
 * Stand-in for the network cache's statistics uploader contract (anetwork.network.cache.IUploadStatistics).
 */
package anetwork.network.cache;

public interface IUploadStatistics {

    void uploadStatistics(ApiCacheStatisticsDO apiCacheStatisticsDO);
}
