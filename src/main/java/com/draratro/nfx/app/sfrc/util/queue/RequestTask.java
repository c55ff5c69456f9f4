package com.draratro.nfx.app.sfrc.util.queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.scp.ScpTask;

/** A content server call keyed by a URL, run for its effect. */
public abstract class RequestTask extends ScpTask<String, Object> {
    public RequestTask(@Nullable String key, @NonNull String tag) {
        super(key, tag);
    }
}
