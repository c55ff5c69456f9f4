/*
 * Forwards each placement scope to measurer.f, together with the measurable list and placeable map
 * given at construction.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.layout.c0_2
import androidx.constraintlayout.compose.x

class ReadMediaAdMeasureAction(
    private val measurer: x,
    private val measurables: List<Any?>,
    private val placeableMap: Map<Any?, Any?>
) : (c0_2) -> Unit {
    override fun invoke(placementScope: c0_2) {
        measurer.f(placementScope, measurables, placeableMap)
    }
}
