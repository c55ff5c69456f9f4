// Stands in for Jetpack Compose (ui-geometry): sizes and offsets as plain values.
package androidx.compose.ui.geometry

data class Size(val width: Float, val height: Float)
data class Offset(val x: Float, val y: Float)
