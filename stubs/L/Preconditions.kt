// Stands in for Jetpack Compose (ui-util): R8 name of the outlined precondition throws.
@file:Suppress("ClassName", "unused")

package L

object a_2 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun b(message: String): Nothing = throw IllegalStateException(message)
}
