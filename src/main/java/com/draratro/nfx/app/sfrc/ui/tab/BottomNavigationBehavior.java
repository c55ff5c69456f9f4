/*
 * CoordinatorLayout behavior that follows vertical nested scrolls to slide the bottom bar down as
 * content scrolls forward and back up as it scrolls back.
 */
package com.draratro.nfx.app.sfrc.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigation> {
    public BottomNavigationBehavior() {

    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull BottomNavigation child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigation child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts only a purely vertical scroll; any other axes value, including vertical combined
        // with horizontal, returns false, so onNestedScroll is not called for it.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }



    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigation child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Adds the consumed vertical distance to the current offset and clamps it to [0, height].
        // With height 120 and offset 100, dy 40 gives 140, clamped to 120 (fully hidden); dy -150
        // gives -50, clamped to 0 (fully shown).
        child.setTranslationY(Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dyConsumed)));
    }
}
