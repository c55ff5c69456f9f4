/*
 * Adds a shadow to a text view while it is pressed and removes it on release or cancel.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.draratro.nfx.app.sfrc.util.ViewUtils

class TouchHighlightListener(private val textView: TextView, private val mode: Int) : View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // Mode 0 and every other mode take the same three actions.
        when (mode) {
            0 ->
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN -> ViewUtils.addShadow(textView)
                    MotionEvent.ACTION_UP -> ViewUtils.removeShadow(textView)
                    MotionEvent.ACTION_CANCEL -> ViewUtils.removeShadow(textView)
                }
            else ->
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN -> ViewUtils.addShadow(textView)
                    MotionEvent.ACTION_UP -> ViewUtils.removeShadow(textView)
                    MotionEvent.ACTION_CANCEL -> ViewUtils.removeShadow(textView)
                }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false
    }
}
