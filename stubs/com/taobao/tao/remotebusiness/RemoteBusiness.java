// Stand-in for the mtop client SDK's business request (outside code): sends an IMTOPDataObject through
// the mtop client stand-in on a background thread, maps the answer onto the output class and calls the
// registered IRemoteBaseListener on the main thread (onSuccess, onError for a business failure,
// onSystemError for a system or network failure).
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness {
    private final IMTOPDataObject request;
    private MtopListener listener;
    private int retryTime;
    private Object reqContext;
    private volatile boolean cancelled;

    private RemoteBusiness(IMTOPDataObject request) {
        this.request = request;
    }

    public static RemoteBusiness build(IMTOPDataObject request) {
        return new RemoteBusiness(request);
    }

    public static RemoteBusiness build(android.content.Context context, IMTOPDataObject request, String ttid) {
        return new RemoteBusiness(request);
    }

    public RemoteBusiness setBizId(int bizId) {
        return this;
    }

    /** The listener hears nothing of a request cancelled before its answer. */
    public void cancelRequest() {
        cancelled = true;
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public RemoteBusiness retryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public RemoteBusiness reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public void startRequest(final int requestType, final Class<?> outClass) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = Mtop.instance(null).build(request, null).retryTime(retryTime).syncRequest();
                final BaseOutDo out = response.isApiSuccess() && outClass != null ? MtopConvert.mtopResponseToOutputDO(response, outClass) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || !(listener instanceof IRemoteBaseListener)) {
                            return;
                        }
                        IRemoteBaseListener l = (IRemoteBaseListener) listener;
                        if (response.isApiSuccess()) {
                            l.onSuccess(requestType, response, out, reqContext);
                        } else if (response.isSystemError() || response.isNetworkError() || response.isSessionInvalid()) {
                            l.onSystemError(requestType, response, reqContext);
                        } else {
                            l.onError(requestType, response, reqContext);
                        }
                    }
                });
            }
        }, "remote-business").start();
    }
}
