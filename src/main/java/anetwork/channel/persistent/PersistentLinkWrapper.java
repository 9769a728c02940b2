package anetwork.channel.persistent;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.entity.RequestConfig;

import com.taobao.nbcache.BuildConfign;

import org.android.spdy.SpdySession;

public class PersistentLinkWrapper {

    public RequestConfig config;

    public ParcelableNetworkListener listener;

    public SpdySession session;

    public RequestConfig getConfig() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return config;
    }

    public ParcelableNetworkListener getListener() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return listener;
    }

    public void setConfig(RequestConfig config) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.config = config;
    }

    public void setListener(ParcelableNetworkListener listener) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.listener = listener;
    }
}
