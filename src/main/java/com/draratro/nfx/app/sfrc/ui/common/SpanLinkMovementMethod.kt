/*
 * Extends LinkMovementMethod to tint a pressed ClickableSpan and fire it on release. Down, up and
 * cancel events are mapped to a text offset. A touch past the end of a left-to-right line is left
 * unconsumed, and a touch on no link clears the tint and defers to the base class. A touch on a
 * link paints a BackgroundColorSpan in the widget's highlight color on down, and a transparent one
 * on up or cancel.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class SpanLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        // Move and all other events go straight to the base class, so the tint does not follow a
        // drag.
        if (action == MotionEvent.ACTION_UP
            || action == MotionEvent.ACTION_DOWN
            || action == MotionEvent.ACTION_CANCEL
        ) {
            // Converts the touch point from view coordinates into layout coordinates by removing
            // padding and adding the scroll offset.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // Lines containing RTL text are not limited by the line width
            var isRTLText = false
            // Scans the touched line's characters, up to one past its end, for any right-to-left
            // character.
            for (i in layout.getLineStart(line) until layout.getLineEnd(line) + 1) {
                if (layout.isRtlCharAt(i)) {
                    isRTLText = true
                    break
                }
            }
            // On a left-to-right line, a touch right of the drawn text is not consumed, so tapping
            // blank space after a short line does not hit a link at its last character.
            if (!isRTLText && x > layout.getLineWidth(line)) {
                return false
            }
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isEmpty()) {
                // Without a link, any tint is hidden by a transparent span over the whole text
                // before the base class handles the event.
                Selection.removeSelection(buffer)
                buffer.setSpan(
                    BackgroundColorSpan(Color.TRANSPARENT), 0, buffer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return super.onTouchEvent(widget, buffer, event)
            } else {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only the first span at the offset is tinted and clicked.
                        buffer.setSpan(
                            BackgroundColorSpan(widget.highlightColor),
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    MotionEvent.ACTION_UP -> {
                        Selection.removeSelection(buffer)
                        buffer.setSpan(
                            BackgroundColorSpan(Color.TRANSPARENT),
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        links[0].onClick(widget)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        Selection.removeSelection(buffer)
                        buffer.setSpan(
                            BackgroundColorSpan(Color.TRANSPARENT),
                            0,
                            buffer.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    else -> {
                    }
                }
                // Link touches are consumed here, so the base class never sees them.
                return true
            }
        } else {
            return super.onTouchEvent(widget, buffer, event)
        }
    }
}
