/*
 * Supplies a constraint lambda for a Compose ConstraintLayout: invoking it on a scope links
 * scope.e to scope.c.d, links one side of the scope to a part of [reference], and calls A on
 * scope.g with [anchor] and zero offsets.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.f
import androidx.constraintlayout.compose.g

// Constrain block linking the scope to the given reference and anchor; [variant] picks the linked side.
class WeatherConstrainBlockA(
    val reference: f,
    val anchor: g,
    val variant: Int
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        // Variants other than 0 and 1 fall through to the same links as variant 0.
        when (variant) {
            0 -> {
                scope.e.linkTo(scope.c.d)
                scope.f.linkTo(reference.c)
                scope.g.A(anchor, 0f, 0f)
            }
            1 -> {
                scope.e.linkTo(scope.c.d)
                scope.d.linkTo(reference.e)
                scope.g.A(anchor, 0f, 0f)
            }
            else -> {
                scope.e.linkTo(scope.c.d)
                scope.f.linkTo(reference.c)
                scope.g.A(anchor, 0f, 0f)
            }
        }
    }
}
