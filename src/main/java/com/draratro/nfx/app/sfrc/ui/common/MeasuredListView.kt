/*
 * A ListView that sets its own height from its rows when the parent does not give an exact height,
 * measuring at most the first six adapter rows. It can also serve as a touch listener that passes
 * events to its own touch handling.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView

class MeasuredListView
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : ListView(
        context,
        attrs,
        0,
    ),
        View.OnTouchListener {
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            return super.dispatchTouchEvent(ev)
        }

        // Passes the event to the list's own onTouchEvent and returns false, so the view this
        // listener is attached to still handles the event.
        override fun onTouch(
            v: View,
            event: MotionEvent,
        ): Boolean {
            onTouchEvent(event)
            return false
        }

        /**
         * Set List View height based on children height.
         */
        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val specMode = MeasureSpec.getMode(heightMeasureSpec)
            var specHeight = MeasureSpec.getSize(heightMeasureSpec)
            val adapter = adapter
            var height = 0
            // With EXACTLY, the height computed by super.onMeasure is kept; in any other mode the
            // height is rebuilt from the rows.
            if (specMode != MeasureSpec.EXACTLY) {
                // only the first 6 items are measured
                if (adapter != null && !adapter.isEmpty) {
                    val lastCount = adapter.count
                    var count = lastCount
                    if (count > 6) {
                        count = 6
                    }
                    var itemHeight = 0
                    for (i in 0..<count) {
                        val child = adapter.getView(i, null, this)
                        if (child is ViewGroup) {
                            val lp = child.getLayoutParams() as AbsListView.LayoutParams
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            child.setLayoutParams(lp)
                        }
                        // Rows are measured with the list's own specs and their heights summed,
                        // and one divider is added per measured row. For example, 10 rows of 50px
                        // with a 2px divider give 6*50 + 6*2 = 312. A missing or empty adapter
                        // leaves the height at 0.
                        child.measure(widthMeasureSpec, heightMeasureSpec)
                        itemHeight += child.measuredHeight
                    }
                    height = (itemHeight + dividerHeight * count)
                }

                // AT_MOST clamps the height to the spec size, so 312 becomes 200 under a 200px
                // limit. UNSPECIFIED keeps the summed height unchanged.
                if (specMode == MeasureSpec.AT_MOST) {
                    if (height > specHeight) {
                        if (height > specHeight) height = specHeight
                    }
                }
                specHeight = height
            } else {
                specHeight = measuredHeight
            }

            setMeasuredDimension(measuredWidth, specHeight)
        }
    }
