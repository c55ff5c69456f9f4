/*
 * A linear layout manager that lays out a fixed extra strip beyond the visible area, so rows are
 * created before they scroll into view. Every constructor reads the strip's size once from a
 * dimension resource. When a scroll listener is set, smooth scrolls go through a
 * PreCacheSmoothScroller built with the item distance to the target. Otherwise the base behavior
 * is used.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class PreCacheLinearLayoutManager extends LinearLayoutManager {
    private final int precacheListHeight;
    @Nullable private PreCacheSmoothScroller.ScrollListener scrollListener;

    public PreCacheLinearLayoutManager(final Context context) {
        super(context);
        // The dimension is in pixels, converted to an int by getDimensionPixelSize.
        precacheListHeight = context.getResources().getDimensionPixelSize(R.dimen.skim_precache_list_height);
        DebugLog.debug(this, "PrecacheListHeight: " + precacheListHeight);
    }

    // The orientation and layout arguments are passed on to the base layout manager
    public PreCacheLinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        precacheListHeight = context.getResources().getDimensionPixelSize(R.dimen.skim_precache_list_height);
        DebugLog.debug(this, "PrecacheListHeight: " + precacheListHeight);
    }

    public PreCacheLinearLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context);
        precacheListHeight = context.getResources().getDimensionPixelSize(R.dimen.skim_precache_list_height);
        DebugLog.debug(this, "PrecacheListHeight: " + precacheListHeight);
    }

    @Override
    protected int getExtraLayoutSpace(final RecyclerView.State state) {
        // The same amount is returned for any state, so the extra layout does not vary with scroll
        // direction or speed.
        return precacheListHeight;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        if (null == scrollListener) {
            super.smoothScrollToPosition(recyclerView, state, position);
        } else {
            // The distance in items from the first visible row. For example, first visible 3 and
            // target 10 gives 7, and target 0 gives 3. With no visible rows,
            // findFirstVisibleItemPosition returns -1, which makes the distance position + 1.
            final int baseLine = Math.abs(position - findFirstVisibleItemPosition());
            final RecyclerView.SmoothScroller smoothScroller = new PreCacheSmoothScroller(recyclerView.getContext(), scrollListener, baseLine);
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

}
