/*
 * Works out each post's summary on one background thread shared by all tasks, then posts every
 * result to the main thread through the caller's ItemCallback2. There is one callback per post, in
 * array order.
 */
package com.draratro.nfx.app.sfrc.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Works out a post's summary (its link title, else its description) off the main thread. */
class TitleLoadTask {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final ItemCallback2 listener;

    TitleLoadTask(ItemCallback2 listener) {
        this.listener = listener;
    }

    void execute(FeedItem[] items) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            for (FeedItem item : items) {
                String title = ItemValueSelector.getLinkTitle(item);
                // A null or empty link title falls back to the description text. A post with no
                // title therefore reports its description.
                if (title == null || title.isEmpty()) {
                    title = ItemValueSelector.getDescriptionText(item);
                }
                // The lambda needs an effectively final copy, because title may have been
                // reassigned above.
                final String result = title;
                main.post(() -> listener.onLoaded(item, result));
            }
        });
    }
}
