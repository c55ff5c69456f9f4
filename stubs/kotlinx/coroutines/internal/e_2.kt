// Stand-in for the R8 name kotlinx.coroutines.internal.e_2 (ContextScope): a CoroutineScope over a given context.
package kotlinx.coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class e_2(override val coroutineContext: CoroutineContext) : CoroutineScope
