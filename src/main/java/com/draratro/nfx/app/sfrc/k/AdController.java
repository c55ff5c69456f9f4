package com.draratro.nfx.app.sfrc.k;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.common.AdArea;
import com.draratro.nfx.app.sfrc.common.AdServiceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older screens' ad slots: the requests per news item and area, and the items waiting for
 * them. The ad networks of the older screens are not part of this build, so a request stays
 * waiting and no ad view is handed out.
 */
public class AdController {
    /** A place in a list that shows the ad of its area once one is loaded. */
    public interface AdItem {
        void onViewsReady(List<View> viewList);

        void onBind(View view);

        void onLoaded();
    }

    /** Told when the ad settings update finished, with 0 on success. */
    public interface ResultCallback {
        void onResult(int resultCode);
    }

    private final Map<String, List<AdItem>> waiting = new HashMap<>();
    private Activity activity;
    private boolean started;

    private AdController() {
    }

    public static AdController r(Context context) {
        return new AdController();
    }

    private static String key(String itemId, String sourceId, AdArea area) {
        return itemId + "/" + sourceId + "/" + area.name();
    }

    public synchronized void loadAd(String itemId, String sourceId, @NonNull AdArea area, @NonNull AdItem item) {
        String k = key(itemId, sourceId, area);
        List<AdItem> items = waiting.get(k);
        if (items == null) {
            items = new ArrayList<>();
            waiting.put(k, items);
        }
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /** Shows the area's ad in the read screen when one is loaded; there is none to show here. */
    public synchronized boolean showAd(String sourceId, String postId, @NonNull AdArea area) {
        return false;
    }

    /** The service that serves the area: the area's own banner service, else none. */
    @NonNull
    public AdServiceType getAdServiceType(String adUnitId, String sourceId, @NonNull AdArea area) {
        return area.isBannerAd() ? AdServiceType.ADMOB_BANNER : AdServiceType.UNKNOWN;
    }

    public void updateAdInfo(@NonNull ResultCallback callback) {
        callback.onResult(0);
    }

    public synchronized void attach(Activity activity) {
        this.activity = activity;
    }

    public synchronized void onStart() {
        started = true;
    }

    public synchronized void onStop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** A configuration change redraws the slots: waiting items stay. */
    public void onConfigChanged() {
    }

    /** Forgets the requests of one list (for example a ranking region). */
    public synchronized void release(String listKey) {
        for (String k : new ArrayList<>(waiting.keySet())) {
            if (k.startsWith(listKey + "/")) {
                waiting.remove(k);
            }
        }
    }

    /** Forgets the requests of every list, when the screen that made them goes away. */
    public synchronized void release() {
        waiting.clear();
    }

    /** Forgets everything, when the application releases its resources. */
    public synchronized void f() {
        waiting.clear();
        activity = null;
    }
}
