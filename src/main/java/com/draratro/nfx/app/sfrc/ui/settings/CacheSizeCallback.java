package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.cache.AppComponents;

/** Shows the cache size once it has been applied. */
class CacheSizeCallback implements AppComponents.CacheSizeCallback {

    private final SeekBarPreference preference;

    CacheSizeCallback(SeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCacheSizeChanged(int size) {
        preference.setSummary(size + " MB");
    }
}
