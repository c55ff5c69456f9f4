/*
 * Keeps TouchableGroupLayout.pending in step with gestures: a long press on a long-clickable
 * layout resets its views and sets pending, and the next down clears it.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.view.GestureDetector
import android.view.MotionEvent

class TouchableGroupGestureListener(private val layout: TouchableGroupLayout) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        if (layout.pending) {
            layout.pending = false
        }
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        if (layout.isLongClickable) {
            layout.resetViews()
            layout.pending = true
        }
    }
}
