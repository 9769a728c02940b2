/*
 * Offers an HttpURLConnection whose responses come from SPDY callbacks instead of a socket.
 * connect lazily obtains one shared SpdyAgent and builds a GET SpdyRequest for the URL. The inner
 * SpdyCallback writes what arrives into fields: the status code, the header map and the
 * accumulated body bytes. The response getters read those fields after calling excute, a hook that
 * does nothing here and that subclasses can override to run the request. countDownLatch is
 * released when the stream closes or the session fails.
 */
package anetwork.channel.anet;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdyRequest;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyStatusCode;
import org.android.spdy.SpdyVersion;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;

/**
 * 依靠SPDY协议的HttpURLConnection的实现。
 */
@Deprecated
public class SpdyConnection extends HttpURLConnection {

    private static final String TAG = "ANet.SpdyConnection";
    /**
     * The agent is static, so all connections share it; connect creates it the first time any
     * instance connects.
     */
    static SpdyAgent agent = null;
    private URL url = null;
    private SpdySession session = null;
    byte[] inputStreamdata = null;
    Object sessionUserData = null;
    Object streamUserData = null;

    public ByteArrayInputStream inputStream = null;
    private ByteArrayOutputStream receivedData = new ByteArrayOutputStream();
    private SpdyRequest request = null;
    private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    public int httpStatusCode = 0;
    private static final String HTTP_STATUS = ":status";
    private static final Object ENCODE = "Content-Encoding";
    private int len;

    private Map<String, List<String>> requestHead = new HashMap<String, List<String>>();
    private Map<String, List<String>> responseHead = new HashMap<String, List<String>>();

    volatile Boolean connected = false;

    class SpdyCallback implements Spdycb {

        @Override
        public void spdyDataChunkRecvCB(SpdySession session, boolean fin, long streamId, byte[] data, int length, Object streamUserData) {
            // Each chunk is appended to the data received so far. getInputStream and
            // getContentLength therefore reflect all chunks received.
            receivedData.write(data, 0, data.length);
            inputStream = new ByteArrayInputStream(receivedData.toByteArray());
            // len adds the length argument while the buffer takes all of data.length;
            // getContentLength reports len. For example, chunks of 100 and 50 give 150.
            len += length;
            // This decodes each chunk with the platform charset just for the log line, and it runs
            // on every chunk.
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB] +data:" + new String(data));
        }

        @Override
        public void spdyDataRecvCallback(SpdySession session, boolean fin, long streamId, int length, Object streamContext) {
            TBSdkLog.i(TAG, "[spdyDataRecvCallback]");
        }

        @Override
        public void spdyDataSendCallback(SpdySession session, boolean fin, long streamId, int length, Object streamContext) {
            TBSdkLog.i(TAG, "[spdyDataSendCallback]");
        }

        @Override
        public void spdyOnStreamResponse(SpdySession session, long streamId, Map<String, List<String>> headers, Object streamUserData) {
            TBSdkLog.i(TAG, "[spdyOnStreamResponse]");
            TBSdkLog.i(TAG, "header" + headers);
            // -1 marks a response whose ":status" header is missing or not numeric; the parse
            // error is swallowed. A ":status" of ["200"] gives 200.
            httpStatusCode = -1;
            try {
                httpStatusCode = Integer.parseInt(headers.get(HTTP_STATUS).get(0));
            } catch (Throwable e) {
            }
            // The whole map is replaced, so earlier headers are dropped and the ":status" entry
            // remains visible through getHeaderFields.
            responseHead = headers;
        }

