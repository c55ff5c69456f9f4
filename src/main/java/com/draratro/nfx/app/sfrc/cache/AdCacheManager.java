package com.draratro.nfx.app.sfrc.cache;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** Loaded ads kept per area key until the area is released. */
public class AdCacheManager {
    private final Map<String, Object> ads = new HashMap<>();

    public synchronized void put(String key, Object ad) {
        ads.put(key, ad);
    }

    @Nullable
    public synchronized Object get(String key) {
        return ads.get(key);
    }

    public synchronized void release(String key) {
        ads.remove(key);
    }
}
