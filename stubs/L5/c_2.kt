// Stand-in for the R8 merge class L5.c_2: dagger.hilt.EntryPoints.get.
package L5

import dagger.hilt.EntryPoints

object c_2 {
    @JvmStatic fun <T : Any> k(component: Any, entryPoint: Class<T>): T = EntryPoints.get(component, entryPoint)
}
