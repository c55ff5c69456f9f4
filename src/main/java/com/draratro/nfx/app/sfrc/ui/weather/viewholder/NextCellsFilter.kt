/*
 * Matches views of positive width whose left edge is at or before contactPoint.
 */
package com.draratro.nfx.app.sfrc.ui.weather.viewholder

import android.view.View

class NextCellsFilter(private val contactPoint: Int): (View) -> Boolean {
    override fun invoke(v: View): Boolean = v.left < v.right && v.left <= contactPoint
}
