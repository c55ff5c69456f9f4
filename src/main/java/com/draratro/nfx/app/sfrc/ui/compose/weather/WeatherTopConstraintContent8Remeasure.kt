/*
 * On every call, flips the Boolean in remeasureRequesterState, so two calls restore the first
 * value, then sets d on constraintSet to true.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.n_2
import kotlin.jvm.internal.Lambda

class WeatherTopConstraintContent8Remeasure(
        private val remeasureRequesterState: d0_2<Boolean>,
        private val constraintSet: n_2
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val state = remeasureRequesterState
        state.value = state.value.not()
        constraintSet.d = true
    }
}
