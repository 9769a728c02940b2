/*
 * Session subtype that follows each SPDY connect with an authentication ping. spdySessionConnectCB
 * calls auth, which marks the next ping as the auth ping, and bioPingRecvCallback turns its reply
 * into AUTH_SUCC instead of normal ping handling. If the receive timeout fires while that ping is
 * unanswered, the session reports AUTH_FAIL, records a close reason and closes. Custom frames and
 * SSL meta are not handled here.
 */
package anet.channel.session;

import android.content.Context;

import anet.channel.Session;
import anet.channel.entity.ConnInfo;
import anet.channel.entity.ConnType;
import anet.channel.entity.EventType;
import anet.channel.util.ALog;

import org.android.spdy.SpdySession;
import org.android.spdy.SuperviseConnectInfo;

public class CommonSession extends  Session {
    private static String TAG = "CommonConnection";
    /**
     * True from auth() until the auth ping is answered or times out; it decides whether a ping
     * reply or a timeout concerns authentication.
     */
    private boolean mIsAuth = false;

    public CommonSession(Context context, ConnInfo connInfo, ConnType connType) {
        super(context, connInfo, connInfo.getConnType());
    }

    @Override
    public void sendCustomFrame(int node, int uniqueId, byte[] data, int type) {
    }

    @Override
    protected Runnable getRecvTimeOutRunable() {
        return new Runnable() {

            @Override
            public void run() {
                ALog.d(null, mSeq, "send msg time out! pingUnRcv:" + mHasUnrevPing);
                boolean hasUnrcvP = mHasUnrevPing;
                try{
                    // Only an unanswered ping leads to closing; otherwise the timeout does
                    // nothing.
                    if(hasUnrcvP) {
                        if (mIsAuth) {
                            notifyStatus(Status.AUTH_FAIL, null);
                            mIsAuth = false;
                        } else {
                            handleCallbacks(EventType.DATA_TIMEOUT, null);
                        }
                        // Both auth failure and data timeout go on to DISCONNECTING and close().
                        notifyStatus(Status.DISCONNECTING, null);
                        if (mSessionStatist != null) {
                            mSessionStatist.closeReason = "ping time out";
                        }
                        close();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public boolean isAvailable() {
        return this.mStatus == Status.CONNECTED;
    }

    @Override
    public void spdySessionConnectCB(SpdySession spdySession, SuperviseConnectInfo superviseConnectInfo) {
        super.spdySessionConnectCB(spdySession, superviseConnectInfo);
        auth();
    }

    @Override
    public void bioPingRecvCallback(SpdySession spdySession, int i) {
        ALog.d(null, mSeq, "isAuthPing", mIsAuth);
        if (mIsAuth) {
            notifyStatus(Status.AUTH_SUCC, null);
            // Clearing the unanswered-ping flag here keeps the timeout runnable from closing the
            // session after a successful auth.
            mHasUnrevPing = false;
            mIsAuth = false;
        } else {
            super.bioPingRecvCallback(spdySession, i);
        }
    }

    private void auth() {
        mIsAuth = true;
        ping(true);
    }

    @Override
    public byte[] getSSLMeta(SpdySession session){
        return null;
    }

    @Override
    public int putSSLMeta(SpdySession session,byte[] meta){
        return 0;
    }
}
