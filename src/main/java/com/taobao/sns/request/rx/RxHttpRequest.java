package com.taobao.sns.request.rx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

/**
 * A plain HTTP GET of a URL (not an MTOP call), as an Observable: subclasses decode the body.
 */
public abstract class RxHttpRequest<T> {

    private static final int TIMEOUT = 10000;

    private String mReqUrl;

    private boolean mNeedOriData;

    public void setReqUrl(String url) {
        mReqUrl = url;
    }

    public String getUrl() {
        return mReqUrl;
    }

    /**
     * The downloads that store files ask for the body as it came; it is the only form in which
     * this request hands the body on.
     */
    public void setNeedOriData(boolean needOriData) {
        mNeedOriData = needOriData;
    }

    public abstract T decodeResult(RxResponse response);

    /**
     * Fetches the URL when subscribed and emits one answer; its result is null when the URL
     * could not be fetched or decoded.
     */
    protected Observable<RxHttpResponse<T>> innerHttpRequest() {
        return Observable.create(new Observable.OnSubscribe<RxHttpResponse<T>>() {
            @Override
            public void call(Subscriber<? super RxHttpResponse<T>> subscriber) {
                RxHttpResponse<T> response = new RxHttpResponse<T>();
                try {
                    RxResponse rxResponse = new RxResponse();
                    rxResponse.oriData = fetch(mReqUrl);
                    response.result = decodeResult(rxResponse);
                } catch (Exception e) {
                    response.result = null;
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            }
        });
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
