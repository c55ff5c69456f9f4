/*
 * Keeps, for each parent id, the child ids it references, in insertion order, each with a
 * ReferenceEntry that carries its flags and position. putReferences merges stored entries as they
 * are. addReferences appends only ids the parent lacks. replaceReferences rebuilds a parent's list
 * from scratch but reuses the entries of ids it already knew. Every public method locks the same
 * instance, so reads and writes from different threads do not interleave.
 */
package com.draratro.nfx.app.sfrc.item;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.item.entity.ReferenceEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The children (feeds, posts) each parent references, in order, with their flags. */
public class ReadCache {
    /**
     * Parent id to that parent's children, keyed by child id; both maps are LinkedHashMaps, so
     * iteration follows insertion order.
     */
    private final Map<String, LinkedHashMap<String, ReferenceEntry>> references = new LinkedHashMap<>();

    public synchronized void clear() {
        references.clear();
    }

    @NonNull
    public synchronized List<String> getIds(String parentId) {
        LinkedHashMap<String, ReferenceEntry> entries = references.get(parentId);
        // Returns a fresh copy in reference order, and an empty list for an unknown parent, so
        // callers may change the result freely.
        return entries == null ? new ArrayList<String>() : new ArrayList<>(entries.keySet());
    }

    public synchronized boolean hasReferences(String parentId) {
        // Also true for a parent whose list is empty, for example after addReferences or
        // replaceReferences with no ids.
        return references.containsKey(parentId);
    }

    public synchronized boolean isPresent(String parentId, String id) {
        LinkedHashMap<String, ReferenceEntry> entries = references.get(parentId);
        return entries != null && entries.containsKey(id);
    }

    public synchronized boolean isEnabled(String parentId, String id) {
        ReferenceEntry entry = find(parentId, id);
        // An unknown parent or child counts as not enabled.
        return entry != null && entry.enabled;
    }

    /** Takes the stored flags of these references. */
    public synchronized void putReferences(String parentId, List<ReferenceEntry> entries) {
        LinkedHashMap<String, ReferenceEntry> map = references.get(parentId);
        if (map == null) {
            map = new LinkedHashMap<>();
            references.put(parentId, map);
        }
        // An id that is already present gets the new entry, but LinkedHashMap keeps its original
        // place in the iteration order.
        for (ReferenceEntry entry : entries) {
            map.put(entry.getId(), entry);
        }
    }

    public synchronized void addReferences(String parentId, List<String> ids) {
        LinkedHashMap<String, ReferenceEntry> map = references.get(parentId);
        if (map == null) {
            map = new LinkedHashMap<>();
            references.put(parentId, map);
        }
        for (String id : ids) {
            // Known ids are left untouched, flags included; for example, with a and b present,
            // adding [b, c] appends only c, with childOrder 2 and isNew set.
            if (!map.containsKey(id)) {
                ReferenceEntry entry = new ReferenceEntry(parentId, id);
                entry.childOrder = map.size();
                entry.isNew = true;
                map.put(id, entry);
            }
        }
    }

    /** The parent references exactly these ids afterwards; known ids keep their flags. */
    public synchronized void replaceReferences(String parentId, List<String> ids) {
        LinkedHashMap<String, ReferenceEntry> old = references.get(parentId);
        LinkedHashMap<String, ReferenceEntry> map = new LinkedHashMap<>();
        for (String id : ids) {
            // Reusing the old entry is what keeps an id's flags across a replace.
            ReferenceEntry entry = old == null ? null : old.get(id);
            if (entry == null) {
                entry = new ReferenceEntry(parentId, id);
                entry.isNew = true;
            }
            // Positions are renumbered from 0 in the given order; for example, [c, a] gives c 0
            // and a 1, and ids not listed are dropped.
            entry.childOrder = map.size();
            map.put(id, entry);
        }
        references.put(parentId, map);
    }

    public synchronized void setEnabled(String parentId, String id, boolean enabled) {
        ReferenceEntry entry = find(parentId, id);
        // Does nothing for an unknown parent or child.
        if (entry != null) {
            entry.enabled = enabled;
        }
    }

    public synchronized void setVisible(String parentId, String id, boolean visible) {
        ReferenceEntry entry = find(parentId, id);
        if (entry != null) {
            entry.visible = visible;
        }
    }

    /**
     * Takes no lock itself; every caller is a synchronized method, so it always runs under the
     * instance lock.
     */
    private ReferenceEntry find(String parentId, String id) {
        LinkedHashMap<String, ReferenceEntry> entries = references.get(parentId);
        return entries == null ? null : entries.get(id);
    }
}
