/*
 * Horizontal list that binds a landscape skim adapter, feeds scroll positions to a horizontal
 * indicator and draws each item's effect over the list. Children are view groups holding item
 * views; onDraw walks into each one, asks its effect to draw at the current scroll offset, and
 * invalidates again while any effect is still running. setIndicator has to be called before
 * scrolling over a non-empty list, since onScroll uses the indicator with no null check.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.draratro.nfx.app.sfrc.ui.common.HorizontalIndicatorView;
import com.draratro.nfx.app.sfrc.ui.common.HorizontalOverScrollListView;
import com.draratro.nfx.app.sfrc.ui.effect.Effect;
import com.draratro.nfx.app.sfrc.ui.widget.AbsHorizontalListView;
import com.draratro.nfx.app.sfrc.ui.widget.FooterScroller;
import com.draratro.nfx.app.sfrc.util.Logger;

public class SkimCrossLandscapeListView extends HorizontalOverScrollListView {

    private HorizontalIndicatorView indicator;
    private SkimLandscapeAdapter landscapeAdapter;

    public SkimCrossLandscapeListView(Context context) {
        super(context);
    }

    public SkimCrossLandscapeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkimCrossLandscapeListView(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A typed reference is kept only when the adapter is a SkimLandscapeAdapter; any other type
     * leaves the field as it was, and while it is null onDraw and initViews do nothing.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof SkimLandscapeAdapter) {
            landscapeAdapter = (SkimLandscapeAdapter)adapter;
        }
    }

    public void setIndicator(HorizontalIndicatorView view) {
        if (view == null || !(view instanceof HorizontalIndicatorView)) {
            throw new IllegalArgumentException();
        }
        indicator = view;
    }

    @Override
    public final void onScroll(AbsHorizontalListView view, int visiblePosition, int itemCount, int totalItemCount) {
        super.onScroll(view, visiblePosition, itemCount, totalItemCount);

        // An empty list skips the indicator, so it is never updated with a zero total.
        if (totalItemCount > 0) {
            indicator.updatePosition(visiblePosition, itemCount, totalItemCount, getHeaderViewsCount(),
                    getFooterViewsCount());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (landscapeAdapter != null) {
            // Stays true only while every effect seen reports finished; one running effect turns
            // it false.
            boolean needInvalidate = true;

            // Draw each item's effect and keep redrawing until all effects have finished
            for (int i = 0; i < this.getChildCount(); i++) {
                // Each child is cast to ViewGroup without a check, so every child of this list
                // must be a group; effects are placed by the group's left edge and the item's
                // width.
                final ViewGroup layout = (ViewGroup) this.getChildAt(i);
                for (int j = 0; j < layout.getChildCount(); j++) {
                    View view = layout.getChildAt(j);
                    if (view instanceof BaseSkimItemView) {
                        BaseSkimItemView child = (BaseSkimItemView) view;
                        final Effect feature = child.getData().getItem(2);
                        if (feature != null) {
                            feature.draw(canvas, scrollOffset, layout.getLeft(), child.getWidth());
                            needInvalidate &= feature.isFinished();
                        }
                    }
                }
            }

            // False means some effect is still running, so another frame is requested and onDraw
            // repeats; with no effects found nothing is scheduled.
            if (!needInvalidate) {
                this.invalidate();
            }
        }
    }

    /**
     * Resets the item views held one level down inside LinearLayout children; other children are
     * skipped.
     */
    public final void initViews() {
        if (landscapeAdapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof LinearLayout) {
                    LinearLayout viewGroup = (LinearLayout) view;
                    for (int j = 0; j < viewGroup.getChildCount(); j++) {
                        View child = viewGroup.getChildAt(j);
                        if (child instanceof BaseSkimItemView) {
                            ((BaseSkimItemView) child).reset();
                        }
                    }
                }
            }
        }
    }

    public final void scrollToHideFooter() {
        Logger.debug("SkimParallaxListView", "scrollToHideFooter");
        if (getFooterViewsCount() > 0) {
            final int position = getLastVisiblePosition();
            // For example, a width of 1080 and a footer width of 200 give 881, which goes with the
            // last visible position to the scroller.
            final int offset = getWidth() + 1 - getFooterWidth();
            // The scroller is created on first use and reused afterwards.
            if (footerScroller == null) footerScroller = new FooterScroller(this);
            footerScroller.start(position, offset);
            hideFooterLoading();
            setVisibleBottomItem(false);
        }
    }
}
