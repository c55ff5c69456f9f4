// Stands in for Jetpack Compose (accompanist drawable painter): a painter that keeps its drawable; nothing is drawn.
package com.google.accompanist.drawablepainter

import android.graphics.drawable.Drawable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter

class DrawablePainter(val drawable: Drawable?) : Painter()

fun rememberDrawablePainter(drawable: Drawable?): Painter = remember(drawable) { DrawablePainter(drawable) }
