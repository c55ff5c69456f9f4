// Stand-in for a library view pager's end-of-scroll step (R8 merged it into the app's dispatch): it holds no pages.
package app.pager

open class PagerView {
    var scrollState = 0
        private set

    fun setScrollState(state: Int) {
        scrollState = state
    }

    /** Lays out the pages around the current one; there are none. */
    fun populate() = Unit
}
