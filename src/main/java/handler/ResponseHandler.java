package handler;

import java.util.List;

import jp.obnotia.sscore.http.HttpRequest;
import jp.obnotia.sscore.http.ResponseCallback;
import jp.obnotia.sscore.http.SSCoreHttpAggregation;
import logging.Logger;
import model.RequestResult;

/**
 * Receives the response of the one request an aggregation has in flight, hands it to every
 * callback that waited for the same URL, and lets the aggregation start the next request.
 */
public final class ResponseHandler implements ResponseCallback {
    public final int kind;
    public final SSCoreHttpAggregation aggregation;
    public final HttpRequest request;

    public ResponseHandler(int kind, SSCoreHttpAggregation aggregation, HttpRequest request) {
        this.kind = kind;
        this.aggregation = aggregation;
        this.request = request;
    }

    @Override
    public void onResponse(RequestResult requestResult) {
        Logger logger = (Logger) aggregation.listener.value;
        if (logger != null) {
            SSCoreHttpAggregation.logRequestFinished(request, logger);
        }
        List waiting;
        synchronized (aggregation) {
            waiting = (List) aggregation.listeners.remove(request.url.toString());
            aggregation.requesting = false;
        }
        if (waiting == null) {
            if (logger != null) {
                SSCoreHttpAggregation.logNoListener(request, logger);
            }
            return;
        }
        for (Object callback : waiting) {
            ((ResponseCallback) callback).onResponse(requestResult);
        }
    }
}
