/*
 * On each invoke, hands the c0_2 scope, together with the stored measurables and placeableMap, to
 * measurer.f and returns nothing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

private class ConstraintLayoutMeasureLambda(
    private val measurer: androidx.constraintlayout.compose.x,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>,
) : Function1<androidx.compose.ui.layout.c0_2, Unit> {
    override fun invoke(scope: androidx.compose.ui.layout.c0_2) {
        measurer.f(scope, measurables, placeableMap)
    }
}
