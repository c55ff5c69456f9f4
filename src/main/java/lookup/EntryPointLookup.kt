package lookup

import dagger.hilt.EntryPoints

/** EntryPoints.get under the names these callers use. */
object EntryPointLookup {
    @JvmStatic
    fun <T : Any> get(entryPoint: Class<T>, component: Any): T = EntryPoints.get(component, entryPoint)

    @JvmStatic
    fun <T : Any> getEntryPoint(component: Any, entryPoint: Class<T>): T = EntryPoints.get(component, entryPoint)
}
