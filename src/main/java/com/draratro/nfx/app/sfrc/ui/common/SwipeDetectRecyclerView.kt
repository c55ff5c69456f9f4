/*
 * A RecyclerView that passes every touch event it sees, both when deciding whether to intercept
 * and when handling touches itself, to a SwipeGestureDetector. The detector's listener is set
 * through setListener, and scrolling is left to RecyclerView.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class SwipeDetectRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(
    context,
    attrs,
    0,
) {
    val eventDetector: SwipeGestureDetector = SwipeGestureDetector(context)

    fun setListener(listener: ScreenEventListener) {
        eventDetector.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { eventDetector.handleTouchEvent(it) }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { eventDetector.handleTouchEvent(it) }
        return super.onTouchEvent(ev)
    }
}
