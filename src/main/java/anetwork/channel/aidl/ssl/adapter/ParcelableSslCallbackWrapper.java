/*
 * Adapts a local ISslCallback to the ParcelableSslCallback binder stub, so that the public key,
 * SSL mode and certificate checks can be served across a process boundary. Each call forwards to
 * the wrapped callback when there is one. Otherwise it logs and returns a fallback: a null key,
 * SSL_NOT_ENCRYPT for the mode, or NOT_USEABLE for a certificate. Once setSslMode has been called,
 * getSslMode stops asking the callback and keeps returning the mode that was set.
 */
package anetwork.channel.aidl.ssl.adapter;

import android.os.RemoteException;

import anetwork.channel.aidl.ssl.ParcelableSslCallback;
import anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import anetwork.channel.ssl.ISslCallback;
import anetwork.channel.ssl.constant.CheckCert;
import anetwork.channel.ssl.constant.SslMode;


import mtopsdk.common.util.TBSdkLog;

public class ParcelableSslCallbackWrapper extends ParcelableSslCallback.Stub {
    private static final String TAG = "ANet.ParcelableSslCallbackWrapper";

    /**
     * ssl策略
     */
    private int sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();

    /**
     * 是否重置过sslMode
     */
    private boolean isResetMode = false;
    private ISslCallback sslCallback;

    public ParcelableSslCallbackWrapper(ISslCallback sslCallback) {
        this.sslCallback = sslCallback;
    }

    @Override
    public ParcelableSslPublickey getPublicKey() throws RemoteException {
        ParcelableSslPublickey sslPublickey = null;
        if (sslCallback != null)
            sslPublickey = sslCallback.getPublicKey();
        else
            TBSdkLog.d(TAG, "[The ISslCallback is null.]");
        return sslPublickey;
    }

    @Override
    public int getSslMode() {
        // Until setSslMode runs, the mode is read again from the callback on every call, so
        // changes there show through; after that the stored value wins.
        if (!isResetMode) {
            if (sslCallback != null)
                sslMode = sslCallback.sslMode();
            else {
                TBSdkLog.d(TAG, "[The ISslCallback is null.]");
                sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();
            }
        }
        return sslMode;
    }

    @Override
    public int putCertificate(byte[] cert, int seqnum) throws RemoteException {
        // With no callback to check the certificate, the result stays NOT_USEABLE, so the
        // certificate is reported as unusable rather than accepted.
        int result = CheckCert.NOT_USEABLE.intValue();
        if (sslCallback != null)
            result = sslCallback.putCertificate(cert, seqnum);
        else
            TBSdkLog.d(TAG, "[The ISslCallback is null.]");
        return result;
    }

    @Override
    public void setSslMode(int mode) {
        sslMode = mode;
        // Setting this flag makes the mode stick for the life of the wrapper; nothing here clears
        // it.
        isResetMode = true;
    }

}
