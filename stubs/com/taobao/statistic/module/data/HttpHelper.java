/*
 * Stand-in for the analytics SDK's HttpHelper (com.taobao.statistic.module.data). Type 2 is a
 * multipart/form-data POST over HttpURLConnection: a byte[] field goes as a file part, any other
 * value as a text part. Returns the answer's body, or null on an error status or failure; other
 * types are not known to this stand-in and return null.
 */
package com.taobao.statistic.module.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpHelper {

    public static byte[] request(int type, String url, Map<String, Object> fields) {
        if (type != 2) {
            return null;
        }
        String boundary = "----usertrack" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                if (fields != null) {
                    for (Map.Entry<String, Object> field : fields.entrySet()) {
                        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"";
                        if (field.getValue() instanceof byte[]) {
                            head += "; filename=\"" + field.getKey() + "\"\r\nContent-Type: application/octet-stream";
                        }
                        out.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(field.getValue() instanceof byte[] ? (byte[]) field.getValue()
                                : String.valueOf(field.getValue()).getBytes(StandardCharsets.UTF_8));
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    }
                }
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
