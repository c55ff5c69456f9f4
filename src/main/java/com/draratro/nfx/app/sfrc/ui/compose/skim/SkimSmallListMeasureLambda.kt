/*
 * Forwards each receiver, with the measurables and placeable map fixed at construction, to one
 * measurer.f call.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.ui.layout.c0_2
import androidx.constraintlayout.compose.x

class SkimSmallListMeasureLambda(
    val measurer: x,
    val measurables: List<*>,
    val placeableMap: Map<*, *>,
) : (c0_2) -> Unit {
    override fun invoke(receiver: c0_2) {
        measurer.f(receiver, measurables, placeableMap)
    }
}
