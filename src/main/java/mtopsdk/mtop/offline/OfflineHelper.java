package mtopsdk.mtop.offline;

import anetwork.channel.http.NetworkStatusHelper;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.cache.domain.ApiCacheDo;

/**
 * Offline related helper class
 */
public class OfflineHelper {

    /**
     * Check whether offline request is needed.
     *
     * @param mtopProxy Mtop request to be executed.
     * @return true for offline request
     */
    public static boolean isNeedOffline(MtopProxy mtopProxy) {
        boolean bNeedOffline = false;
        if (isApiSupportOffline(mtopProxy)) {
            // The total counts every call to an offline-enabled API, even when online. The offline
            // count grows only when the network status is NO.
            OfflineRequestStatistic.getInstance().onTotalOpCount();
            if (isNetworkOffline()) {
                OfflineRequestStatistic.getInstance().onOfflineOpCount();
                bNeedOffline = true;
            }
        }
        return bNeedOffline;
    }

    /**
     * Check whether current network is offline.
     *
     * @return true for network offline.
     */
    public static boolean isNetworkOffline() {
        return (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO);
    }

    /**
     * Check whether api supports offline call according to the config.
     *
     * @param mtopProxy Mtop request to be executed.
     * @return true for supporting.
     */
    private static boolean isApiSupportOffline(MtopProxy mtopProxy) {
        boolean bApiSupportOffline = false;
        // The lookup uses the request key. A missing config entry or offlineOp set to false means
        // the API does not support offline calls.
        ApiCacheDo apiDo = CacheConfigManager.getInstance().getApiCacheDoByKey(mtopProxy.getMtopRequest().getKey());
        if (apiDo != null && apiDo.offlineOp) {
            bApiSupportOffline = true;
        }
        return bApiSupportOffline;
    }

    /**
     * Check whether network switch from offline to online.
     *
     * @param oldNetStatus Network status before switch.
     * @param newNetStatus Network status after switch.
     * @return true for switch from offline to online
     */
    public static boolean isNetworkRecover(NetworkStatusHelper.NetworkStatus oldNetStatus,
                                           NetworkStatusHelper.NetworkStatus newNetStatus) {
        // This relies on the enum declaration order. Statuses declared at or before NO count as
        // offline, later ones as online. A recovery is old at or below NO and new above it.
        return (oldNetStatus.ordinal() <= NetworkStatusHelper.NetworkStatus.NO.ordinal())
            && (newNetStatus.ordinal() > NetworkStatusHelper.NetworkStatus.NO.ordinal());
    }
}
