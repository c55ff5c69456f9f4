// Stand-in for the R8 merge class kotlin.reflect.w: EntryPoints access (dagger.hilt.EntryPoints) and precondition checks.
package kotlin.reflect

import dagger.hilt.EntryPoints

object w {
    /** EntryPoints.get: the entry point [entryPoint] of the component held by [component]. */
    @JvmStatic
    fun <T : Any> m(component: Any, entryPoint: Class<T>): T = EntryPoints.get(component, entryPoint)

    /** Preconditions.checkState. */
    @JvmStatic
    fun g(expression: Boolean, message: String) {
        if (!expression) throw IllegalStateException(message)
    }
}
