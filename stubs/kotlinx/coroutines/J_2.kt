// Stand-in for the R8 name kotlinx.coroutines.J_2 (Dispatchers): a = Default, b = IO.
package kotlinx.coroutines

object J_2 {
    @JvmField val a: CoroutineDispatcher = Dispatchers.Default
    @JvmField val b: CoroutineDispatcher = Dispatchers.IO
}
