package com.draratro.nfx.app.sfrc.ui.web

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Shows and hides a bar at the edge of the screen, sliding it in or out when [animate] is set.
 */
object AnimationUtils {

    /** [fromTop]: the bar sits at the top edge; [listener] hears the slide, if any. */
    fun showView(view: View, fromTop: Boolean, animate: Boolean, listener: Animation.AnimationListener?) {
        view.clearAnimation()
        if (view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        if (animate) {
            val height = view.height.toFloat()
            view.startAnimation(slide(if (fromTop) -height else height, 0f, listener))
        }
    }

    fun hideView(view: View, fromTop: Boolean, animate: Boolean, listener: Animation.AnimationListener?) {
        if (view.visibility != View.VISIBLE) return
        if (animate) {
            val height = view.height.toFloat()
            view.startAnimation(slide(0f, if (fromTop) -height else height, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { listener?.onAnimationStart(animation) }
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                    listener?.onAnimationEnd(animation)
                }
                override fun onAnimationRepeat(animation: Animation?) { listener?.onAnimationRepeat(animation) }
            }))
        } else {
            view.visibility = View.GONE
        }
    }

    private fun slide(fromY: Float, toY: Float, listener: Animation.AnimationListener?): Animation =
        TranslateAnimation(0f, 0f, fromY, toY).apply {
            duration = 200L
            setAnimationListener(listener)
        }
}
