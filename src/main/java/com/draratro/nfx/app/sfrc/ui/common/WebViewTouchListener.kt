/*
 * Feeds every touch on the web view into a SwipeGestureDetector wired to the given listener. The
 * touch listener returns false, so the web view still handles scrolling and taps itself.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.view.GestureDetector

import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView

class WebViewTouchListener(
    private val context: Context,
    target: NewsSuiteWebView,
    listener: ScreenEventListener
) : GestureDetector.SimpleOnGestureListener() {
    private val swipeDetector: SwipeGestureDetector = SwipeGestureDetector(context)
    init {
        swipeDetector.listener = listener
        target.setOnTouchListener { _, event ->
            swipeDetector.handleTouchEvent(event)
            false
        }
    }
}
