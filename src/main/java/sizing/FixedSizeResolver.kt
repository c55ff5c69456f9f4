/*
 * Resolves to one fixed Size at once without suspending; equality and hash follow that size, so
 * resolvers with equal sizes compare equal.
 */
package sizing

/**
 * A [SizeResolver] that returns a fixed [size].
 */
class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
