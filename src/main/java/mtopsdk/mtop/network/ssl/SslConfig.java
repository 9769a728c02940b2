/*
 * Keeps one process-wide SSL callback. The SslConfig singleton is created lazily by the holder
 * class. getSslCallback builds the callback from the first non-null context and returns that same
 * object on later calls. A null context always returns null, even after the callback exists.
 */
package mtopsdk.mtop.network.ssl;

import android.content.Context;

import anetwork.channel.ssl.ISslCallback;
import anetwork.channel.ssl.SslCallbackImpl;


/**
 * Ssl配置类，提供单例的SslCallbackImpl作为Ssl证书校验回调
 */
public class SslConfig {

    private static ISslCallback sslCallback = null;

    private SslConfig() {
    }

    public synchronized static SslConfig instance() {
        return SingletonHelper.sslConfig;
    }

    public ISslCallback getSslCallback(Context context) {
        if (context == null) {
            return null;
        }
        synchronized (SingletonHelper.sslConfig) {
            if (sslCallback == null) {
                sslCallback = new SslCallbackImpl(context);
            }
        }
        return sslCallback;
    }

    private static class SingletonHelper {
        private static SslConfig sslConfig = new SslConfig();
    }

}
