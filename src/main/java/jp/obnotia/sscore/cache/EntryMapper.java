/*
 * Function used in trimToSize: kind 0 maps a map entry to its last access Date, which is the sort
 * key, and any other kind maps it to its String key.
 */
package jp.obnotia.sscore.cache;

import java.util.Map;
import java.util.function.Function;

public final
class EntryMapper
implements Function {
    public final int kind;

    public
    EntryMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final
    Object apply(final Object argument) {
        final Map.Entry entry = (Map.Entry) argument;
        switch (this.kind) {
            case 0: {
                return InMemoryLruCache.getLastAccessDate(entry);
            }
            default: {
                return (String) entry.getKey();
            }
        }
    }
}
