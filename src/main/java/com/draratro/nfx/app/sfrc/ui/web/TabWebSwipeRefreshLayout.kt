/*
 * Lets a pull-to-refresh layout work inside a ViewPager2 by deciding per gesture whether the pager
 * may take over the touch stream. On touch down it records the start point and blocks ancestor
 * interception. On move, once the gesture passes the touch slop, a gesture across the pager's axis
 * stays here. A gesture along the axis stays here only if the first child can still scroll that
 * way; otherwise the pager may take it. The base class always gives the final interception result,
 * so the refresh pull still works.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlin.math.absoluteValue

class TabWebSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {
    /**
     * The first child is the content checked for scrollability; with no child, scrolling counts as
     * not possible.
     */
    private fun getChild() = if (childCount > 0) {
        getChildAt(0)
    } else {
        null
    }

    private var touchStartX: Float = 0f
    private var touchStartY: Float = 0f
    /**
     * The distance in pixels a finger must move before the gesture counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop


    /**
     * Walks up the ancestors and returns the nearest ViewPager2, or null when there is none.
     */
    private fun getParentViewPager(): ViewPager2? {
        var parent: View? = (this.parent as? View)

        while (parent != null) {
            if (parent is ViewPager2) {
                return parent
            }
            parent = parent.parent as? View
        }
        return null
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // It's important that we check for a parent ViewPager2 here!
        // This way, we can only disallow intercept events for nested ViewPager2 instances.
        val viewPager = getParentViewPager() ?: return super.onInterceptTouchEvent(e)
        val orientation = viewPager.orientation
        AppLogger.logForObject(this, "handleInterceptTouchEvent ${e.action}")
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = e.x
                touchStartY = e.y
                // Always list to events ourselves
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = e.y

                val dx = x - touchStartX
                val dy = y - touchStartY

                // The distance along the pager's axis is halved so cross-axis drags win ties; for
                // example, in a horizontal pager dx=40 and dy=30 give scaledDx=20 and scaledDy=30,
                // which is treated as vertical and kept here.
                val isNotVertical = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                val scaledDx = dx.absoluteValue * if (isNotVertical) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isNotVertical) 1f else .5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the dominant direction is across the pager's axis, which this view
                    // keeps.
                    if (isNotVertical == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Gesture in accepted direction
                        val pointerDir = -Math.signum(if (isNotVertical) dx else dy).toInt()

                        val allowScroll = when (orientation) {
                            // 0 and 1 are ViewPager2's horizontal and vertical orientation values.
                            0 -> getChild()?.canScrollHorizontally(pointerDir) ?: false
                            1 -> getChild()?.canScrollVertically(pointerDir) ?: false
                            else -> throw IllegalArgumentException()
                        }

                        if (allowScroll) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // The child cannot scroll further that way, so the pager is allowed to
                            // intercept and switch pages.
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }

}
