/*
 * Extends GridLayoutManager without changing its layout: each of the three constructors passes its
 * arguments straight to the matching superclass constructor, then logs the pixel size of the skim
 * grid precache height dimension read through the given context. Smooth scrolling is likewise
 * handed to the superclass unchanged.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger

class PreCacheGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(
        context,
        spanCount,
        orientation,
        reverseLayout
    ) {
        AppLogger.log(
            this, "PrecacheGridHeight: " + context.resources.getDimensionPixelSize(R.dimen.skim_grid_item_precache_height)
        )
    }

    /**
     * This four-argument form is the one RecyclerView calls by reflection when the layout manager
     * is named in an XML layout attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        AppLogger.log(
            this,
            "PrecacheGridHeight: " + context.resources.getDimensionPixelSize(R.dimen.skim_grid_item_precache_height)
        )
    }

    constructor(context: Context, spanCount: Int) : super(
        context, spanCount
    ) {
        AppLogger.log(
            this, "PrecacheGridHeight: " + context.resources.getDimensionPixelSize(R.dimen.skim_grid_item_precache_height)
        )
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)
    }
}
