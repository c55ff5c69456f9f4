package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.constraintlayout.compose.J_2
import androidx.constraintlayout.compose.x

// Semantics block: attaches the measurer to the semantics receiver.
class SkimGridConstraintSemantics(
    private val measurer: x
) : Function1<androidx.compose.ui.semantics.x, Unit> {
    override fun invoke(semantics: androidx.compose.ui.semantics.x) {
        // Every call attaches the same measurer instance given at construction.
        J_2.a(semantics, this.measurer)
    }
}
