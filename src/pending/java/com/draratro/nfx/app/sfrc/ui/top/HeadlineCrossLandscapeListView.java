/*
 * A horizontal headline list that pauses the app's loader thread and worker whenever it is
 * scrolling or touched, and resumes them once it is idle and untouched. Touches and the visible
 * item range go to the activity logger. While it is both resumed and in the foreground, it draws
 * each visible child group's parallax effect from a cache supplied through setParallaxCache, and
 * it keeps invalidating until every drawn effect reports finished. The cache must be set before
 * such a draw, because onDraw reads it without a null check.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.ui.common.HorizontalOverScrollListView;
import com.draratro.nfx.app.sfrc.ui.effect.Effect;
import com.draratro.nfx.app.sfrc.ui.widget.AbsHorizontalListView;
import com.draratro.nfx.app.sfrc.util.Logger;

public class HeadlineCrossLandscapeListView extends HorizontalOverScrollListView {

    private boolean headlineResumed = false;
    private boolean headlineForeground = true;
    private boolean isTouching;
    /**
     * Resolved from the context during construction and may be null; every use checks for null
     * first.
     */
    private ActivityLogger logClient = getLogClient();
    private SparseArray parallaxCache;

    public HeadlineCrossLandscapeListView(final Context context) {
        super(context);
    }

    public HeadlineCrossLandscapeListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlineCrossLandscapeListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }

    private ActivityLogger getLogClient() {
        return SocialifeApplication.getActivityLogger(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL change the flag. onScrollStateChanged reads it to keep threads paused
        // while a finger is down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        if (logClient != null) {
            logClient.recordTouch();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onScroll(final AbsHorizontalListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (logClient != null) {
            // The logged range starts one before the first visible item, clamped at 0, and covers
            // visibleItemCount entries. For example, first 3 and count 4 log 2 to 5, while first 0
            // and count 3 log 0 to 2.
            int from = Math.max(firstVisibleItem - 1, 0);
            int to = from + visibleItemCount -1;
            logClient.logVisibleRange(from, to);
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsHorizontalListView view, final int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        Context context = getContext();
        AppComponents components = (SocialifeApplication.from(context.getApplicationContext())).getAppComponents();
        // pause background threads while the list is scrolling (states 1 and 2) or touched
        if (scrollState == 2 ||
                scrollState == 1 ||
                isTouching) {
            Logger.log(components, "pauseThread");
            components.loader.thread.pause();
            components.worker.pause();
        } else {
            Logger.log(components, "resumeThread");
            components.loader.thread.resume();
            components.worker.resume();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * @param headlineResumed the headlineResumed to set
     */
    public void setHeadlineResumed(final boolean headlineResumed) {
        this.headlineResumed = headlineResumed;
    }

    public void setHeadlineForeground(final boolean headlineForeground) {
        // On SDK 18 and below the flag stays at its initial true, so drawing there depends only on
        // headlineResumed.
        if (Build.VERSION.SDK_INT > 18) {
            this.headlineForeground = headlineForeground;
        }
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.headlineResumed && this.headlineForeground) {
            super.onDraw(canvas);

            boolean isAllFinished = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only visible ViewGroup children can carry a parallax effect.
                if (!(child instanceof ViewGroup) || child.getVisibility() != View.VISIBLE) {
                    // skip placeholder view ,since its for dummy
                    continue;
                }

                ViewGroup vg = (ViewGroup) child;
                // The child index is turned into an adapter position without header rows. For
                // example, first visible 5, one header and child 2 give position 6.
                int position = getFirstVisiblePosition() + i - getHeaderViewsCount();
                Effect parallax = (Effect) parallaxCache.get(position);
                if (parallax != null) {
                    parallax.draw(canvas, this.scrollOffset, vg.getLeft(), vg.getWidth());
                    isAllFinished &= parallax.isFinished();
                }

            }
            // If any effect is still running, another frame is requested. Drawing stops once all
            // effects report finished.
            if (!isAllFinished) {
                invalidate(); // request new parallax effect frame
            }
        }

    }

    @Override
    public void setHeaderWidth(int headerWidth) {
        super.setHeaderWidth(headerWidth);
        // A new header width moves where the children sit, so the parallax is redrawn.
        invalidate();
    }

    public void setParallaxCache(SparseArray parallaxCache) {
        this.parallaxCache = parallaxCache;
    }

}
