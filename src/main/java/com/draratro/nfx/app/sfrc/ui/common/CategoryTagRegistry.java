package com.draratro.nfx.app.sfrc.ui.common;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.draratro.nfx.app.sfrc.SocialifePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Text sizing of the older screens: the display metrics, the font scale the user picked (text
 * size setting) and the listeners told when it changes. It also refreshes the home widgets.
 */
public class CategoryTagRegistry {
    /** Told when the font scale changes. */
    public interface CategoryTagListener {
        void onFontScaleChanged(float fontScale);
    }

    /** Font scale of each text size setting (small, normal, large, larger). */
    static final float[] FONT_SCALES = {0.85f, 1.0f, 1.15f, 1.3f};

    private final Context context;
    private final SocialifePreferences preferences;
    private final List<CategoryTagListener> listeners = new ArrayList<>();

    public CategoryTagRegistry(Context context, SocialifePreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public float getDensity() {
        return getDisplayMetrics().density;
    }

    /** The device's own font scale (system setting). */
    public float getDeviceScale() {
        return context.getResources().getConfiguration().fontScale;
    }

    public float getFontScale() {
        int size = preferences.getTextSize();
        return FONT_SCALES[Math.max(0, Math.min(FONT_SCALES.length - 1, size))];
    }

    public synchronized void addListener(CategoryTagListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(CategoryTagListener listener) {
        listeners.remove(listener);
    }

    /** Stores a new text size and tells the listeners. */
    public void setTextSize(int size) {
        preferences.setTextSize(size);
        float scale = getFontScale();
        List<CategoryTagListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (CategoryTagListener listener : copy) {
            listener.onFontScaleChanged(scale);
        }
    }

    /** Asks every home widget of the app to update. */
    public void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (android.appwidget.AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (!provider.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids.length > 0) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(intent);
            }
        }
    }

    /** Drops the listeners, when the application releases its resources. */
    public synchronized void b() {
        listeners.clear();
    }
}
