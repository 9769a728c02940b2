package com.taobao.sns.usertrack;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a tracking URL with a GET on a background thread; the answer is not read.
 */
public class HttpDataRequest {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void sendRequest(final String url) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.getResponseCode();
                } catch (Exception e) {
                    // a lost tracking event is dropped
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
