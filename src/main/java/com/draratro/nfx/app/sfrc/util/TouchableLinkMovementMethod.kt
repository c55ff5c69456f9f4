/*
 * Extends LinkMovementMethod so that a touch on a link highlights it while pressed and fires it on
 * release. onTouchEvent maps the touch point to a text offset, looks first for a UrlClickableSpan
 * and then for any ClickableSpan there, and passes the first match and the action to
 * handleSpanAction. On down, that method lays the widget's highlight color over the span's range.
 * On up, it lays a transparent background over the range, then sends a URLSpan's URL to
 * urlClickListener or calls onClick on any other span. Cancel lays a transparent background over
 * the whole text.
 */
package com.draratro.nfx.app.sfrc.util

import android.net.Uri
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.widget.TextView

/**
 * タッチ位置にリンクがある場合は、そのSpanのクリックを処理する。
 * リンクをタッチした場合は、Spanに背景色を付与する。
 */
class TouchableLinkMovementMethod(
    val urlClickListener: (Uri) -> Unit
) : android.text.method.LinkMovementMethod() {

    // #region onTouchEvent
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: android.view.MotionEvent): Boolean {
        AppLogger.logDebug(this, "onTouchEvent + ${event.action}")
        when (event.action) {
            android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Raw view coordinates are turned into layout coordinates by removing padding and
                // adding scroll. For example, x = 50 with 10 px of padding and no scroll gives 40.
                val paddingLeft = x - widget.totalPaddingLeft
                val paddingTop = y - widget.totalPaddingTop
                val viewX = paddingLeft + widget.scrollX
                val viewY = paddingTop + widget.scrollY

                val layout = widget.layout
                // The line is found from the vertical position first, then the character offset
                // within that line. A touch past the end of a line maps to the nearest offset, so
                // a span at the line end can still match.
                val line = layout.getLineForVertical(viewY)
                val off = layout.getOffsetForHorizontal(line, viewX.toFloat())

                // UrlClickableSpan
                val urlSpans = buffer.getSpans(
                    off, off,
                    UrlClickableSpan::class.java
                )
                // A UrlClickableSpan at the offset takes precedence over any other ClickableSpan.
                if (urlSpans.isNotEmpty()) {
                    handleSpanAction(urlSpans[0], widget, buffer, event.action)
                    // Returning false here skips super.onTouchEvent, so the base class does not
                    // handle the same link again.
                    return false
                }

                // ClickableSpan
                // タッチした座標にあるClickableSpanを取得
                val spans = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (spans.isNotEmpty()) {
                    handleSpanAction(spans[0], widget, buffer, event.action)
                    return false
                }
            }

            android.view.MotionEvent.ACTION_CANCEL -> {
                android.text.Selection.removeSelection(buffer)
                // Cancel covers the whole text with a transparent background, hiding any highlight
                // added on ACTION_DOWN.
                buffer.setSpan(
                    android.text.style.BackgroundColorSpan(0x00FFFFFF),
                    0,
                    buffer.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // ACTION_MOVE and touches that land on no span are passed to the base class.
        return super.onTouchEvent(widget, buffer, event)
    }
    // #endregion onTouchEvent

    // #region handleSpanAction
    fun handleSpanAction(span: ClickableSpan, widget: TextView, buffer: Spannable, action: Int) {
        // Only down and up are handled; any other action passed in does nothing.
        when (action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                AppLogger.logDebug(this, "TouchableLinkMovementMethod, UrlClickable or Clickable ACTION_DOWN")
                android.text.Selection.removeSelection(buffer)
                // The pressed span's range gets the widget's highlight color until release or
                // cancel.
                buffer.setSpan(
                    android.text.style.BackgroundColorSpan(widget.highlightColor),
                    buffer.getSpanStart(span),
                    buffer.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            android.view.MotionEvent.ACTION_UP -> {
                AppLogger.logDebug(this, "TouchableLinkMovementMethod, UrlClickable or Clickable ACTION_UP")
                android.text.Selection.removeSelection(buffer)
                buffer.setSpan(
                    android.text.style.BackgroundColorSpan(0x00FFFFFF),
                    buffer.getSpanStart(span),
                    buffer.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // A URLSpan's URL goes to the listener instead of its own onClick, and other spans
                // keep their own click behavior.
                if (span is URLSpan) {
                    val uri = Uri.parse(span.url)
                    urlClickListener(uri)
                } else {
                    span.onClick(widget)
                }
            }
        }
    }
    // #endregion handleSpanAction
}
