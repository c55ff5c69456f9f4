/*
 * Immutable pair of a cached item and its last access time; the in-memory cache sorts entries by
 * this time when evicting.
 */
package jp.obnotia.sscore.cache;

import java.util.Date;

public final
class CacheEntry {
    public final SSCoreCacheItem item;
    public final Date accessDate;

    public CacheEntry(final SSCoreCacheItem item, final Date accessDate) {
        this.item = item;
        this.accessDate = accessDate;
    }
}
