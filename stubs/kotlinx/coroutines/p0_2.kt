// Stand-in for the R8 name kotlinx.coroutines.p0_2: a = Dispatchers.Default, b = Dispatchers.IO.
package kotlinx.coroutines

object p0_2 {
    @JvmField val a: CoroutineDispatcher = Dispatchers.Default
    @JvmField val b: CoroutineDispatcher = Dispatchers.IO
}
