/*
 * Passes each semantics receiver to J_2.a, together with the measurer given at construction.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.constraintlayout.compose.J_2
import androidx.constraintlayout.compose.x

class ReadMediaAdSemanticsAction(
    private val measurer: x
) : (androidx.compose.ui.semantics.x) -> Unit {
    override fun invoke(receiver: androidx.compose.ui.semantics.x) {
        J_2.a(receiver, measurer)
    }
}
