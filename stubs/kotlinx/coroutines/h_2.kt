// Stand-in for the R8 name kotlinx.coroutines.h_2: CancellableContinuation.
package kotlinx.coroutines

typealias h_2<T> = CancellableContinuation<T>
