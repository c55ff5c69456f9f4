package net.draratro.newssuite;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches the registered ad views once a second on the handler's thread and tells each view's
 * listener when at least half of the view is on screen. The loop stops when no view is left.
 */
final class AdVisibilityChecker {
    static final AdVisibilityChecker instance = new AdVisibilityChecker();

    interface AdVisibilityListener {
        void onVisible(View view);
    }

    final Map<View, AdVisibilityListener> listeners = new WeakHashMap<>();
    Handler handler;

    final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            for (Map.Entry<View, AdVisibilityListener> entry : new ArrayList<>(listeners.entrySet())) {
                View view = entry.getKey();
                if (view != null && isHalfVisible(view)) {
                    entry.getValue().onVisible(view);
                }
            }
            if (listeners.isEmpty()) {
                handler = null;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    static boolean isHalfVisible(View view) {
        Rect rect = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(rect)
                && 2L * rect.width() * rect.height() >= (long) view.getWidth() * view.getHeight();
    }
}
