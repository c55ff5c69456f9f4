/*
 * Runs GET requests one at a time on a single background thread and hands each response body to
 * its listener on the main thread. Only an HTTP 200 answer yields text; another status, a network
 * error or a malformed URL leaves the body as the empty string. The listener is still called in
 * those cases, so callers must treat "" as failure.
 */
package com.draratro.nfx.app.sfrc.exservice;

import android.os.Handler;
import android.os.Looper;

import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** GET requests for the external services (Google Trends); the answer comes on the main thread. */
final class AdClient {
    /** Told of the response text ("" when the request failed). */
    interface AdClientListener {
        void onResponse(String responseString);
    }

    /**
     * One shared thread, so requests run in the order they were made and a slow one, with up to 10
     * seconds to connect and 10 per read, holds up every request queued behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private AdClient() {
    }

    static void request(final String url, final AdClientListener listener) {
        EXECUTOR.execute(() -> {
            String body = "";
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any other status keeps the body empty and the stream is never read.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        // The bytes are decoded as UTF-8 whatever charset the server declares.
                        body = out.toString("UTF-8");
                    }
                }
            } catch (IOException | RuntimeException e) {
                DebugLog.logStackTrace(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final String response = body;
            // Posting to the main looper means the listener may touch views; it runs after a
            // failure too, with "".
            HANDLER.post(() -> listener.onResponse(response));
        });
    }
}
