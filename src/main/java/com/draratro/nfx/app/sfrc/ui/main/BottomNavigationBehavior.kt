/*
 * Slides a bottom navigation bar out of view as content scrolls down and back in as it scrolls up,
 * by following vertical nested scrolls inside a CoordinatorLayout.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior when a
 * layout attribute names it.
 */
class BottomNavigationBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<BottomNavigationView>() {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: BottomNavigationView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only a purely vertical nested scroll is followed; any other axes value returns false and
        // the bar ignores that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: BottomNavigationView,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Example: height 56, translationY 50 and dyConsumed 20 give min(56, 70) = 56, so the bar
        // is fully hidden. A following dyConsumed of -70 gives max(0, -14) = 0, so it is fully
        // shown.
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        // Slide the bar with the vertical scroll, clamped between 0 and its own height
        child.translationY = Math.max(0f, Math.min(child.height.toFloat(), child.translationY + dyConsumed))
    }
}
