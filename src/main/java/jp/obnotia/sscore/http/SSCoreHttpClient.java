/*
 * Base for HTTP clients: subclasses start requests with a callback and cancel them. The Future
 * form completes with the RequestResult once the callback runs, and never if it does not run.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public abstract class SSCoreHttpClient implements Serializable {
    public abstract void cancel();

    @NonNull
    public final Future request(@NonNull HttpRequest httpRequest) {
        CompletableFuture completableFuture = new CompletableFuture();
        request(httpRequest, completableFuture::complete);
        return completableFuture;
    }

    public abstract void request(@NonNull HttpRequest httpRequest, ResponseCallback responseCallback);
}
