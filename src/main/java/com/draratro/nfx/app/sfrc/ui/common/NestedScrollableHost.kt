/*
 * A FrameLayout wrapper that lets its first child scroll along the same axis as an enclosing
 * ViewPager2 by switching whether ancestors may intercept touches. On each intercept call it finds
 * the nearest ViewPager2 ancestor and records the down position. On moves it decides by the drag
 * direction and by whether the child can still scroll that way. It never intercepts by itself and
 * always returns the FrameLayout default.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val parentViewPager = parentViewPager ?: return super.onInterceptTouchEvent(e)
        val orientation = parentViewPager.orientation

        // Nothing to handle when the child can't scroll in either direction along the pager's orientation
        val canChildScroll1 = canChildScroll(-1f, orientation)
        val canChildScroll2 = canChildScroll(1f, orientation)
        val verticalsCanScroll = (canChildScroll1 || canChildScroll2)
        if (!verticalsCanScroll) return super.onInterceptTouchEvent(e)

        if (e.action == MotionEvent.ACTION_DOWN) {
            downX = e.x
            downY = e.y
            // Blocks ancestor interception at the start of every gesture, so the pager cannot take
            // the gesture before its direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - downX
            val dy = e.y - downY
            val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL

            // The delta along the pager's axis is halved, so a drag must travel twice as far along
            // that axis to count as the dominant direction.
            val scaleDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaleDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            if (scaleDx > touchSlop || scaleDy > touchSlop) {
                // This is true when the scaled movement runs across the pager's axis. For example,
                // a horizontal pager with dx=10 and dy=40 gives 5 against 40, so the parents may
                // intercept again. Otherwise the child keeps the gesture only while it can scroll
                // in the drag direction.
                if (isVpHorizontal == (scaleDy > scaleDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(canChildScroll(if (isVpHorizontal) dx else dy, orientation))
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    private fun canChildScroll(
        delta: Float,
        orientation: Int,
    ): Boolean {
        // A positive finger delta moves the content toward its start, hence the negated sign:
        // dx=+40 checks canScrollHorizontally(-1). Orientation 0 is horizontal and 1 is vertical,
        // as in ViewPager2; any other value throws.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the parent chain on every access, stopping at the first ViewPager2, or
            // returns null if there is none.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null
}
