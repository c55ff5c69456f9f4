/*
 * Placement lambda: when the layout places its children, it hands the placement scope, the
 * measurables and the captured placeable map to measurer.f.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.x

class ReadTitleAreaConstraintLayout2(
private val measurer: x,
private val measurables: List<Measurable>,
private val placeableMap: Map<Any?, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
override fun invoke(placementScope: Placeable.PlacementScope) {
measurer.f(placementScope, measurables, placeableMap)
}
}
