/*
 * A placement callback that forwards the placement scope, the measurables and their placeable map
 * to the measurer's f. All three are fixed when the action is built.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ListConstraintMeasureAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.f(placementScope, measurables, placeableMap)
    }
}
