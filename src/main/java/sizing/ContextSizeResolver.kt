package sizing

import android.content.Context

/**
 * A [SizeResolver] that returns a square whose side is the larger dimension of the display.
 */
class ContextSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val heightPixels = context.resources.displayMetrics.heightPixels
        // Taking the larger side makes the square cover the display in either orientation, e.g.
        // 1080x2400 gives 2400x2400.
        val size = PixelSize(maxOf(widthPixels, heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Resolvers built on the same context compare equal.
        return other is ContextSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
