/*
 * Delegates placement to the measurer, passing the placement scope with the measurables and
 * placeable map captured at construction.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.layout.c0_2

class ReadRecommendMeasureLambda(
    private val measurer: androidx.constraintlayout.compose.x,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>,
) : Function1<c0_2, Unit> {
    override fun invoke(placementScope: c0_2) {
        measurer.f(placementScope, measurables, placeableMap)
    }
}
