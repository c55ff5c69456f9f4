/*
 * Adapts sizeOfEntry for mapToLong, so sizeOfKeys can sum each entry's serialized value size in
 * bytes.
 */
package jp.obnotia.sscore.cache;

import java.util.Map;
import java.util.function.ToLongFunction;

public final
class EntrySizeFunction
implements ToLongFunction {
    @Override
    public final
    long applyAsLong(final Object entry) {
        return InMemoryLruCache.sizeOfEntry((Map.Entry) entry);
    }
}
