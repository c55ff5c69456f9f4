/*
 * Runs GET requests on one shared background thread and posts each result to the main thread
 * through a Handler, so the callback may touch views. Requests queue on that single thread and run
 * one at a time in the order they were submitted. Each one waits up to 10 seconds to connect and
 * 10 seconds per read.
 */
package com.draratro.nfx.app.sfrc.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A plain GET request on a background thread; the answer comes on the main thread. */
public final class HttpRequestHelper {

    /** The response body, or null with the HTTP status (-1 when there was no response). */
    public interface Callback {
        void onResponse(int status, String body);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpRequestHelper() {
    }

    public static void get(String url, Callback callback) {
        EXECUTOR.execute(() -> {
            // This stays -1 when the URL is malformed or the connection fails before any status
            // arrives.
            int status = -1;
            String body = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                status = connection.getResponseCode();
                // Only a 200 has its body read; any other status, such as 404, reaches the
                // callback with a null body.
                if (status == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    }
                }
            } catch (IOException e) {
                DebugLog.logStackTrace(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final int finalStatus = status;
            final String finalBody = body;
            // The locals are copied to finals for the lambda. The callback runs even after an
            // IOException, with whatever status was reached, for example 200 and null when reading
            // the body failed.
            MAIN.post(() -> callback.onResponse(finalStatus, finalBody));
        });
    }
}
