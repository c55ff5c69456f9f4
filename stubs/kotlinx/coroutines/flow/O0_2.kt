// Stand-in for the R8 name kotlinx.coroutines.flow.O0_2: MutableStateFlow.
package kotlinx.coroutines.flow

typealias O0_2<T> = MutableStateFlow<T>
