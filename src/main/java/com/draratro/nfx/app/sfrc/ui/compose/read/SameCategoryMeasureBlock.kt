/*
 * Measure callback that forwards the c0_2 it receives, with the measurables list and placeableMap
 * fixed at construction, to measurer.f.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.layout.c0_2
import androidx.constraintlayout.compose.x

class SameCategoryMeasureBlock(
    private val measurer: x,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>
) :
    (c0_2) -> Unit {
    override fun invoke(lm: c0_2) {
        measurer.f(
            lm,
            measurables,
            placeableMap
        )
    }
}
