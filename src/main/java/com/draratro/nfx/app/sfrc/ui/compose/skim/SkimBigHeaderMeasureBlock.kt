/*
 * Each call forwards the given scope to the measurer's f, together with the measurables list and
 * placeable map captured at construction.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.ui.layout.c0_2
import androidx.constraintlayout.compose.x

class SkimBigHeaderMeasureBlock(
        private val measurer: x,
        private val measurables: List<Any?>,
        private val placeableMap: Map<Any?, Any?>
) : (c0_2) -> Unit {
    override fun invoke(scope: c0_2) {
        measurer.f(scope, measurables, placeableMap)
    }
}
