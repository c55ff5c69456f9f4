/*
 * A RelativeLayout that shadows its plain text views and dims its images to 70% opacity while
 * pressed, restoring them on release or cancel. It listens to its own touches and collects the
 * affected views lazily, on the first touch that finds any. Every event dispatched to the layout
 * is also fed to a GestureDetector wired to a TouchableGroupGestureListener that holds this
 * layout. A public pending flag is cleared when a press ends with ACTION_UP.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratro.nfx.app.sfrc.util.ViewUtils

@Suppress("MemberVisibilityCanPrivate")
class TouchableGroupLayout : RelativeLayout, View.OnTouchListener {
    private val textViews = ArrayList<View>()
    private val imageViews = ArrayList<View>()
    private val gestureDetector: GestureDetector

    private var initialized = false
    /**
     * Public flag that only a completed ACTION_UP clears; ACTION_CANCEL leaves it set.
     */
    var pending = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        setOnTouchListener(this)
        val listener = TouchableGroupGestureListener(this)
        gestureDetector = GestureDetector(context, listener)
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun collectViews(parent: ViewGroup) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (view is ViewGroup) {
                collectViews(view)
            } else if (view is TextView) {
                if (view.shadowRadius == 0.0f) {
                    textViews.add(view)
                }
            } else if (view is ImageView) {
                imageViews.add(view)
            }
        }
    }

    /**
     * Public, so code outside the touch handler can end the press effect; each call restores every
     * collected view.
     */
    fun resetViews() {
        for (view in textViews) {
            ViewUtils.removeShadow(view as TextView)
        }
        for (view in imageViews) {
            view.alpha = 1.0f
        }
    }

    /**
     * Feeding the detector here, before normal dispatch, lets it see each event even when a child
     * view consumes the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // This listener returns true, so the framework would not call onTouchEvent; this call
        // keeps the layout's own handling.
        onTouchEvent(event)

        if (!initialized) {
            collectViews(this)
            if (textViews.isNotEmpty() || imageViews.isNotEmpty()) {
                initialized = true
            }
        }

        if (initialized) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // flare state
                    for (view in textViews) {
                        ViewUtils.addShadow(view as TextView)
                    }
                    for (view in imageViews) {
                        view.alpha = 0.7f
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // unflare state
                    resetViews()
                    if (pending) {
                        // unfocus state
                        pending = false
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    // unflare state
                    resetViews()
                }
            }
        }

        return true
    }

    fun setOnGroupClickListener(listener: Any?) {

    }
}
