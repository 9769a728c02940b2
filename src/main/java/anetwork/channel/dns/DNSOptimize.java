/*
 * Resolves a batch of host names in the background, one lookup per host, so that later connections
 * to them start after resolution has already been attempted; each failed lookup is logged and
 * reported as a statistics event.
 */
package anetwork.channel.dns;

import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.http.ThreadPoolExecutorFactory;
import anetwork.channel.statist.StatisticsUtil;


import java.net.InetAddress;
import java.net.UnknownHostException;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

public class DNSOptimize {

    private static final String TAG = "ANet.DNSOptimize";

    /**
     * Returns at once and reads the array later on the shared default pool, so any change the
     * caller makes to hosts after this call is seen by the task.
     */
    public static void start(final String[] hosts) {


        ThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(new Runnable() {

            @Override
            public void run() {


                // When the status helper reports no connectivity, no host is looked up and nothing
                // is reported.
                if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO) {
                    return;
                }
                for (int i = 0; i < hosts.length; i++) {
                    String host = hosts[i];
                    InetAddress address = null;
                    try {
                        // Each host is resolved on its own; a failure is logged and committed,
                        // then the loop moves on to the next host.
                        address = InetAddress.getByName(host);
                    } catch (UnknownHostException e) {
                        TBSdkLog.e(TAG, "domain dns parse failed. host=" + host, e);
                        UTAdapterUtil.commit("Page_Net_Exception", 65114, 201, "rt", host, StatisticsUtil.getArgsMap("domain dns parse failed.", e));
                    }
                    if (address != null) {
                        address.getHostAddress();
                    }
                }
            }


        });
    }

}
