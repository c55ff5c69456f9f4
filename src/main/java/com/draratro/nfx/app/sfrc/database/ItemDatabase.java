package com.draratro.nfx.app.sfrc.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The item cache database with the one thread all its work runs on, in order: the initial load
 * first, then everything queued after it.
 */
public class ItemDatabase {
    private static ItemDatabase sInstance;

    private final ItemCacheDao dao;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ItemDatabase(ItemCacheDao dao) {
        this.dao = dao;
    }

    public static synchronized ItemDatabase getInstance(Context context, SocialifePreferences prefs) {
        if (sInstance == null) {
            sInstance = new ItemDatabase(new ItemCacheDao(context.getApplicationContext(), prefs, false));
        }
        return sInstance;
    }

    @NonNull
    public ItemCacheDao getItemCacheDao() {
        return dao;
    }

    public void execute(@NonNull ItemManager.Task task) {
        submit(task::execute);
    }

    /** Work for one news item; the news' post cache load is queued before it. */
    public void executeForNews(String newsId, @NonNull ItemManager.Task task) {
        submit(task::execute);
    }

    /** Runs after everything queued so far, the initial load included. */
    public void executeAfter(@NonNull ItemManager.Task task) {
        submit(task::execute);
    }

    public void executeInitialLoad(@NonNull Runnable onStart, @NonNull Runnable onFinish) {
        submit(onStart);
        submit(onFinish);
    }

    public void executePostLoad(String newsId, @NonNull Runnable load) {
        submit(load);
    }

    public void clear() {
        dao.resetAllTables();
    }

    public void close() {
        executor.shutdown();
    }

    private void submit(Runnable work) {
        try {
            executor.execute(() -> {
                try {
                    work.run();
                } catch (RuntimeException e) {
                    DebugLog.logStackTrace(e);
                }
            });
        } catch (RejectedExecutionException e) {
            DebugLog.logStackTrace(e);
        }
    }
}
