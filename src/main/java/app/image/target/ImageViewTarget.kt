/*
 * Shows image, error and placeholder drawables in one ImageView and keeps animated drawables in
 * step with a lifecycle. onStart and onStop set isRunning, and each drawable change goes through
 * setDrawable, which stops the outgoing animation before updateAnimation starts or stops the new
 * one.
 */
package app.image.target

import app.image.base.DrawableTarget
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ImageViewTarget(val view: ImageView) : DrawableTarget, DefaultLifecycleObserver, ImageLoadTarget {

    /**
     * Starts false, so an animated drawable set before onStart stays stopped until the owner
     * starts.
     */
    var isRunning = false

    fun updateAnimation() {
        (view.drawable as? Animatable)?.apply {
            if (this@ImageViewTarget.isRunning) {
                start()
            } else {
                stop()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        isRunning = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isRunning = false
        updateAnimation()
    }

    fun setDrawable(drawable: Drawable?) {
        (view.drawable as? Animatable)?.stop()
        view.setImageDrawable(drawable)
        updateAnimation()
    }

    override fun onSuccess(drawable: Drawable?) {
        setDrawable(drawable)
    }


    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    override fun onPlaceholder(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun getDrawable(): Drawable? {
        return view.drawable
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash rest on the view alone, so two targets over one ImageView are equal.
        return this === other || other is ImageViewTarget && view == other.view
    }

    override fun hashCode() = view.hashCode()
}
