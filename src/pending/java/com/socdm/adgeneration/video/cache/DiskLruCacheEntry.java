/*
 * Holds a disk cache entry's key and per-value file lengths, and builds the paths of its files in
 * the cache directory. Finished values use the name key.i.mp4 and in-progress ones use key.i.tmp.
 * The lengths array is sized from the cache's value count when the entry is created.
 */
package com.socdm.adgeneration.video.cache;

import java.io.File;

public final class DiskLruCacheEntry {
    public final DiskLruCache cache;
    public final String key;

    /**
     * Lengths of this entry's files.
     */
    public final long[] lengths;

    public boolean dirty;

    public DiskLruCache.Editor currentEditor;

    public DiskLruCacheEntry(final DiskLruCache cache, final String key) {
        this.cache = cache;
        this.key = key;
        lengths = new long[DiskLruCache.getValueCount(this.cache)];
    }

    public File cleanFile(final int i) {
        return new File(DiskLruCache.getDirectory(cache), key + "." + i + ".mp4");
    }

    public File dirtyFile(final int i) {
        return new File(DiskLruCache.getDirectory(cache), key + "." + i + ".tmp");
    }

    /**
     * Puts a space before each length, e.g. lengths {10, 20} give " 10 20"; a zero-length array
     * gives an empty string.
     */
    public String joinLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
