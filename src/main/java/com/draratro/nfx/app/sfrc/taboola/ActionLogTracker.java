package com.draratro.nfx.app.sfrc.taboola;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.item.entity.TagStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the Taboola content of the category tabs: the recommendations received per post and the
 * tab styles the tag list gives. The Taboola service itself is an ad SDK this build does not
 * contain, so only what was handed in is held.
 */
public class ActionLogTracker {
    private final Map<String, TaboolaItem> items = new LinkedHashMap<>();
    private final Map<String, TagStyle> tagStyles = new HashMap<>();
    private boolean initialized;

    private ActionLogTracker() {
    }

    public static ActionLogTracker B(Context context) {
        return new ActionLogTracker();
    }

    /** Releases what is held, when the application ends. */
    public synchronized void S() {
        items.clear();
        tagStyles.clear();
        initialized = false;
    }

    public synchronized void put(@NonNull TaboolaItem item) {
        items.put(item.getId(), item);
        initialized = true;
    }

    @NonNull
    public synchronized List<String> getTaboolaIds() {
        return new ArrayList<>(tagStyles.keySet());
    }

    public synchronized void clear() {
        tagStyles.clear();
    }

    public synchronized void setTagStyle(String newsId, TagStyle style) {
        if (style != null) {
            tagStyles.put(newsId, style);
        }
    }

    /** Drops the recommendations; new ones come for the new locale. */
    public synchronized void reload() {
        items.clear();
        initialized = false;
    }

    public void onLocaleChanged() {
        reload();
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized boolean isContentEnabled() {
        return !tagStyles.isEmpty();
    }

    @Nullable
    public synchronized TaboolaItem findItem(String postId) {
        return items.get(postId);
    }

    @Nullable
    public TaboolaItem getTaboolaItem(String postId) {
        return findItem(postId);
    }
}
