package com.draratro.nfx.app.sfrc;

/** Fixed limits of the older settings. */
public final class AppSettings {

    /** The largest image cache the settings offer, in megabytes. */
    public static final int MAX_CACHE_SIZE_MB = 100;

    private AppSettings() {
    }

    public static int getCacheSize() {
        return MAX_CACHE_SIZE_MB;
    }

    private static android.content.SharedPreferences store() {
        android.content.Context context = SocialifeApplication.peek();
        return context == null ? null
                : context.getSharedPreferences(context.getPackageName() + "_preferences", android.content.Context.MODE_PRIVATE);
    }

    /** A set of strings the older screens keep (for example the composer's checked accounts). */
    public static java.util.Set<String> getStringSet(String key, java.util.Set<String> defaultValue) {
        android.content.SharedPreferences store = store();
        return store == null ? defaultValue : store.getStringSet(key, defaultValue);
    }

    public static void putStringSet(String key, java.util.Set<String> value) {
        android.content.SharedPreferences store = store();
        if (store != null) {
            store.edit().putStringSet(key, value).apply();
        }
    }
}
