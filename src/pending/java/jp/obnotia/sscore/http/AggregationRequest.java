/*
 * Wraps another SSCoreHttpClient and defers each request to a single-thread executor. request()
 * returns right after queuing an AggregationTask that is given this instance, the request and the
 * callback, so the tasks run one at a time in submission order.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class AggregationRequest extends SSCoreHttpClient {

    public final SSCoreHttpClient delegate;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final HashMap pendingRequests = new HashMap<>();

    public boolean started = false;

    public AggregationRequest(final SSCoreHttpClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void request(@NonNull final HttpRequest httpRequest,
                        HttpResponseListener callback) {

        executor.submit(new AggregationTask(
                this,
                httpRequest,
                callback,
                0));
    }
}
