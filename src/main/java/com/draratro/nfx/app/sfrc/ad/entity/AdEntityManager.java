package com.draratro.nfx.app.sfrc.ad.entity;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** Ad information (AdInfo) received for the ad areas, by area key. */
public class AdEntityManager {
    private final Map<String, AdInfo> infos = new HashMap<>();

    public AdEntityManager(Context context) {
    }

    public synchronized void put(String areaKey, AdInfo info) {
        infos.put(areaKey, info);
    }

    @Nullable
    public synchronized AdInfo get(String areaKey) {
        return infos.get(areaKey);
    }
}
