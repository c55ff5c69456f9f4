/*
 * Predicate used by the in-memory cache's streams, with its meaning and the type of target chosen
 * by kind. Kinds 0 and 1 take a key and test whether the entry under that key in the
 * InMemoryLruCache target is expired or alive. Any other kind takes a map entry and checks whether
 * its key is in the List target.
 */
package jp.obnotia.sscore.cache;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final
class EntryFilter
implements Predicate<Object> {
    public final Object target;
    public final int kind;

    public EntryFilter(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("OverlyNestedMethod")
    public final
    boolean test(final Object argument) {
        boolean result = false;
        // The casts depend on kind, so building a filter with a target or argument of the wrong
        // type fails with ClassCastException when test runs.
        switch (this.kind) {
            case 0: {
                final String key = (String) argument;
                final InMemoryLruCache cache = (InMemoryLruCache) this.target;
                // a missing entry counts as not expired
                try {
                    final CacheEntry cacheEntry = cache.entries.get(key);
                    Objects.requireNonNull(cacheEntry);
                    // requireNonNull turns a missing key into a NullPointerException; the catch
                    // then leaves result at false.
                    result = cacheEntry.item.isExpired();
                } catch (final NullPointerException ignored) {
                }
                break;
            }
            case 1: {
                final String key = (String) argument;
                final InMemoryLruCache cache = (InMemoryLruCache) this.target;
                // a missing entry counts as not alive
                try {
                    final CacheEntry cacheEntry = cache.entries.get(key);
                    Objects.requireNonNull(cacheEntry);
                    // As with kind 0, a key removed earlier in the same trim is reported as false
                    // here and drops out of the alive list.
                    result = cacheEntry.item.isAlive();
                } catch (final NullPointerException ignored) {
                }
                break;
            }
            default: {
                //noinspection StaticMethodOnlyUsedInOneClass
                result = InMemoryLruCache.isKeyIn((List<String>) this.target, (Map.Entry<String, CacheEntry>) argument);
                break;
            }
        }
        return result;
    }
}
