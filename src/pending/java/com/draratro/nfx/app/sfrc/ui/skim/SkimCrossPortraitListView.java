/*
 * Vertical list that binds a portrait skim adapter, reports scroll state to an indicator and
 * passes each scroll event on to children that listen for it. Item views sit directly in the list,
 * so onDraw asks each one's effect to draw at the current scroll offset using the item's top and
 * height, and invalidates again while any effect is still running. setIndicator has to be called
 * before scrolling over a non-empty list, since onScroll uses the indicator without a null check.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.draratro.nfx.app.sfrc.ui.common.IndicatorView;
import com.draratro.nfx.app.sfrc.ui.common.OverScrollListView;
import com.draratro.nfx.app.sfrc.ui.effect.Effect;
import com.draratro.nfx.app.sfrc.util.Logger;

public class SkimCrossPortraitListView extends OverScrollListView {

    private IndicatorView indicator;
    private SkimPortraitAdapter portraitAdapter;

    public SkimCrossPortraitListView(Context context) {
        super(context);
    }

    public SkimCrossPortraitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkimCrossPortraitListView(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any adapter other than SkimPortraitAdapter leaves the stored reference unchanged, and while
     * it is null onDraw and initViews do nothing.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof SkimPortraitAdapter) {
            portraitAdapter = (SkimPortraitAdapter)adapter;
        }
    }

    public void setIndicator(IndicatorView view) {
        if (view == null || !(view instanceof IndicatorView)) {
            throw new IllegalArgumentException();
        }
        indicator = view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // An empty list skips the indicator update, but the forwarding loop below still runs.
        if (totalItemCount > 0) {
            indicator.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount, getHeaderViewsCount(),
                    getFooterViewsCount());
        }

        // Forward the scroll event to children that listen for it
        final int count = getChildCount();
        // Children implementing the list's OnScrollListener get the same arguments, including this
        // list as the view.
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            if (v instanceof OnScrollListener) {
                final OnScrollListener l = (OnScrollListener) v;
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (portraitAdapter != null) {
            // Stays true only while every effect seen reports finished; one running effect turns
            // it false.
            boolean needInvalidate = true;

            // Draw each item's effect and keep redrawing until all effects have finished
            for (int i = 0; i < this.getChildCount(); i++) {
                final View view = this.getChildAt(i);
                if (view instanceof BaseSkimItemView) {
                    final BaseSkimItemView child = (BaseSkimItemView) view;
                    final Effect feature = child.getData().getItem(1);
                    if (feature != null) {
                        feature.draw(canvas, scrollOffset, child.getTop(), child.getHeight());
                        needInvalidate &= feature.isFinished();
                    }
                }
            }

            // False means some effect is still running, so another frame is requested; with no
            // effects found nothing is scheduled.
            if (!needInvalidate) {
                this.invalidate();
            }
        }
    }

    /**
     * Resets only direct children that are BaseSkimItemView.
     */
    public final void initViews() {
        if (portraitAdapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                final View view = getChildAt(i);
                if (view instanceof BaseSkimItemView) {
                    ((BaseSkimItemView) view).reset();
                }
            }
        }
    }

    public final void scrollToHideFooter() {
        Logger.debug("SkimParallaxListView", "scrollToHideFooter");
        if (getFooterViewsCount() > 0) {
            // Places the last visible item's top one pixel below where the footer would start: a
            // height of 1920 and a footer height of 150 give 1771.
            smoothScrollToPositionFromTop(getLastVisiblePosition(), getHeight() + 1 - getFooterHeight());
            hideFooter();
            setVisibleBottomItem(false);
        }
    }
}
