package anetwork.channel.policy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;


/**
 * SPDY连接对应的Port的Cache
 *
 */
public class SpdyDefaultPortCache {

    /** ip and port map*/
    private static Map<String, Integer> defaultPortMap = new ConcurrentHashMap<String, Integer>();


    /**
     * Set default port.
     *
     * @param ip the ip
     * @param port the port
     */
    public static void setDefaultPort(String ip, int port) {
        // Blank IPs and non-positive ports are dropped, so any stored port is always greater than
        // zero.
        if (!StringUtils.isBlank(ip) && port > 0) {
            defaultPortMap.put(ip, port);
        }
    }

    /**
     * Get default port.
     *
     * @param ip the ip
     * @return the default port
     */
    public static int getDefaultPort(String ip) {
        // Returns 0 when the IP has no entry. A null ip throws, because ConcurrentHashMap rejects
        // null keys.
        Integer port = defaultPortMap.get(ip);
        return port != null ? port : 0;
    }
}
