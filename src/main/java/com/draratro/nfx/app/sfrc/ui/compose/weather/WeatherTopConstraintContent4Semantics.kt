/*
 * Passes each semantics receiver to J_2.a together with the measurer fixed at construction, and
 * adds no logic of its own.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.constraintlayout.compose.J_2
import androidx.constraintlayout.compose.x
import kotlin.jvm.internal.Lambda

class WeatherTopConstraintContent4Semantics(private val measurer: x) :
    Lambda<Unit>(1), Function1<androidx.compose.ui.semantics.x, Unit> {
    override fun invoke(semantics: androidx.compose.ui.semantics.x) {
        J_2.a(semantics, measurer)
    }
}
