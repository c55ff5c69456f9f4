/*
 * Looks up each post's preview picture URL on one background thread shared by all tasks, then
 * posts every result back to the main thread through the caller's ItemCallback2. There is one
 * callback per post, in array order.
 */
package com.draratro.nfx.app.sfrc.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Finds the URL of a post's preview picture off the main thread. */
class PreviewLoadTask {

    /**
     * Static, so lookups from separate tasks queue one after another on the same worker.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final ItemCallback2 listener;

    PreviewLoadTask(ItemCallback2 listener) {
        this.listener = listener;
    }

    void execute(FeedItem[] items) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            for (FeedItem item : items) {
                final String url = ItemValueSelector.getImageUrl(item);
                main.post(() -> listener.onLoaded(item, url));
            }
        });
    }
}
