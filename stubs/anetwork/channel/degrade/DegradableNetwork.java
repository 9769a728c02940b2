/*
 * Stand-in for the network channel's degradable network (anetwork.channel.degrade.DegradableNetwork):
 * the channel's SPDY session layer is not here, so a request always takes the plain HTTP path
 * (HttpURLConnection, GET, redirects followed).
 */
package anetwork.channel.degrade;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;

/**
 * Failures never throw: a request that cannot connect gives status -1, empty headers and a null
 * body. Header names are lower-cased and the null status-line key is dropped, and bodies of 400+
 * responses are read from the error stream.
 */
public class DegradableNetwork implements Network {

    private static final int TIME_OUT = 15000;

    public DegradableNetwork(Context context) {
    }

    @Override
    public Response syncSend(Request request, Object context) {
        int status = -1;
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        byte[] body = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) request.getURI().toURL().openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            status = conn.getResponseCode();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    headers.put(e.getKey().toLowerCase(), e.getValue());
                }
            }
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                body = out.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final int statusCode = status;
        final Map<String, List<String>> fields = headers;
        final byte[] data = body;
        return new Response() {
            @Override
            public int getStatusCode() {
                return statusCode;
            }

            @Override
            public Map<String, List<String>> getConnHeadFields() {
                return fields;
            }

            @Override
            public byte[] getBytedata() {
                return data;
            }
        };
    }
}
