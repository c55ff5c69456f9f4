package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.f
import androidx.constraintlayout.compose.h_2

// Constrain block linking the scope to the given anchor and reference; [variant] picks the order and side.
class WeatherConstrainBlockB(
    val anchor: h_2,
    val reference: f,
    val variant: Int
) : (e_2) -> Unit {

    /**
     * Keeps the argument order of the other blocks and always selects variant 1.
     */
    constructor(reference: f, anchor: h_2) : this(anchor, reference, 1)

    override fun invoke(scope: e_2) {
        // Variant 1 calls e_2.b before linking scope.d; every other value links scope.f first.
        when (variant) {
            0 -> {
                scope.f.J(anchor, 0f, 0f)
                e_2.b(scope, reference)
            }
            1 -> {
                e_2.b(scope, reference)
                scope.d.J(anchor, 0f, 0f)
            }
            else -> {
                scope.f.J(anchor, 0f, 0f)
                e_2.b(scope, reference)
            }
        }
    }
}
