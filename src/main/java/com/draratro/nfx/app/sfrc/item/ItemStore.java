package com.draratro.nfx.app.sfrc.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.Source;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Entities by id, shared by the item helpers. */
public class ItemStore<T> {
    private final Map<String, T> items = new ConcurrentHashMap<>();

    @Nullable
    public T get(String id) {
        return id == null ? null : items.get(id);
    }

    /** True when the id was not stored before. */
    public boolean put(@NonNull String id, @NonNull T item) {
        return items.put(id, item) == null;
    }

    public void remove(String id) {
        if (id != null) {
            items.remove(id);
        }
    }

    public void clear() {
        items.clear();
    }

    public int count() {
        return items.size();
    }

    /** Stores the given news items or sources under their ids and returns the ids, in list order. */
    @NonNull
    public List<String> extractIds(@NonNull List<? extends T> list) {
        List<String> ids = new ArrayList<>();
        for (T item : list) {
            String id = item instanceof CacheItem ? ((CacheItem) item).getId() : item instanceof Source ? ((Source) item).getId() : null;
            if (id != null && !id.isEmpty()) {
                items.put(id, item);
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Of the candidate ids, the sources no longer referenced by any news item once parentId lets
     * go of them; they are removed from the store and returned.
     */
    @NonNull
    public List<String> findStale(@NonNull String parentId, @NonNull Set<String> candidates) {
        List<String> stale = new ArrayList<>();
        for (String id : candidates) {
            T item = items.get(id);
            if (item instanceof Source) {
                Source source = (Source) item;
                source.referenceIds.remove(parentId);
                if (source.referenceIds.isEmpty()) {
                    items.remove(id);
                    stale.add(id);
                }
            } else if (item == null) {
                stale.add(id);
            }
        }
        return stale;
    }
}
