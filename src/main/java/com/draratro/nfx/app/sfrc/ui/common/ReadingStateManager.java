package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * How an article's site opens: hosts whose pages are not shown, hosts that open in the browser and
 * hosts that open in a custom tab, as the configuration stored them.
 */
public class ReadingStateManager {
    private final SharedPreferences preferences;

    private ReadingStateManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static ReadingStateManager e(Context context) {
        return new ReadingStateManager(context);
    }

    public boolean isNoViewUrl(String host) {
        return hosts("legacy_no_view_hosts").contains(host);
    }

    public boolean isExternalUrl(String host) {
        return hosts("legacy_external_hosts").contains(host);
    }

    public boolean isCustomTabsUrl(String host) {
        return hosts("legacy_custom_tabs_hosts").contains(host);
    }

    private Set<String> hosts(String key) {
        return preferences.getStringSet(key, new HashSet<String>());
    }
}
