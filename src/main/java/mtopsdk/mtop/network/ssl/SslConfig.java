package mtopsdk.mtop.network.ssl;

import android.content.Context;

import anetwork.channel.ssl.ISslCallback;
import anetwork.channel.ssl.SslCallbackImpl;

import com.taobao.nbcache.BuildConfign;

/**
 * Ssl配置类，提供单例的SslCallbackImpl作为Ssl证书校验回调
 */
public class SslConfig {

    private static ISslCallback sslCallback = null;

    private SslConfig() {
    }

    public synchronized static SslConfig instance() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return SingletonHelper.sslConfig;
    }

    public ISslCallback getSslCallback(Context context) {
        if (context == null) {
            return null;
        }
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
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
