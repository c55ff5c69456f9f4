package entrypoint

import dagger.hilt.EntryPoints

/** EntryPoints.get with the arguments the other way round. */
object EntryPointAccessor {
    @JvmStatic
    fun <T : Any> get(entryPoint: Class<T>, component: Any): T = EntryPoints.get(component, entryPoint)
}
