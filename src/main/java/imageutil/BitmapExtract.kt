package imageutil

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/** A copy of the drawable's bitmap in ARGB_8888, so it can be handed to a notification. */
fun BitmapDrawable.extractBitmap(): Bitmap? = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
