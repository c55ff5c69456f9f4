package app.image.base

import android.graphics.drawable.Drawable

/** A target that shows a drawable and hands back the one it shows. */
interface DrawableTarget {
    fun getDrawable(): Drawable?
}
