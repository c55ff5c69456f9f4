/*
 * Callable that runs one read against a cache on an executor thread and returns the ResponseData.
 * Kind 0 reads and then removes the entry through dropCache. Any other kind only reads.
 */
package jp.obnotia.sscore.cache;

import java.util.concurrent.Callable;

public final
class CacheReadTask
implements Callable {
    public final SSCoreCacheIO cacheIO;
    public final String key;
    public final int kind;

    public CacheReadTask(final SSCoreCacheIO cacheIO, final String key, final int kind) {
        this.kind = kind;
        this.cacheIO = cacheIO;
        this.key = key;
    }

    @Override
    public final
    Object call() {
        switch (this.kind) {
            case 0:
                return this.cacheIO.dropCache(this.key);
            default:
                return this.cacheIO.cache(this.key);
        }
    }
}
