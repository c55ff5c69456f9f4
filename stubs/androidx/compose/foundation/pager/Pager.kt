// Stands in for Jetpack Compose (foundation pager): the current page is composed; pages change only through the state.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.s_2

interface PagerScope

object PagerScopeInstance : PagerScope

class PagerLayoutInfo(val orientation: Orientation) {
    val reverseLayout = false
}

/** R8 name of PagerState. */
abstract class b_2(currentPage: Int) {
    abstract val pageCount: Int

    /** pageCount */
    fun j(): Int = pageCount
    var currentPage by mutableIntStateOf(currentPage)
        private set
    val settledPage: Int get() = currentPage
    val currentPageOffsetFraction: Float get() = 0f
    val layoutInfo = PagerLayoutInfo(Orientation.Horizontal)

    suspend fun scrollToPage(page: Int, pageOffsetFraction: Float = 0f) {
        currentPage = page.coerceIn(0, maxOf(0, pageCount - 1))
    }

    /**
     * Scrolls to the page at once, unlike Compose, which animates the scroll.
     */
    suspend fun animateScrollToPage(page: Int, pageOffsetFraction: Float = 0f) = scrollToPage(page, pageOffsetFraction)
}

abstract class PagerState(currentPage: Int = 0) : b_2(currentPage)

/** R8 name of the pager state that reads its page count from a function. */
class t_2(currentPage: Int, private val count: () -> Int) : PagerState(currentPage) {
    override val pageCount: Int get() = count()
}

fun rememberPagerState(initialPage: Int = 0, initialPageOffsetFraction: Float = 0f, pageCount: () -> Int): PagerState =
    remember { t_2(initialPage, pageCount) }

fun HorizontalPager(
    state: PagerState,
    modifier: s_2 = Modifier,
    beyondViewportPageCount: Int = 0,
    userScrollEnabled: Boolean = true,
    pageContent: PagerScope.(page: Int) -> Unit,
) {
    // Composes only the current page, unlike Compose, which also composes visible neighbours and
    // beyondViewportPageCount extra pages; swipes never change the page.
    if (state.pageCount > 0) PagerScopeInstance.pageContent(state.currentPage)
}
