// Stands in for Jetpack Compose (foundation shapes): shapes as plain values.
@file:Suppress("FunctionName", "unused")

package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape

/** Corner sizes (start, top-end, end, bottom-start) or a percentage of the smaller side. */
class RoundedCornerShape internal constructor(val corners: List<Float>, val percent: Int) : Shape {
    override fun equals(other: Any?) = other is RoundedCornerShape && corners == other.corners && percent == other.percent
    override fun hashCode() = corners.hashCode() * 31 + percent
}

fun RoundedCornerShape(size: Float) = RoundedCornerShape(listOf(size, size, size, size), -1)
fun RoundedCornerShape(percent: Int) = RoundedCornerShape(emptyList(), percent)
fun RoundedCornerShape(topStart: Float = 0f, topEnd: Float = 0f, bottomEnd: Float = 0f, bottomStart: Float = 0f) =
    RoundedCornerShape(listOf(topStart, topEnd, bottomEnd, bottomStart), -1)

val CircleShape = RoundedCornerShape(50)
