/*
 * Abstract cache interface in which subclasses implement the four synchronous operations.
 * dropCache and the async methods are final and built on those operations. Each async call creates
 * its own single-thread executor, submits one task and arranges for that executor to be shut down,
 * so calls run concurrently. Ordering between them is left to the subclass's own locking. Futures
 * for reads yield ResponseData, and futures for writes and removals yield RequestResult.
 */
package jp.obnotia.sscore.cache;


import model.RequestResult;
import model.ResponseData;
import app.skim.util.VellaVanLogger;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * キャッシュ入出力の抽象実装。
 * これを実装すれば自動的に非同期版のインターフェースも提供される。
 */
public abstract
class SSCoreCacheIO
implements Serializable {
    @NonNull
    public abstract
    ResponseData cache(@NonNull final String key);

    @NonNull
    public final
    ResponseData dropCache(@NonNull final String key) {
        // The entry is removed only when the read found something; a failed removal is logged, and
        // the data already read is still returned.
        final ResponseData responseData = this.cache(key);
        if (responseData.isPresent()) {
            try {
                this.removeCache(key);
            } catch (final SSCoreCacheWritingException e) {
                VellaVanLogger.general.error("Failed to remove cache.", e);
            }
        }
        return responseData;
    }

    public abstract
    void removeAllCaches() throws SSCoreCacheWritingException;

    public abstract
    void removeCache(@NonNull final String key) throws SSCoreCacheWritingException;

    public abstract
    void writeCache(@NonNull final SSCoreCacheItem cacheItem,
                    @NonNull final String key) throws SSCoreCacheWritingException;

    @NonNull
    public final
    Future asyncCache(@NonNull final String key) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Callable task = new CacheReadTask(this, key, 1);
        try {
            // Calling shutdown right after submit does not cancel the submitted task; it runs to
            // completion and the thread then ends.
            return executor.submit(task);
        } finally {
            executor.shutdown();
        }
    }

    @NonNull
    public final
    Future asyncDropCache(@NonNull final String key) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Callable task = new CacheReadTask(this, key, 0);
        try {
            return executor.submit(task);
        } finally {
            executor.shutdown();
        }
    }

    @NonNull
    public final
    Future asyncRemoveAllCaches() {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // Like the single removal: the task shuts its executor down when done.
        return executor.submit(() -> {
            try {
                this.removeAllCaches();
                return RequestResult.success();
            } catch (final SSCoreCacheWritingException e) {
                return RequestResult.failure(e);
            } finally {
                executor.shutdown();
            }
        });
    }

    @NonNull
    public final
    Future asyncRemoveCache(@NonNull final String key) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // The checked exception is turned into a failed RequestResult, so Future.get reports it as
        // a result instead of an ExecutionException.
        return executor.submit(() -> {
            try {
                this.removeCache(key);
                return RequestResult.success();
            } catch (final SSCoreCacheWritingException e) {
                return RequestResult.failure(e);
            } finally {
                executor.shutdown();
            }
        });
    }

    @NonNull
    public final
    Future asyncWriteCache(@NonNull final SSCoreCacheItem cacheItem,
                           @NonNull final String key) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // The executor is handed to the task, which shuts it down in its finally block once the
        // write has finished.
        final Callable task = new CacheWriteTask(this, cacheItem, key, executor);
        return executor.submit(task);
    }
}
