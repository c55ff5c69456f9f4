/*
 * A ConstraintLayout that checks its position on screen once a second on the main thread and tells
 * a listener when it turns visible or invisible. Attaching or gaining window focus starts a single
 * polling coroutine, and detaching or losing focus cancels it. The last state it reported is kept
 * in the view's own tag, so each change fires its callback only once.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class WindowVisibilityDetectView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context,
    attrs,
    DEFAULT_VALUE,
    DEFAULT_VALUE
) {
    // Screen width in pixels, rounded up to an even value
    private val minVisibleWidth: Int = run {
        // Example: 411 dp at density 2.625 gives 1079.375, which truncates to 1079 and is bumped
        // to 1080. With no display metrics the density is 0, so the width is 0, the range 1..0 is
        // empty and every poll counts as invisible.
        val screenWidthDp = context.resources.configuration.screenWidthDp
        val resources: Resources? = context.resources
        val displayMetrics: DisplayMetrics? = resources?.displayMetrics
        val density = displayMetrics?.density ?: 0f
        val widthPx = (screenWidthDp * density + 0.5f).toInt()
        if (widthPx % 2 != 0) widthPx + 1 else widthPx
    }
    /**
     * Every tracking job shares this SupervisorJob. stopTracking cancels only the job, so tracking
     * can start again after a detach.
     */
    private val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    private var listener: VisibleDetectListener? = null
    private var trackingJob: Job? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTracking()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTracking()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        when (hasWindowFocus) {
            true -> startTracking()
            else -> stopTracking()
        }
    }

    private fun stopTracking() {
        trackingJob?.cancel()
    }

    private fun startTracking() {
        // Both attach and focus gain call this, so the active check stops a second loop from
        // starting.
        if (trackingJob?.isActive == true) return
        trackingJob = CoroutineScope(coroutineContext).launch {
            while (true) {
                val rect = Rect()
                getGlobalVisibleRect(rect)
                when {
                    // The view counts as visible when the left or right edge of its on-screen
                    // rectangle lies in 1..minVisibleWidth. An edge at 0 passes only if the other
                    // edge is in range.
                    !((rect.left in 1..minVisibleWidth) || (rect.right in 1..minVisibleWidth)) -> {
                        // The tag starts unset, so onInvisible fires only after an earlier
                        // onVisible.
                        if (tag == VisibleState.VISIBLE) {
                            listener?.onInvisible(this@WindowVisibilityDetectView)
                            tag = VisibleState.INVISIBLE
                        }
                    }
                    else -> {
                        if (tag != VisibleState.VISIBLE) {
                            listener?.onVisible(this@WindowVisibilityDetectView)
                            tag = VisibleState.VISIBLE
                        }
                    }
                }
                // This is the loop's only suspension point, so cancellation takes effect here.
                delay(1000L)
            }
        }
    }

    fun setOnVisibleDetectListener(l: VisibleDetectListener) {
        this.listener = l
    }

    enum class VisibleState {
        INITIAL,
        VISIBLE,
        INVISIBLE
    }

    interface VisibleDetectListener {
        fun onVisible(view: View)
        fun onInvisible(view: View)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
