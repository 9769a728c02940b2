/*
 * Holds what PersistentEngine keeps for each host:port link: the request config, the listener that
 * receives stream data, and the current session. The session stays null until createMainStream
 * builds one and is set back to null by onFailed.
 */
package anetwork.channel.persistent;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.entity.RequestConfig;


import org.android.spdy.SpdySession;

public class PersistentLinkWrapper {

    public RequestConfig config;

    public ParcelableNetworkListener listener;

    public SpdySession session;

    public RequestConfig getConfig() {
        return config;
    }

    public ParcelableNetworkListener getListener() {
        return listener;
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    public void setListener(ParcelableNetworkListener listener) {
        this.listener = listener;
    }
}
