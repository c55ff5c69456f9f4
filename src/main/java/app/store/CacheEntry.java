/*
 * Immutable pair of a cached value and the size it adds to LruCache.totalSize.
 */
package app.store;

public final class CacheEntry {

  public final Object value;

  public final int size;

  public CacheEntry(Object value, int size) {
    this.value = value;
    this.size = size;
  }
}
