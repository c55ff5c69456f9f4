package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.f
import androidx.constraintlayout.compose.g
import androidx.work.impl.model.c_2
import androidx.work.impl.model.l_2

// Constrain block linking the scope to the given reference and anchor; [variant] picks the linked side.
class WeatherConstrainBlockA(
    val reference: f,
    val anchor: g,
    val variant: Int
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        // Variant 0 and any unlisted value run the same links; only variant 1 ties scope.d to
        // reference.e instead of scope.f to reference.c.
        when (variant) {
            0 -> {
                l_2.B(scope.e, scope.c.d)
                c_2.K(scope.f, reference.c)
                scope.g.A(anchor, 0f, 0f)
            }
            1 -> {
                l_2.B(scope.e, scope.c.d)
                c_2.K(scope.d, reference.e)
                scope.g.A(anchor, 0f, 0f)
            }
            else -> {
                l_2.B(scope.e, scope.c.d)
                c_2.K(scope.f, reference.c)
                scope.g.A(anchor, 0f, 0f)
            }
        }
    }
}
