/*
 * Callable that writes one item under a key and turns the outcome into a RequestResult instead of
 * letting the checked exception escape. It also shuts down the executor it was given, so the
 * single thread created for this write can end once the task returns.
 */
package jp.obnotia.sscore.cache;

import model.RequestResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final
class CacheWriteTask
implements Callable {
    public final SSCoreCacheIO cacheIO;
    public final SSCoreCacheItem item;
    public final String key;
    public final ExecutorService executor;

    public CacheWriteTask(final SSCoreCacheIO cacheIO, final SSCoreCacheItem item, final String key, final ExecutorService executor) {
        this.cacheIO = cacheIO;
        this.item = item;
        this.key = key;
        this.executor = executor;
    }

    @Override
    public final
    Object call() {
        RequestResult requestResult;
        try {
            this.cacheIO.writeCache(this.item, this.key);
            requestResult = RequestResult.success();
        } catch (final SSCoreCacheWritingException e) {
            requestResult = RequestResult.failure(e);
        } finally {
            // Runs on both paths; shutdown called from inside the running task does not stop it,
            // it only refuses new tasks so the thread exits after call returns.
            this.executor.shutdown();
        }
        return requestResult;
    }
}
