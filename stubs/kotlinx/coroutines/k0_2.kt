// Stand-in for the R8 name kotlinx.coroutines.k0_2: b = Dispatchers.IO.
package kotlinx.coroutines

object k0_2 {
    @JvmField val b: CoroutineDispatcher = Dispatchers.IO
}
