// Stand-in for the R8 name kotlinx.coroutines.y_2: CoroutineScope.
package kotlinx.coroutines

typealias y_2 = CoroutineScope
