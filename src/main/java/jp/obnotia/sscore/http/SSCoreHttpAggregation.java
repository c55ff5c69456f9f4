/*
 * Wraps another SSCoreHttpClient so that requests for the same URL share one network call.
 * request() queues a kind-1 RequestTask on a private single-thread executor, so callbacks are
 * registered in submission order. The task keeps callbacks per URL string in listeners and sets
 * requesting. cancel() cancels the wrapped client and drops all queued callbacks and the flag.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.ResponseData;
import logging.Logger;

public final class SSCoreHttpAggregation extends SSCoreHttpClient {
    public final SSCoreHttpClient client;
    /**
     * The executor thread, the client's response thread and cancel's caller all use listeners and
     * requesting, so each does so while holding this aggregation's lock.
     */
    public final HashMap listeners;
    /**
     * Holds the optional logger passed to the constructor, null for the one-argument form.
     * RequestTask reads it through value.
     */
    public final ResponseData listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean requesting = false;

    public SSCoreHttpAggregation(@NonNull SSCoreHttpClient client) {
        this(client, null);
    }

    public SSCoreHttpAggregation(@NonNull SSCoreHttpClient client, Logger logger) {
        HashMap hashMap = new HashMap();
        this.listeners = hashMap;
        this.client = client;
        this.listener = new ResponseData(logger);
    }

    /**
     * The static log helpers take the logger as an argument, so RequestTask can call them with the
     * value read from listener.
     */
    public static void logRequesting(HttpRequest request, Logger logger) {
        logger.debug("Requesting " + request.url);
    }

    public static void logAlreadyRequesting(HttpRequest request, Logger logger) {
        logger.debug("Already requesting " + request.url);
    }

    public static void logRequestFinished(HttpRequest request, Logger logger) {
        logger.debug("Request finished " + request.url);
    }

    public static void logNoListener(HttpRequest request, Logger logger) {
        logger.debug("No listener for " + request.url);
    }

    @Override // jp.obnotia.sscore.http.SSCoreHttpClient
    public synchronized void cancel() {
        this.client.cancel();
        this.listeners.clear();
        this.requesting = false;
    }

    @Override // jp.obnotia.sscore.http.SSCoreHttpClient
    public void request(@NonNull HttpRequest httpRequest, ResponseCallback responseCallback) {
        this.executor.submit(new RequestTask(this, httpRequest, responseCallback, 1));
    }
}
