// Stands in for Jetpack Compose (foundation lazy grids): the grid's items are declared, then every item is composed in turn; nothing scrolls.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScopeInstance
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.j_2 as ComposerBase
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.n_2
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.s_2

/** R8 name of GridItemSpan. */
open class c_2(@JvmField val currentLineSpan: Int)
class GridItemSpan(currentLineSpan: Int) : c_2(currentLineSpan)

/** R8 name of LazyGridItemSpanScope. */
interface l_2
interface LazyGridItemSpanScope : l_2 {
    val maxLineSpan: Int
}

/** R8 name of LazyGridItemScope. */
interface j_2
interface LazyGridItemScope : j_2

/** R8 name of LazyGridScope. */
interface u_2
interface LazyGridScope : u_2 {
    fun item(key: Any? = null, span: (LazyGridItemSpanScope.() -> GridItemSpan)? = null, contentType: Any? = null, content: LazyGridItemScope.() -> Unit)
    fun items(
        count: Int,
        key: ((Int) -> Any)? = null,
        span: (LazyGridItemSpanScope.(Int) -> GridItemSpan)? = null,
        contentType: (Int) -> Any? = { null },
        itemContent: LazyGridItemScope.(Int) -> Unit,
    )
}

/** R8 name of the grid's interval content; every declared item is composed by [composeItems]. */
open class h_2 : LazyGridScope {
    private class Interval(val count: Int, val content: (Any, Int, androidx.compose.runtime.j_2) -> Unit)

    private val intervals = ArrayList<Interval>()
    val itemCount: Int get() = intervals.sumOf { it.count }

    /** items, as lowered code declares them */
    fun t(count: Int, key: Any?, span: Any?, contentType: Any?, itemContent: Function<*>) {
        intervals.add(Interval(count) { s, i, c -> (itemContent as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(s, i, c, 0) })
    }

    override fun item(key: Any?, span: (LazyGridItemSpanScope.() -> GridItemSpan)?, contentType: Any?, content: LazyGridItemScope.() -> Unit) {
        intervals.add(Interval(1) { s, _, _ -> (s as LazyGridItemScope).content() })
    }

    override fun items(
        count: Int,
        key: ((Int) -> Any)?,
        span: (LazyGridItemSpanScope.(Int) -> GridItemSpan)?,
        contentType: (Int) -> Any?,
        itemContent: LazyGridItemScope.(Int) -> Unit,
    ) {
        intervals.add(Interval(count) { s, i, _ -> (s as LazyGridItemScope).itemContent(i) })
    }

    fun composeItems(composer: androidx.compose.runtime.j_2) {
        var index = 0
        for (interval in intervals) for (i in 0 until interval.count) {
            composer.V(index++)
            interval.content(LazyItemScopeInstance, i, composer)
            composer.p(false)
        }
    }
}

fun <T> LazyGridScope.items(
    items: List<T>,
    key: ((T) -> Any)? = null,
    span: (LazyGridItemSpanScope.(T) -> GridItemSpan)? = null,
    contentType: (T) -> Any? = { null },
    itemContent: LazyGridItemScope.(T) -> Unit,
) = items(items.size) { itemContent(items[it]) }

sealed class GridCells {
    class Fixed(val count: Int) : GridCells()
    class Adaptive(val minSize: Float) : GridCells()
}

/** R8 name of LazyGridItemInfo. */
open class p_2(@JvmField val index: Int) {
    /** offset: IntOffset packed as x in the high and y in the low 32 bits; nothing is laid out, so 0. */
    @JvmField val s_3: Long = 0L
}

/** What a grid shows; nothing is laid out, so no item is visible. */
class LazyGridLayoutInfo(val totalItemsCount: Int) {
    /** visibleItemsInfo */
    @JvmField val l: List<p_2> = emptyList()
    val visibleItemsInfo: List<p_2> get() = l
}

/** The scroll position of a grid, as R8 keeps it: [a] the first visible item. */
class ScrollPosition(index: Int, offset: Int) {
    var index by mutableIntStateOf(index)
    var offset by mutableIntStateOf(offset)
    fun a(): Int = index
    fun b(): Int = offset
}

/** R8 name of LazyGridState: [d] its scroll position. */
open class A_2(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
    @JvmField val d = ScrollPosition(firstVisibleItemIndex, firstVisibleItemScrollOffset)
    internal var totalItemsCount = 0
    val firstVisibleItemIndex: Int get() = d.index
    val firstVisibleItemScrollOffset: Int get() = d.offset

    /** layoutInfo */
    fun h(): LazyGridLayoutInfo = LazyGridLayoutInfo(totalItemsCount)
    val layoutInfo: LazyGridLayoutInfo get() = h()

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        d.index = index
        d.offset = scrollOffset
    }

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = scrollToItem(index, scrollOffset)

    companion object {
        /** animateScrollToItem(0) */
        @JvmStatic suspend fun f(state: A_2) = state.scrollToItem(0)

        /** animateScrollToItem(index) */
        @JvmStatic suspend fun j(state: A_2, index: Int) = state.scrollToItem(index)

        /** requestScrollToItem(index) */
        @JvmStatic fun k(state: A_2, index: Int) {
            state.d.index = index
            state.d.offset = 0
        }
    }
}

class LazyGridState(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) :
    A_2(firstVisibleItemIndex, firstVisibleItemScrollOffset)

fun rememberLazyGridState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyGridState =
    remember { LazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }

/** R8 name of LazyGridStateKt: [a] rememberLazyGridState. */
object B_2 {
    @JvmStatic fun a(initialIndex: Int, composer: androidx.compose.runtime.j_2, changed: Int): A_2 =
        (composer as n_2).remember(emptyArray()) { LazyGridState(initialIndex) }
}

private fun lazyGrid(state: A_2?, content: Function<*>, composer: androidx.compose.runtime.j_2) {
    val scope = h_2()
    (content as Function1<Any?, Any?>).invoke(scope)
    state?.totalItemsCount = scope.itemCount
    // Items are composed as the grid is laid out, which a hidden view (a screen hidden under the next one) is not.
    if ((composer as n_2).root?.view?.isShown == false) return
    scope.composeItems(composer)
}

fun LazyVerticalGrid(
    columns: GridCells,
    modifier: s_2 = Modifier,
    state: LazyGridState? = null,
    contentPadding: PaddingValues = PaddingValues(0f),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: LazyGridScope.() -> Unit,
) = lazyGrid(state, content, currentComposer)
