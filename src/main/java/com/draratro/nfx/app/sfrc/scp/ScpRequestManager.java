package com.draratro.nfx.app.sfrc.scp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Request tasks whose answer is not needed beyond the call itself. */
public class ScpRequestManager {
    /** A call made for its effect on the server (a log, an access record). */
    public abstract static class BasicTask extends ScpTask<Object, Object> {
        public BasicTask(@Nullable String key, @NonNull String tag) {
            super(key, tag);
        }
    }
}
