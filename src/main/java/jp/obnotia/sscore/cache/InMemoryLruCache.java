/*
 * Keeps cache items in a HashMap, each with its last access time, under one lock, and evicts the
 * least recently used items once their total serialized size reaches the limit. Reads refresh the
 * access time of a live item and drop an expired one. Each write inserts the item and then runs
 * trimToSize while still holding the lock. Sizes are not stored: they are recomputed by
 * serializing every value whenever a trim measures them.
 */
package jp.obnotia.sscore.cache;

import androidx.annotation.NonNull;

import model.ResponseData;
import app.skim.util.VellaVanLogger;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

final
class InMemoryLruCache
extends SSCoreCacheIO {
    public final HashMap<String, CacheEntry> entries = new HashMap<>();
    /**
     * Compared with the sum of sizeInBytes over live entries; a total equal to this value already
     * triggers eviction.
     */
    public final long maxSizeInBytes;
    public final ReentrantLock lock = new ReentrantLock();

    public InMemoryLruCache(final long maxSizeInBytes) {
        super();
        this.maxSizeInBytes = maxSizeInBytes;
    }

    @Override
    @NonNull
    public
    ResponseData cache(@NonNull final String key) {
        this.lock.lock();
        try {
            final CacheEntry cacheEntry = this.entries.get(key);
            if (cacheEntry != null) {
                final SSCoreCacheItem cacheItem = cacheEntry.item;
                VellaVanLogger.general.info("Read the cache.");
                VellaVanLogger.detail.info("Read the cache: " + cacheItem);
                if (cacheItem.isExpired()) {
                    this.entries.remove(key);
                } else {
                    // CacheEntry is immutable, so the access time is refreshed by replacing the
                    // entry with a new one stamped now.
                    final CacheEntry accessedCacheEntry = new CacheEntry(cacheItem, new Date());
                    this.entries.put(key, accessedCacheEntry);
                }
                // An expired item is still returned on this call even though its entry has just
                // been removed.
                return new ResponseData(cacheItem);
            }
            return ResponseData.empty();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public
    void removeAllCaches() {
        this.lock.lock();
        try {
            this.entries.clear();
            VellaVanLogger.general.info("Removed all caches.");
            VellaVanLogger.detail.info("Removed all caches.");
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public
    void removeCache(@NonNull final String key) {
        this.lock.lock();
        try {
            this.entries.remove(key);
            VellaVanLogger.general.info("Removed the cache.");
            VellaVanLogger.detail.info("Removed the cache with " + key + " key.");
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public
    void writeCache(@NonNull final SSCoreCacheItem cacheItem,
                    @NonNull final String key) {
        this.lock.lock();
        try {
            final CacheEntry cacheEntry = new CacheEntry(cacheItem, new Date());
            this.entries.put(key, cacheEntry);
            VellaVanLogger.general.info("Wrote the cache.");
            VellaVanLogger.detail.info("Wrote the cache: " + cacheItem);
            // Runs inside the lock taken above; trimToSize does not lock on its own.
            this.trimToSize();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Orders keys by access time, oldest first, removes every expired entry, then evicts from the
     * oldest live key until the summed size drops below the limit. With a limit of 100 and live
     * sizes A=60 (oldest) and B=50, the total of 110 removes A, and the remaining 50 stops the
     * loop. An item whose size alone reaches the limit is removed as well, even if it was just
     * written.
     */
    public final
    void trimToSize() {
        final List<String> keys = (List<String>) this.entries.entrySet().stream()
                                              .sorted(Comparator.comparing(new EntryMapper(0)))
                                              .map(new EntryMapper(1))
                                              .collect(Collectors.toList());
        keys.stream()
            .filter(new EntryFilter(this, 0))
            .forEach(this.entries::remove);
        // Evaluated after the expired entries are gone, so only keys still present and alive
        // remain; the list keeps the oldest-first order.
        final List<String> keysForAliveCacheItem = keys.stream()
                                                       .filter(new EntryFilter(this, 1))
                                                       .collect(Collectors.toList());
        // Each pass re-serializes every remaining value to measure it, so trimming costs grow with
        // both entry count and value size.
        while (this.sizeOfKeys(keysForAliveCacheItem) >= this.maxSizeInBytes) {
            // Removing from the front of the list keeps it in step with the map, so the next
            // measurement excludes the evicted key.
            final String keyForOldestCacheItem = keysForAliveCacheItem.remove(0);
            this.entries.remove(keyForOldestCacheItem);
        }
    }

    public final
    long sizeOfKeys(final List<String> keys) {
        return this.entries.entrySet().stream()
                           .filter(new EntryFilter(keys, 2))
                           .mapToLong(new EntrySizeFunction())
                           .sum();
    }

    public static
    Date getLastAccessDate(final Map.Entry<String, CacheEntry> entry) {
        return entry.getValue().accessDate;
    }

    public static
    long sizeOfEntry(final Map.Entry<String, CacheEntry> entry) {
        return entry.getValue().item.sizeInBytes();
    }

    public static
    boolean isKeyIn(final List<String> keys, final Map.Entry<String, CacheEntry> entry) {
        final String key = entry.getKey();
        return keys.contains(key);
    }
}
