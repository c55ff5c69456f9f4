package com.draratro.nfx.app.sfrc.scp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A content server call run by a request queue: createRequest builds it, parseResponse turns the
 * answer into a result, and onResult hands the result on.
 *
 * @param <Q> what the caller asked with
 * @param <R> the parsed result
 */
public abstract class ScpTask<Q, R> {
    @Nullable protected final String key;
    @NonNull protected final String tag;
    private volatile boolean cancelled;

    public ScpTask(@Nullable String key, @NonNull String tag) {
        this.key = key;
        this.tag = tag;
    }

    @Nullable
    protected abstract ScpRequest createRequest();

    @Nullable
    protected R parseResponse(int errorCode, @NonNull ScpRequest scpRequest) {
        return null;
    }

    protected void onResult(@Nullable Q request, String tag, int errorCode, R result) {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Runs the call on the caller's thread. */
    public void run() {
        ScpRequest request = createRequest();
        if (request == null || cancelled) {
            return;
        }
        int errorCode = request.execute();
        R result = parseResponse(errorCode, request);
        if (!cancelled) {
            onResult(null, tag, errorCode, result);
        }
    }
}
