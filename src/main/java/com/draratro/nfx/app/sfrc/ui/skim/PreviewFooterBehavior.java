/*
 * Hides and reveals a footer layout in step with vertical nested scrolling inside a
 * CoordinatorLayout. The coordinator asks onStartNestedScroll whether to follow a scroll, and only
 * purely vertical scrolls are accepted. Each onNestedScroll that follows then slides the footer by
 * the distance the scrolling view consumed. The footer's translation is the only state, and it is
 * kept on the view itself.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class PreviewFooterBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {

    @SuppressWarnings("unused")
    public PreviewFooterBehavior() {
    }

    @SuppressWarnings("unused")
    public PreviewFooterBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull final CoordinatorLayout parent, @NonNull final ConstraintLayout child, final int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull final CoordinatorLayout coordinatorLayout,
                                       @NonNull final ConstraintLayout child,
                                       @NonNull final View directTargetChild,
                                       @NonNull final View target,
                                       final int axes,
                                       final int type) {
        // This is an equality check, not a bit test, so a scroll that reports both the vertical
        // and horizontal axes is not followed.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull final CoordinatorLayout coordinatorLayout,
                               @NonNull final ConstraintLayout child,
                               @NonNull final View target,
                               final int dxConsumed,
                               final int dyConsumed,
                               final int dxUnconsumed,
                               final int dyUnconsumed,
                               final int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The translation is clamped between 0 (fully shown) and the footer's height (pushed fully
        // below). For example, height 120, translation 100 and 50 pixels consumed gives 120. Only
        // consumed distance counts, so an overscroll at the end of a list moves nothing.
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(), child.getTranslationY() + dyConsumed)));
    }

}
