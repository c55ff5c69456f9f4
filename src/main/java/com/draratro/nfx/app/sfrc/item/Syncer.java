/*
 * On the first start call, writes the news store's state back through its sync and then loads post
 * counts for the combined news ids. Any later start call returns at once. The started flag is
 * checked and set under the instance lock.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;
import android.content.res.Resources;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.database.ItemDatabase;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;

/** After the first load, writes the my-magazine order back and refreshes the post counts. */
class Syncer {
    private final ItemManager itemManager;
    private final PostCache postCache;
    private final NewsStore newsStore;
    /**
     * Read and written only inside the synchronized start.
     */
    private boolean started;

    Syncer(Context context, ItemManager itemManager, Resources resources, ItemDatabase database, PostCache postCache,
           NewsStore newsStore, SocialifePreferences prefs, ActivityLogger logger, ObserverManager observers) {
        this.itemManager = itemManager;
        this.postCache = postCache;
        this.newsStore = newsStore;
    }

    /** Runs once; later calls do nothing. */
    synchronized void start() {
        if (started) {
            return;
        }
        // The flag is set before the work runs, so if sync or the count load throws, a later start
        // call does not retry.
        started = true;
        newsStore.sync();
        postCache.loadPostCounts(itemManager.getCombinedNewsIds(false));
    }
}
