/*
 * Holds one prepared URL and header set, sends it as a GET over HttpURLConnection, and on success
 * stores the body decoded as UTF-8 for a parser to read. Callers read the return code, statusCode
 * and body after execute() returns.
 */
package com.draratro.nfx.app.sfrc.scp;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** One GET request to the content server; execute() fills body and returns the error code. */
public class ScpRequest {
    /** Error code when the server could not be reached. */
    public static final int ERROR_NETWORK = 100;

    @NonNull public final String url;
    @NonNull public final Map<String, String> headers;
    @NonNull public String body = "";
    public int statusCode;

    public ScpRequest(@NonNull String url, @NonNull Map<String, String> headers) {
        this.url = url;
        // The headers go into a new map, so later changes to the builder's map don't reach this
        // request.
        this.headers = new HashMap<>(headers);
    }

    /** 0 on HTTP 200, the HTTP status otherwise, ERROR_NETWORK when nothing came back. */
    public int execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            statusCode = connection.getResponseCode();
            // A non-200 answer returns the status itself, e.g. 404, without reading the body,
            // which keeps its earlier value.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return statusCode;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                body = out.toString("UTF-8");
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            DebugLog.logStackTrace(e);
            return ERROR_NETWORK;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
