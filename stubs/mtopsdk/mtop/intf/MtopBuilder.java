// Stand-in for the mtop client SDK's request builder (the maker's proprietary SDK). It sends the
// request over HTTP to the gateway stand-in (base URL from Mtop's setting) as
//   GET  <base>/<api>/<version>/?data=<JSON>     or, after reqMethod(POST),
//   POST <base>/<api>/<version>/ with the form body data=<JSON>,
// and makes an MtopResponse of the answer. With no gateway set, or none answering after the
// retries, the response has the ret code ANDROID_SYS_NETWORK_ERROR. syncRequest answers on the
// calling thread; asyncRequest runs the same call on a background thread. Either way a
// MtopFinishListener given to addListener gets onFinished on that thread. There is no cache,
// security token or custom domain: useCache, useWua and setCustomDomain change nothing.
package mtopsdk.mtop.intf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "mtop-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final MtopRequest request;
    private MtopListener listener;
    private MethodEnum method = MethodEnum.GET;
    private int retryTime;
    private int connectionTimeout = 10000;
    private int socketTimeout = 10000;

    MtopBuilder(MtopRequest request) {
        this.request = request;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBuilder retryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) {
        this.connectionTimeout = timeout;
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int timeout) {
        this.socketTimeout = timeout;
        return this;
    }

    public MtopBuilder useCache() {
        return this;
    }

    public MtopBuilder useWua() {
        return this;
    }

    public MtopBuilder setCustomDomain(String domain) {
        return this;
    }

    public MtopResponse syncRequest() {
        MtopResponse response = send();
        for (int i = 0; i < retryTime && response.isNetworkError(); i++) {
            response = send();
        }
        if (listener instanceof MtopCallback.MtopFinishListener) {
            ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), null);
        }
        return response;
    }

    public void asyncRequest() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncRequest();
            }
        });
    }

    private MtopResponse send() {
        String base = Mtop.getGatewayUrl();
        if (base == null || base.length() == 0) {
            return new MtopResponse(MtopResponse.NETWORK_ERROR, "no gateway set");
        }
        HttpURLConnection connection = null;
        try {
            String url = base.replaceAll("/+$", "") + "/" + URLEncoder.encode(String.valueOf(request.getApiName()), "UTF-8")
                    + "/" + URLEncoder.encode(String.valueOf(request.getVersion()), "UTF-8") + "/";
            String form = "data=" + URLEncoder.encode(request.getData() == null ? "{}" : request.getData(), "UTF-8");
            boolean post = method == MethodEnum.POST;
            connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(socketTimeout);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new MtopResponse(code, body.toByteArray());
        } catch (IOException e) {
            return new MtopResponse(MtopResponse.NETWORK_ERROR, "network error: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
