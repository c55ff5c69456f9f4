// Stands in for Jetpack Compose (foundation lazy lists): the list's items are declared, then every item is composed in turn (while its view is shown, as a list is laid out only then); nothing scrolls.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.lazy

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.j_2
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.n_2
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.s_2 as ModifierBase
import androidx.compose.ui.unit.IntSize

/** R8 name of LazyItemScope. */
interface c_2
interface LazyItemScope : c_2

/** R8 name of LazyListScope: [a] adds one item. */
interface o_2 {
    companion object {
        @JvmStatic fun a(scope: o_2, content: Function<*>) =
            (scope as h_2).add(1) { s, _, c -> (content as Function3<Any?, Any?, Any?, Any?>).invoke(s, c, 0) }
    }
}

interface LazyListScope : o_2 {
    fun item(key: Any? = null, contentType: Any? = null, content: LazyItemScope.() -> Unit)
    fun items(count: Int, key: ((Int) -> Any)? = null, contentType: (Int) -> Any? = { null }, itemContent: LazyItemScope.(Int) -> Unit)
}

/** The item scope every item is composed with. */
object LazyItemScopeInstance : LazyItemScope, androidx.compose.foundation.lazy.grid.LazyGridItemScope

/** R8 name of the list's interval content: what the DSL declared, composed item by item by [composeItems]. */
open class h_2 : LazyListScope {
    private class Interval(val count: Int, val content: (Any, Int, j_2) -> Unit)

    private val intervals = ArrayList<Interval>()
    val itemCount: Int get() = intervals.sumOf { it.count }

    internal fun add(count: Int, content: (Any, Int, j_2) -> Unit) {
        intervals.add(Interval(count, content))
    }

    /** items, as lowered code declares them */
    fun t(count: Int, key: Any?, contentType: Any?, itemContent: Function<*>) =
        add(count) { s, i, c -> (itemContent as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(s, i, c, 0) }

    override fun item(key: Any?, contentType: Any?, content: LazyItemScope.() -> Unit) =
        add(1) { s, _, _ -> (s as LazyItemScope).content() }

    override fun items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: LazyItemScope.(Int) -> Unit) =
        add(count) { s, i, _ -> (s as LazyItemScope).itemContent(i) }

    /** Composes every declared item, each in a group of its own. */
    fun composeItems(composer: j_2, scope: Any) {
        var index = 0
        for (interval in intervals) for (i in 0 until interval.count) {
            composer.V(index++)
            interval.content(scope, i, composer)
            composer.p(false)
        }
    }
}

fun <T> LazyListScope.items(
    items: List<T>,
    key: ((T) -> Any)? = null,
    contentType: (T) -> Any? = { null },
    itemContent: LazyItemScope.(T) -> Unit,
) = items(items.size) { itemContent(items[it]) }

fun <T> LazyListScope.itemsIndexed(
    items: List<T>,
    key: ((Int, T) -> Any)? = null,
    contentType: (Int, T) -> Any? = { _, _ -> null },
    itemContent: LazyItemScope.(Int, T) -> Unit,
) = items(items.size) { itemContent(it, items[it]) }

/** What a list shows; nothing is laid out, so no item is visible. */
class LazyListLayoutInfo(val totalItemsCount: Int) {
    val visibleItemsInfo: List<Any> get() = emptyList()
    val viewportSize = IntSize(0, 0)
    val orientation = Orientation.Vertical
    val reverseLayout = false
}

/** R8 name of LazyListState. */
open class s_2(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
    var firstVisibleItemIndex by mutableIntStateOf(firstVisibleItemIndex)
        protected set
    var firstVisibleItemScrollOffset by mutableIntStateOf(firstVisibleItemScrollOffset)
        protected set
    internal var totalItemsCount = 0

    /** the state of the last measure, which nothing produces here */
    @JvmField val e: androidx.compose.runtime.d0_2<Any?> = androidx.compose.runtime.b_2.z(null)

    /** layoutInfo */
    fun h(): LazyListLayoutInfo = LazyListLayoutInfo(totalItemsCount)
    val layoutInfo: LazyListLayoutInfo get() = h()

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        firstVisibleItemIndex = index
        firstVisibleItemScrollOffset = scrollOffset
    }

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = scrollToItem(index, scrollOffset)
}

class LazyListState(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) :
    s_2(firstVisibleItemIndex, firstVisibleItemScrollOffset)

fun rememberLazyListState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyListState =
    remember { LazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }

/** R8 name of LazyListStateKt: [a] rememberLazyListState. */
object u_2 {
    @JvmStatic fun a(initialIndex: Int, composer: j_2, changed: Int): s_2 =
        (composer as n_2).remember(emptyArray()) { LazyListState(initialIndex) }
}

private fun lazyList(state: s_2?, content: Function<*>, composer: j_2) {
    val scope = h_2()
    (content as Function1<Any?, Any?>).invoke(scope)
    state?.totalItemsCount = scope.itemCount
    // Items are composed as the list is laid out, which a hidden view (a screen hidden under the next one) is not.
    if ((composer as n_2).root?.view?.isShown == false) return
    scope.composeItems(composer, LazyItemScopeInstance)
}

fun LazyColumn(
    modifier: ModifierBase = Modifier,
    state: LazyListState? = null,
    contentPadding: PaddingValues = PaddingValues(0f),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: LazyListScope.() -> Unit,
) = lazyList(state, content, currentComposer)

fun LazyRow(
    modifier: ModifierBase = Modifier,
    state: LazyListState? = null,
    contentPadding: PaddingValues = PaddingValues(0f),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: LazyListScope.() -> Unit,
) = lazyList(state, content, currentComposer)

/** R8 name of LazyDslKt: [a] LazyColumn, [d] LazyRow. */
object b_2 {
    @JvmStatic fun a(
        modifier: ModifierBase?, state: s_2?, contentPadding: Any?, reverseLayout: Boolean, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
        userScrollEnabled: Boolean, overscroll: Any?, content: Function<*>, composer: j_2, changed: Int, default: Int,
    ) = lazyList(state, content, composer)

    @JvmStatic fun d(
        modifier: ModifierBase?, state: s_2?, contentPadding: Any?, reverseLayout: Boolean, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
        userScrollEnabled: Boolean, overscroll: Any?, content: Function<*>, composer: j_2, changed: Int, default: Int,
    ) = lazyList(state, content, composer)
}
