// Stand-in for the R8 name kotlinx.coroutines.channels.f: Channel.
package kotlinx.coroutines.channels

typealias f<E> = Channel<E>
