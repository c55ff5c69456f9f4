package app.util2

/** The checks the generated providers make on what they build. */
object AdFormatResolver {
    /** Throws NullPointerException when a provider built null, as Dagger's generated code does. */
    @JvmStatic
    fun <T : Any> checkProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
