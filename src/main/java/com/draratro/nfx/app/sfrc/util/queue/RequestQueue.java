/*
 * Each added task is recorded in pending, then handed to the pool, where runWithRetry runs it and
 * removes it when it finishes. pending therefore holds the tasks that are queued or running.
 * cancelAll cancels those tasks, and stop also shuts the pool down.
 */
package com.draratro.nfx.app.sfrc.util.queue;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.scp.ScpTask;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a fixed pool of worker threads, in order of arrival. A task that fails with an
 * exception is tried again up to maxRetries times, retryDelayMs apart.
 */
public class RequestQueue<T extends ScpTask<?, ?>> {
    private final ExecutorService executor;
    private final int maxRetries;
    private final long retryDelayMs;
    private final List<T> pending = new ArrayList<>();

    public RequestQueue(int threads, int maxRetries, long retryDelayMs) {
        // A thread count of zero or less becomes one worker, because newFixedThreadPool rejects
        // counts below one.
        this.executor = Executors.newFixedThreadPool(Math.max(1, threads));
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
    }

    public void add(@NonNull final T task) {
        // Caller threads and worker threads both touch pending, so every access locks it.
        synchronized (pending) {
            pending.add(task);
        }
        try {
            executor.execute(() -> runWithRetry(task));
        } catch (RejectedExecutionException e) {
            DebugLog.logStackTrace(e);
        }
    }

    public void enqueue(@NonNull T task) {
        add(task);
    }

    private void runWithRetry(T task) {
        try {
            // attempt starts at 0, so with maxRetries 2 a task that keeps failing runs three
            // times, with a sleep between runs. The cancel check before each attempt stops retries
            // once cancelAll has run.
            for (int attempt = 0; ; attempt++) {
                if (task.isCancelled()) {
                    return;
                }
                try {
                    task.run();
                    return;
                } catch (RuntimeException e) {
                    if (attempt >= maxRetries) {
                        DebugLog.logStackTrace(e);
                        return;
                    }
                    Thread.sleep(retryDelayMs);
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag. An interrupted sleep ends the retries.
            Thread.currentThread().interrupt();
        } finally {
            // Runs on success, final failure, cancellation or interrupt alike.
            synchronized (pending) {
                pending.remove(task);
            }
        }
    }

    public void cancelAll() {
        synchronized (pending) {
            for (T task : pending) {
                task.cancel();
            }
            // Tasks that are already running continue; their later remove finds nothing.
            pending.clear();
        }
    }

    public void stop() {
        cancelAll();
        executor.shutdown();
        try {
            // Waits at most 100 ms, so running tasks may outlive stop.
            executor.awaitTermination(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
