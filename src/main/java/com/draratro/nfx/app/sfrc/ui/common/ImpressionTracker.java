/*
 * Polls watched views on the main thread every 200 ms and calls each entry's listener when its
 * on-screen state flips. track adds or replaces an entry and starts polling at once. Polling stops
 * scheduling itself once no entries remain. markImpressed records the key in a set that release
 * leaves intact, so register keeps skipping that key after release.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Watches views under keys and tells their listener when each comes on screen or leaves it.
 * A key marked impressed is not watched again.
 */
public class ImpressionTracker {

    public interface ImpressionListener {
        void onAppeared(String key, View view);

        void onDisappeared(String key, View view);
    }

    private static final long CHECK_INTERVAL_MILLIS = 200L;

    private static final class Entry {
        final View view;
        final ImpressionListener listener;
        /**
         * Starts false, so a view already on screen at the first check gets onAppeared.
         */
        boolean visible;

        Entry(View view, ImpressionListener listener) {
            this.view = view;
            this.listener = listener;
        }
    }

    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private final Set<String> impressed = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkRunnable = this::check;
    private final Rect visibleRect = new Rect();

    public void track(String key, View view, ImpressionListener listener) {
        entries.put(key, new Entry(view, listener));
        // Removing before posting keeps a single check chain running, since check reschedules this
        // same runnable. Tracking an existing key replaces its entry and resets visible to false.
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
    }

    /** Like track, but a key already marked impressed is not watched again. */
    public void register(String key, View view, ImpressionListener listener) {
        if (!impressed.contains(key)) {
            track(key, view, listener);
        }
    }

    public void untrack(String key) {
        entries.remove(key);
    }

    public void markImpressed(String key) {
        impressed.add(key);
        untrack(key);
    }

    public void release() {
        entries.clear();
        handler.removeCallbacks(checkRunnable);
    }

    private void check() {
        // Iterates over a copy, so a listener may call untrack or markImpressed from its callback
        // without a ConcurrentModificationException.
        for (Map.Entry<String, Entry> item : new ArrayList<>(entries.entrySet())) {
            Entry entry = item.getValue();
            // Visible only when the view and its ancestors are shown and some part of it lies on
            // screen.
            boolean visible = entry.view.isShown() && entry.view.getGlobalVisibleRect(visibleRect);
            if (visible != entry.visible) {
                entry.visible = visible;
                if (visible) {
                    entry.listener.onAppeared(item.getKey(), entry.view);
                } else {
                    entry.listener.onDisappeared(item.getKey(), entry.view);
                }
            }
        }
        // With no entries left the loop ends, and the next track starts it again.
        if (!entries.isEmpty()) {
            handler.postDelayed(checkRunnable, CHECK_INTERVAL_MILLIS);
        }
    }
}
