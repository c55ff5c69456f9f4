// Stands in for Jetpack Compose (ui-input pointer): pointer changes and their helpers, as R8-merged project classes name them; no pointer input arrives here.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.input.pointer

/** R8 name of PointerInputChange: [a] id, [c] position, [d] pressed, [h] previous pressed, [i] type; [b] consumed. */
open class o_2(
    @JvmField val a: Long,
    @JvmField val c: Long,
    @JvmField val d: Boolean,
    @JvmField val h: Boolean,
    @JvmField val i: Int,
    @JvmField val previousPosition: Long = c,
) {
    private var consumed = false
    fun b(): Boolean = consumed
    fun consume() {
        consumed = true
    }
}

/** R8 name of PointerEventKt. */
object n_2 {
    /** changedToDownIgnoreConsumed */
    @JvmStatic fun a(change: o_2): Boolean = !change.h && change.d

    /** changedToUpIgnoreConsumed */
    @JvmStatic fun c(change: o_2): Boolean = change.h && !change.d

    /** whether two pointer ids are equal */
    @JvmStatic fun e(a: Long, b: Long): Boolean = a == b

    /** positionChange, packed as two floats */
    @JvmStatic fun j(change: o_2, ignoreConsumed: Boolean): Long =
        if (!ignoreConsumed && change.b()) 0L else {
            val dx = Float.fromBits((change.c shr 32).toInt()) - Float.fromBits((change.previousPosition shr 32).toInt())
            val dy = Float.fromBits(change.c.toInt()) - Float.fromBits(change.previousPosition.toInt())
            (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)
        }
}

/** R8 name of HitPathTracker: [a] adds a hit path, [b] dispatches an event. */
interface d_2 {
    fun a(hitResult: Any?, isDown: Boolean, pointerId: Long)
    fun b(event: Any?, isInBounds: Boolean): Boolean
}

/** R8 name of a pointer's configuration record, compared by id. */
open class q_2(@JvmField val a: Long)
