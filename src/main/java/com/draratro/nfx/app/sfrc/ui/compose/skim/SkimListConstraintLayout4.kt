/*
 * Hands each received semantics receiver, together with the captured x, to J_2.a and does nothing
 * else.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.constraintlayout.compose.J_2
import androidx.constraintlayout.compose.x

class SkimListConstraintLayout4(
    private val measurer: x
) : Function1<androidx.compose.ui.semantics.x, Unit> {
    override fun invoke(semantics: androidx.compose.ui.semantics.x) {
        J_2.a(semantics, measurer)
    }
}
