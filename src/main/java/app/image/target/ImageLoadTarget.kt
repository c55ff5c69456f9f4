package app.image.target

import android.graphics.drawable.Drawable

/** What an image load hands its target: the placeholder first, then the result or the error drawable. */
interface ImageLoadTarget {
    fun onPlaceholder(placeholder: Drawable?)

    fun onSuccess(drawable: Drawable?)

    fun onError(error: Drawable?)
}
