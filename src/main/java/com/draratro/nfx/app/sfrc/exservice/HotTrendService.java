package com.draratro.nfx.app.sfrc.exservice;

import android.content.Context;

import androidx.annotation.NonNull;

/** The hot trend words of Google Trends, through HotTrendManager. */
public class HotTrendService {
    private final Context context;
    private HotTrendManager manager;

    private HotTrendService(Context context) {
        this.context = context;
    }

    public static HotTrendService f(Context context) {
        return new HotTrendService(context.getApplicationContext());
    }

    private synchronized HotTrendManager manager() {
        if (manager == null) {
            manager = HotTrendManager.create(context);
        }
        return manager;
    }

    /** The region may have changed: the feed URL is built again. */
    public void refresh() {
        manager().buildUrl();
    }

    public void requestHotTrend(@NonNull TrendProvider.TrendListCallback callback, @NonNull HotTrendManager.GoogleTrendType type) {
        manager().fetchTrends(callback, type);
    }

    /** Forgets the words held; the next request fetches them again. */
    public synchronized void clearHotTrend() {
        manager = null;
    }
}
