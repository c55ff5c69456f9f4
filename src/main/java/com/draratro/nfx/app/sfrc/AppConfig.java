package com.draratro.nfx.app.sfrc;

import android.content.Context;

/** Build-time switches of the older screens, read from resources. */
public class AppConfig {
    private final boolean feedSuggestionEnabled;

    public AppConfig(Context context) {
        feedSuggestionEnabled = context.getResources().getBoolean(R.bool.legacy_feed_suggestion_enabled);
    }

    public boolean isFeedSuggestionEnabled() {
        return feedSuggestionEnabled;
    }
}
