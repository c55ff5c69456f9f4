/*
 * Runnable that carries one request and its callback onto an executor thread, with kind choosing
 * the path. Kind 0 runs the request on an HttpClient with no retries and hands the result to the
 * callback. Any other kind queues the callback under the request URL in an SSCoreHttpAggregation,
 * under the aggregation's lock. It starts a request on the wrapped client only when no request for
 * that URL is in flight.
 */
package jp.obnotia.sscore.http;

import model.RequestResult;

import java.util.ArrayList;
import java.util.List;

import handler.ResponseHandler;
import logging.Logger;

// kind 0 runs a request on an HttpClient, any other kind on an SSCoreHttpAggregation
public final class RequestTask implements Runnable {
    public final int kind;
    public final SSCoreHttpClient client;
    public final HttpRequest request;
    public final ResponseCallback callback;

    public RequestTask(SSCoreHttpClient client, HttpRequest request, ResponseCallback callback, int kind) {
        this.kind = kind;
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                HttpClient httpClient = (HttpClient) this.client;
                Logger.DEFAULT.debug("HTTP request is starting...");
                RequestResult send = httpClient.send(this.request, 0);
                ResponseCallback responseCallback = this.callback;
                // Delivery also needs a connection to have been opened on this client at some
                // point. If the first url.openConnection throws before the field is set, the
                // result is dropped.
                if (responseCallback != null && httpClient.connection != null) {
                    responseCallback.onResponse(send);
                }
                return;
            }
            default: {
                SSCoreHttpAggregation sSCoreHttpAggregation = (SSCoreHttpAggregation) this.client;
                // listener.value holds the optional logger, and when it is null nothing is logged.
                Object logger = sSCoreHttpAggregation.listener.value;
                HttpRequest httpRequest = this.request;
                if (logger != null) {
                    SSCoreHttpAggregation.logRequesting(httpRequest, (Logger) logger);
                }
                synchronized (sSCoreHttpAggregation) {
                    ResponseCallback responseCallback2 = this.callback;
                    // pending is taken before this task's own callback is added, so the first
                    // caller for a URL sees false.
                    boolean pending = sSCoreHttpAggregation.listeners.get(httpRequest.url.toString()) != null;
                    if (responseCallback2 != null) {
                        List list = (List) sSCoreHttpAggregation.listeners.get(httpRequest.url.toString());
                        if (list == null) {
                            list = new ArrayList();
                            sSCoreHttpAggregation.listeners.put(httpRequest.url.toString(), list);
                        }
                        list.add(responseCallback2);
                    }
                    // While a request for the same URL is in flight, later ones only add their
                    // callback and start nothing new.
                    if (sSCoreHttpAggregation.requesting && pending) {
                        Object logger2 = sSCoreHttpAggregation.listener.value;
                        if (logger2 != null) {
                            SSCoreHttpAggregation.logAlreadyRequesting(httpRequest, (Logger) logger2);
                        }
                    } else {
                        // requesting is one flag for the whole aggregation. While a request for
                        // URL A runs, a first request for URL B still starts, because pending is
                        // false for B.
                        sSCoreHttpAggregation.requesting = true;
                        sSCoreHttpAggregation.client.request(httpRequest, new ResponseHandler(2, sSCoreHttpAggregation, httpRequest));
                    }
                }
                return;
            }
        }
    }
}
