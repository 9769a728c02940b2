/*
 * Stand-in for the network channel's DNS table (anetwork.channel.dns.DnsMgr): host addresses given by
 * the security box, which the channel uses before the system resolver. Nothing else is resolved here.
 */
package anetwork.channel.dns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DnsMgr {

    private static final ConcurrentHashMap<String, List<String>> sHackHosts = new ConcurrentHashMap<String, List<String>>();

    public static void onHackHost(String host, List<String> ips) {
        if (host != null && ips != null) {
            sHackHosts.put(host, new ArrayList<String>(ips));
        }
    }

    /** The addresses given for the host, or null. */
    public static List<String> getHackHost(String host) {
        return host == null ? null : sHackHosts.get(host);
    }
}
