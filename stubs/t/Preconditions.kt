// Stands in for Jetpack Compose (ui-util): R8 name of the outlined throw of a failed requirement.
@file:Suppress("ClassName", "unused")

package t

object a_2 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
