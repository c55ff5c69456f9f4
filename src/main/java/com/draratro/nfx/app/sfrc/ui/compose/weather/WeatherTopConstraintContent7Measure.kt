/*
 * Hands each c0_2 receiver, along with the captured measurables and map, to measurer.f. Nothing is
 * computed or stored here.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.ui.layout.c0_2
import androidx.constraintlayout.compose.x
import kotlin.jvm.internal.Lambda

class WeatherTopConstraintContent7Measure(
        private val measurer: x,
        private val measurables: List<*>,
        private val placeableMap: Map<*, *>
) : Lambda<Unit>(1), Function1<c0_2, Unit> {
    override fun invoke(scope: c0_2) {
        measurer.f(scope, measurables, placeableMap)
    }
}
