/*
 * Reports the widget's vertical scrolling to one ScrollListener, turning each accepted change of
 * the top offset into an up or down callback carrying the signed delta.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.content.Context;
import android.util.AttributeSet;

import com.taboola.android.TaboolaWidget;

public class ScrollableTaboolaWidget extends TaboolaWidget {

    private int lastScrollY = 0;

    private ScrollListener scrollListener;

    @SuppressWarnings("WeakerAccess")
    public ScrollableTaboolaWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void clearScrollListener() {
        // スクロールリスナーをnullにする
        scrollListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Skips when no listener is set, when the offset equals the last one reported, or when
        // either offset is negative.
        if (scrollListener == null || lastScrollY == t || t < 0 || oldt < 0) {
            return;
        }

        lastScrollY = t;

        // Example: oldt 120 and t 100 give dy -20, so onScrollUp(-20); a zero delta goes to
        // onScrollDown.
        int dy = t - oldt;

        if (dy < 0) {
            scrollListener.onScrollUp(dy);
        } else {
            scrollListener.onScrollDown(dy);
        }
    }

    public void setScrollViewListener(ScrollListener l) {
        scrollListener = l;
    }

    public interface ScrollListener {

        void onScrollUp(int i);

        void onScrollDown(int i);
    }
}
