/*
 * Runs HTTP requests with HttpURLConnection. request() submits a kind-0 RequestTask to a fresh
 * executor. The task calls send(), which calls openConnection() and turns the outcome into a
 * RequestResult. The most recently opened connection sits in a volatile field that cancel()
 * disconnects and RequestTask checks before calling back. Bodies of 2xx and 3xx responses are read
 * into an HttpResponse, while other status codes and caught exceptions become SSCoreHttpException
 * failures.
 */
package jp.obnotia.sscore.http;

import model.RequestResult;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;
import jp.obnotia.sscore.type.Optional;

final class HttpClient extends SSCoreHttpClient {
    /**
     * Written by openConnection on a request thread and read by cancel and RequestTask, hence
     * volatile. Nothing resets it, so after the first request it may still point to an older
     * connection.
     */
    public volatile HttpURLConnection connection;

    public HttpClient() {}

    @Override // jp.obnotia.sscore.http.SSCoreHttpClient
    public void cancel() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    public final HttpURLConnection openConnection(HttpRequest request) throws IOException {
        // A local copy, so a request running beside this one on another thread cannot swap it.
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // Stored before any settings or connect, so cancel can already disconnect a request that
        // is still connecting.
        this.connection = connection;
        connection.setUseCaches(false);
        SSCoreHttpRequest$Method method = request.method;
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(request.connectTimeout.value);
        connection.setReadTimeout(request.readTimeout.value);
        try {
            request.headers.get();
            // present headers are rejected with a ClassCastException
            throw new ClassCastException();
        } catch (Optional.NotPresentException unused) {
            if (method == SSCoreHttpRequest$Method.POST) {
                connection.setDoInput(true);
                connection.setDoOutput(true);
                try {
                    request.parameters.get();
                    // present parameters are rejected with a ClassCastException
                    throw new ClassCastException();
                } catch (Optional.NotPresentException unused2) {
                }
            }
            connection.connect();
            return connection;
        }
    }

    /**
     * i is the number of retries left. RequestTask always passes 0, so the requests it runs are
     * tried once.
     */
    public final RequestResult send(HttpRequest request, int i) {
        HttpURLConnection openConnection;
        try {
            // never taken; keeps the catch clause below legal
            if (false) {
                throw (SSCoreHttpRequest$InvalidRequestParameterException) null;
            }
            openConnection = openConnection(request);
        } catch (SSCoreHttpRequest$InvalidRequestParameterException e2) {
            Logger.DEFAULT.error("Invalid request parameters.", e2);
            return RequestResult.failure(SSCoreHttpException.invalidRequestParameter(e2));
        } catch (Exception e3) {
            Logger.DEFAULT.error("Failed to open connection.", e3);
            return RequestResult.failure(SSCoreHttpException.openConnectionFailed(e3));
        }
        try {
            int responseCode = openConnection.getResponseCode();
            String responseMessage = openConnection.getResponseMessage();
            Logger.DEFAULT.debug("HTTP request finished. HTTP status code is " + responseCode + ". " + responseMessage);
            // Statuses 200 to 399 count as success, so 304 yields an HttpResponse, while 404 or
            // 500 becomes ERROR_STATUS_CODE without retry.
            if (200 <= responseCode && responseCode < 400) {
                openConnection.getHeaderFields();
                InputStream inputStream = openConnection.getInputStream();
                return RequestResult.success(new HttpResponse(inputStream, responseCode));
            }
            return RequestResult.failure(SSCoreHttpException.errorStatusCode(responseCode));
        } catch (Exception e) {
            Logger.DEFAULT.error("HTTP request failed.", e);
            if (i > 0) {
                Logger.DEFAULT.debug("Retries HTTP request: " + (1 - i) + "count(s)");
                // Each retry opens a fresh connection. With i = 2, a failing read is tried three
                // times in all, and the last failure is returned.
                return send(request, i - 1);
            }
            Logger.DEFAULT.error("HTTP request finished with error.", e);
            return RequestResult.failure(SSCoreHttpException.requestFailed(e));
        }
    }

    @Override // jp.obnotia.sscore.http.SSCoreHttpClient
    public void request(@NonNull HttpRequest httpRequest, ResponseCallback responseCallback) {
        // A new executor per call lets requests on one client run concurrently. shutdown lets the
        // submitted task finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new RequestTask(this, httpRequest, responseCallback, 0));
        executor.shutdown();
    }
}
