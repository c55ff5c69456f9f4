// Stand-in for the R8 name retrofit2.h_2: the CompletableFuture of a Call, cancelling the call when it is cancelled.
package retrofit2

import java.util.concurrent.CompletableFuture

class h_2<T>(private val call: Call<*>) : CompletableFuture<T>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}
