package com.draratro.nfx.app.sfrc.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IoUtil {

    private IoUtil() {
    }

    /** Closes the stream, ignoring null and any error while closing. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            DebugLog.logStackTrace(e);
        }
    }
}
