// Stand-in for the R8 name kotlinx.coroutines.e0_2: a handle whose a(cause) resumes or cancels what waits on it.
package kotlinx.coroutines

fun interface e0_2 {
    fun a(cause: Throwable?)
}
