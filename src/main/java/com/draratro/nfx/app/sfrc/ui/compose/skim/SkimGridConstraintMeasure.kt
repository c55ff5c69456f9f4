package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.ui.layout.c0_2
import androidx.constraintlayout.compose.x

// Layout block: hands the measurables and their placeables to the measurer.
class SkimGridConstraintMeasure(
    private val measurer: x,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>
) : Function1<c0_2, Unit> {
    /**
     * The lists used are the ones given at construction; the scope is the only input that varies
     * per call.
     */
    override fun invoke(scope: c0_2) {
        this.measurer.f(
            scope,
            this.measurables,
            this.placeableMap
        )
    }
}
