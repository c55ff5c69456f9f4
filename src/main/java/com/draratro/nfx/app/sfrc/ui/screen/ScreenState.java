package com.draratro.nfx.app.sfrc.ui.screen;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.item.entity.WebTabInfo;

import java.util.HashMap;
import java.util.Map;

/** What the web tabs show, by news id; one instance for the process. */
public class ScreenState {
    private static final ScreenState INSTANCE = new ScreenState();

    private final Map<String, WebTabInfo> tabs = new HashMap<>();

    public static ScreenState getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        tabs.clear();
    }

    public synchronized void put(String newsId, WebTabInfo info) {
        if (info != null) {
            tabs.put(newsId, info);
        }
    }

    /** An empty tab when none is known. */
    @NonNull
    public synchronized WebTabInfo getTab(String newsId) {
        WebTabInfo info = tabs.get(newsId);
        return info == null ? new WebTabInfo() : info;
    }
}
