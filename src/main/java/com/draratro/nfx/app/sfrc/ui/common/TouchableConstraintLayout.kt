/*
 * A ConstraintLayout that gives its subtree a press effect: on touch down it shadows its plain
 * text views and dims its images to 70% opacity, and on up or cancel it restores them. It is its
 * own touch listener, and it finds the affected views by walking its children on the first touch
 * that finds any.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.nfx.app.sfrc.util.ViewUtils

class TouchableConstraintLayout : ConstraintLayout, View.OnTouchListener {
    /**
     * Leaf text views under this layout whose shadow radius was zero when they were collected.
     */
    private val textViews = ArrayList<View>()
    private val imageViews = ArrayList<View>()

    private var initialized = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        setOnTouchListener(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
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

    private fun resetViews() {
        for (view in textViews) {
            ViewUtils.removeShadow(view as TextView)
        }
        for (view in imageViews) {
            view.alpha = 1.0f
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning true below stops the framework from calling onTouchEvent itself, so it is
        // called here to keep the layout's own press and click handling.
        onTouchEvent(event)

        // Collection repeats on each touch until at least one view is found; after that, views
        // added to the layout later are never picked up.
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

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // unflare state
                    resetViews()
                }
            }
        }

        return true
    }

    fun setOnGroupClickListener(listener: Any?) {}
}
