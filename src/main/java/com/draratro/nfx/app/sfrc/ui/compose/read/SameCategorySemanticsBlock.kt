/*
 * Semantics callback that passes each SemanticsPropertyReceiver, with the measurer fixed at
 * construction, to J_2.a.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.J_2
import androidx.constraintlayout.compose.x

class SameCategorySemanticsBlock(
    private val measurer: x
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(sem: SemanticsPropertyReceiver) {
        J_2.a(sem, measurer)
    }
}
