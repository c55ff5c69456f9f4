/*
 * A ScrollView that turns scroll changes into up and down callbacks for one listener, with a 200
 * ms throttle. After any callback, further direction changes are ignored for 200 ms; only reaching
 * the very top still reports up in that window. The last callback time is the only state shared
 * between events.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DetectableScrollView extends ScrollView {
    private ScrollListener scrollListener;
    /**
     * Starts at construction time, so during the first 200 ms only the reach-top case can fire.
     */
    private long lastScrollTime = System.currentTimeMillis();

    public DetectableScrollView(Context context) {
        super(context);
    }

    public DetectableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollListener != null) {
            // Example: with the last callback at t=1000, a move from 300 to 320 at t=1150 is
            // dropped, but a move to 0 at that time still reports up.
            if (lastScrollTime + 200 > System.currentTimeMillis()) {
                if (scrollY == 0) {
                    this.scrollListener.onScrollUp();
                    this.lastScrollTime = System.currentTimeMillis();
                }
            } else {
                // The non-negative checks leave out overscroll positions; a move to 0 from a
                // negative offset still falls through to the top case below.
                if (oldScrollY < scrollY && oldScrollY >= 0 && scrollY >= 0) {
                    // down
                    this.scrollListener.onScrollDown();
                    this.lastScrollTime = System.currentTimeMillis();
                } else if (oldScrollY > scrollY && oldScrollY >= 0 && scrollY >= 0) {
                    // up
                    this.scrollListener.onScrollUp();
                    this.lastScrollTime = System.currentTimeMillis();
                } else if (scrollY == 0) {
                    this.scrollListener.onScrollUp();
                    this.lastScrollTime = System.currentTimeMillis();
                }
            }
        }
    }

    public interface ScrollListener {
        void onScrollUp();

        void onScrollDown();
    }
}
