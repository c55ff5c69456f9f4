/*
 * Sends GET and form-encoded POST requests to a fixed HTTPS host on an AsyncTask and reports
 * results through an HttpResponseCallback. Both get and post build the URL with buildUrl, copy
 * defaultHeaders onto the connection, then pass it to executeHttpRequest. That method reads the
 * body of a 200 response and posts onSuccess or onFailure through a Handler. The Handler is
 * created on the thread that calls get or post, so that thread needs a Looper.
 */
package com.branodex.android.ad.sdk.internal;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class GNHttpClient {
    private final static String DEFAULT_SCHEMA = "https";
    private final static String DEFAULT_HOST = "backend.example";
    /**
     * Copied onto every request's connection; because the map is mutable and package-visible,
     * entries added after construction apply to later requests.
     */
    final Map defaultHeaders;
    private final String appVersion;

    public GNHttpClient(String appVersion) {
        this.appVersion = appVersion;
        this.defaultHeaders = new HashMap();
        defaultHeaders.put("x-app-device", "android");
        defaultHeaders.put("x-app-version", this.appVersion);
        defaultHeaders.put("Host", "frontend.example");
        defaultHeaders.put("Accept", "application/json");
    }

    public void get(String path, Map param, HttpResponseCallback callback) {
        // the handler posts the results back to the thread where this method is called.
        final Handler handler = new Handler();
        // The network work runs on an AsyncTask thread so the calling thread is not blocked.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String url = buildUrl(path, param);
                try {
                    HttpURLConnection conn =
                            (HttpURLConnection) new URL(url).openConnection();
                    for (Iterator i = defaultHeaders.entrySet().iterator(); i.hasNext();) {
                        Map.Entry entry = (Map.Entry) i.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        conn.setRequestProperty(key, value);
                    }
                    conn.setRequestMethod("GET");
                    executeHttpRequest(conn, callback, handler);
                } catch (IOException e) {
                    // Status 0 marks that no HTTP response was received; this call runs directly
                    // on the worker thread, not through the handler.
                    callback.onFailure(url, 0,
                            "Failed to encode the parameters: [" + param + "].", e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Runs on the worker thread, so onStart is called there synchronously, while the result
     * callbacks go through the handler; path holds only the URL path, not the full URL.
     */
    final void executeHttpRequest(HttpURLConnection conn,
            final HttpResponseCallback callback, Handler handler) {
        callback.onStart();
        final String path = conn.getURL().getPath();
        try {
            conn.connect();
            final int responseCode = conn.getResponseCode();
            StringBuffer buf = new StringBuffer();
            // The body is read only for 200, so other status codes reach onFailure with an empty
            // response string.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader =
                        new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try {
                    String line;
                    // readLine strips line terminators, so a multi-line body is joined without
                    // newlines.
                    while ((line = reader.readLine()) != null) {
                        buf.append(line);
                    }
                } finally {
                    reader.close();
                }
            }
            conn.disconnect();
            final String responseString = buf.toString();
            // Only 200 counts as success; any other code, including 201 or 204, goes to onFailure
            // with that code.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(path, responseString);
                        }
                    });
                    break;
                default:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(path, responseCode, responseString, null);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            conn.disconnect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(path, 0, "Failed to execute the HTTP request.", e);
                }
            });
        }
    }

    public void post(String path, Map param, HttpResponseCallback callback) {
        // the handler posts the results back to the thread where this method is called.
        final Handler handler = new Handler();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Passing null keeps the parameters out of the query string, since they are sent
                // in the body instead.
                String url = buildUrl(path, null);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Output must be enabled before getOutputStream, otherwise the body cannot be
                    // written.
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    for (Iterator i = defaultHeaders.entrySet().iterator(); i.hasNext();) {
                        Map.Entry entry = (Map.Entry) i.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        conn.setRequestProperty(key, value);
                    }
                    StringBuilder builder = new StringBuilder();
                    // Each key and value is UTF-8 URL-encoded and pairs are joined with "&" in map
                    // iteration order, e.g. {"a b":"x&y"} becomes "a+b=x%26y".
                    for (Iterator i = param.entrySet().iterator(); i.hasNext();) {
                        Map.Entry entry = (Map.Entry) i.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        key = URLEncoder.encode(key, "utf-8");
                        value = URLEncoder.encode(value, "utf-8");
                        if (builder.length() > 0) {
                            builder.append("&");
                        }
                        builder.append(key).append("=").append(value);
                    }
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    try {
                        os.writeBytes(builder.toString());
                    } catch (IOException e) {
                        conn.disconnect();
                        throw e;
                    } finally {
                        os.close();
                    }
                    // The body must be fully written and the stream closed before the response
                    // code is read in executeHttpRequest.
                    executeHttpRequest(conn, callback, handler);
                } catch (IOException e) {
                    callback.onFailure(url, 0,
                            "Failed to encode the parameters: [" + param + "].", e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * The host is set as an already-encoded authority, while the path and each query key and value
     * are encoded by Uri.Builder; a null map yields a URL with no query.
     */
    static String buildUrl(String path, Map param) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(DEFAULT_SCHEMA);
        builder.encodedAuthority(DEFAULT_HOST);
        builder.path(path);
        if (param != null) {
            for (Iterator i = param.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return builder.toString();
    }

    public void shutdown() {
        // no operation
    }

    /**
     * statusCode 0 in onFailure means no HTTP status was obtained, and the Throwable is null only
     * for non-200 responses.
     */
    public interface HttpResponseCallback {

        void onStart();

        void onSuccess(String path, String respString);

        void onFailure(String path, int statusCode, String respString, Throwable e);
    }
}
