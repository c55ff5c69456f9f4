/*
 * Forwards the received c0_2, together with the captured measurables list and placeable map, to f
 * on the held x.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.ui.layout.c0_2
import androidx.constraintlayout.compose.x

class SkimListConstraintLayout2(
    private val measurer: x,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>
) : Function1<c0_2, Unit> {
    override fun invoke(layoutScope: c0_2) {
        measurer.f(layoutScope, measurables, placeableMap)
    }
}
