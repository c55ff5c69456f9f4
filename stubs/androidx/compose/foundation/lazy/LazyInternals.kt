// Stands in for Jetpack Compose (foundation lazy internals): measured items and layout contracts that R8-merged project classes name.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.lazy

/** R8 name of LazyListMeasuredItem / LazyListItemInfo: [a] index, [o] offset, [p] size. */
open class l_2(@JvmField val a: Int, @JvmField val o: Int, @JvmField val p: Int)

/** R8 name of LazyListMeasureResult: [i] its density. */
open class k_2(@JvmField val i: Any?)
