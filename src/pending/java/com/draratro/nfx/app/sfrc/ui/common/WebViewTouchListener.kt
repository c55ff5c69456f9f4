package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.view.GestureDetector
import com.google.android.gms.internal.consent_sdk.c_2
import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView

class WebViewTouchListener(
    private val context: Context,
    target: NewsSuiteWebView,
    listener: c_2
) : GestureDetector.SimpleOnGestureListener() {
    private val swipeDetector: SwipeGestureDetector = SwipeGestureDetector(context)
    init {
        swipeDetector.listener = listener
        // The detector only watches events. Returning false leaves them unconsumed, so the web
        // view still scrolls and handles taps.
        target.setOnTouchListener { _, event ->
            swipeDetector.handleTouchEvent(event)
            false
        }
    }
}