        public void spdyPingRecvCallback(SpdySession session, long uniqueId, Object pingContext) {
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB]");
        }

        @Override
        public void spdyRequestRecvCallback(SpdySession session, long streamId, Object streamContext) {
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB]");
        }

        public void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo connectInfo) {
            TBSdkLog.i(TAG, "[spdySessionConnectCB]");
        }

        public void spdySessionFailedError(SpdySession session, int errorId, Object sessionUserData) {
            TBSdkLog.i(TAG, "[spdySessionFailedError]");
            // The latch starts at one, so whichever of session failure or stream close comes first
            // releases any waiter.
            countDownLatch.countDown();
        }

        @Override
        public void spdyStreamCloseCallback(SpdySession session, long streamId, SpdyStatusCode statusCode, Object streamUserData, SuperviseData superviseData) {
            TBSdkLog.i(TAG, "[spdyStreamCloseCallback]");
            countDownLatch.countDown();
        }

    }

    protected SpdyConnection(URL url) {
        super(url);
        this.url = url;

    }

    /**
     * Joins each header's values into one string with a trailing comma, so ["a","b"] becomes
     * "a,b,". Null value lists are skipped, and a null map gives null.
     */
    private Map<String, String> convertRequestHead(Map<String, List<String>> requestHead) {
        Map<String, String> convertHeaders = null;
        if (requestHead != null) {
            convertHeaders = new HashMap<String, String>();
            for (String name : requestHead.keySet()) {
                List<String> strList = requestHead.get(name);
                if (strList == null)
                    continue;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < strList.size(); i++) {
                    sb.append(strList.get(i) + ",");
                }
                convertHeaders.put(name, sb.toString());
            }

        }
        return convertHeaders;
    }

    /**
     * Wraps each single value in a one-element list and merges it into responseHead, overwriting
     * same-named entries. It creates the map first if it is null.
     */
    private Map<String, List<String>> convertResponseHead(Map<String, String> requestHead) {
        if (requestHead != null) {
            if (this.responseHead == null) {
                this.responseHead = new HashMap<String, List<String>>();
            }
            for (String name : requestHead.keySet()) {
                List<String> data = new ArrayList<String>();
                data.add(requestHead.get(name));
                this.responseHead.put(name, data);
            }

        }
        return this.responseHead;

    }

    /**
     * 连接 通道
     */
    @Override
    public void connect() throws IOException {
        if (agent == null) {
            agent = SpdyAgent.getInstance(SpdyVersion.SPDY3, SpdySessionKind.NONE_SESSION);
        }
        this.streamUserData = url.toString();
        // The request is always built as a GET for the URL alone, whatever method, headers or
        // output bytes were set on this connection.
        request = new SpdyRequest(url, "GET");

    }

    @Override
    public void disconnect() {

    }

    private CountDownLatch countDownLatch = new CountDownLatch(1);

    protected void excute() {
    }


    /**
     * @return the contentEncoding
     */
    @Override
    public String getContentEncoding() {
        excute();
        // "utf-8" is returned when the Content-Encoding header is absent or empty. The lookup is
        // an exact, case-sensitive HashMap key match.
        String contentEncoding = "utf-8";
        if (responseHead != null) {
            List<String> encodeList = responseHead.get(ENCODE);
            if (encodeList != null && encodeList.size() > 0)
                contentEncoding = encodeList.get(0);
        }
        return contentEncoding;
    }

    /*
     * (non-Javadoc)
     * @see java.net.URLConnection#getContentLength()
     */
    @Override
    public int getContentLength() {
        excute();
        // The count is 0 until the first data chunk arrives.
        return len;
    }

    /*
     * (non-Javadoc)
     * @see java.net.URLConnection#getHeaderField(java.lang.String)
     */
    @Override
    public String getHeaderField(String key) {
        excute();
        List<String> list = responseHead != null ? responseHead.get(key) : null;
        if (list == null) {
            return null;
        }
        // Several values are joined with a trailing comma, so ["gzip"] is returned as "gzip," and
        // not "gzip".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(",");
        }
        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * @see java.net.URLConnection#getHeaderFields()
     */
    @Override
    public Map<String, List<String>> getHeaderFields() {
        excute();
        // This returns the live field, not a copy; it may still change if a later response
        // callback replaces the map.
        return responseHead;

    }

    @Override
    public InputStream getInputStream() throws IOException {
        excute();
        // The stream is only created by the first data chunk, so asking before any body arrives
        // throws.
        if (inputStream == null) {
            throw new IOException("Spdy IOException");
        }
        return inputStream;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Bytes written here stay in an in-memory buffer held by this connection.
        return outputStream;
    }

    /*
     * (non-Javadoc)
     * @see java.net.URLConnection#getRequestProperties()
     */
    @Override
    public Map<String, List<String>> getRequestProperties() {
        return requestHead;
    }

    /*
     * (non-Javadoc)
     * @see java.net.HttpURLConnection#getResponseCode()
     */
    @Override
    public int getResponseCode() throws IOException {
        excute();
        return httpStatusCode;
    }

    /**
     * Both timeouts default to 10000 ms and are only stored by the setters below.
     */
    private int mConnectTimeout = 10000;
    private int mReadTimeout = 10000;

    /*
     * (non-Javadoc)
     * @see java.net.URLConnection#setConnectTimeout(int)
     */
    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.mConnectTimeout = timeoutMillis;
    }

    /*
     * (non-Javadoc)
     * @see java.net.URLConnection#setReadTimeout(int)
     */
    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.mReadTimeout = timeoutMillis;
    }

    /**
     * 设置请求头，覆盖同名的已有值
     * @param key
     * @param value
     */
    @Override
    public void setRequestProperty(String key, String value) {
        if (requestHead == null) {
            this.requestHead = new HashMap<String, List<String>>();

        }
        // Each call replaces any earlier values for the key with a single-element list, as the
        // method's comment says.
        List<String> value_A = new ArrayList<String>();
        value_A.add(value);

        this.requestHead.put(key, value_A);

    }

    @Override
    public boolean usingProxy() {
        // Always false; no proxy is consulted.
        return false;
    }

}
