/*
 * Stand-in for the network SDK's TLS settings (anetwork.channel.http.NetworkSdkSetting). The stand-in mtop
 * client talks plain HTTP to the local gateway, so the test-environment verifier and socket factory are
 * accepted and used by nothing.
 */
package anetwork.channel.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class NetworkSdkSetting {

    public static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    public static final SSLSocketFactory TRUST_ALL_SSL_SOCKET_FACTORY = null;

    public static void setHostnameVerifier(HostnameVerifier verifier) {
    }

    public static void setSslSocketFactory(SSLSocketFactory factory) {
    }
}
