/*
 * Hands each semantics receiver, along with the measurer captured at construction, to J_2.a and
 * returns nothing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.constraintlayout.compose.J_2
import androidx.constraintlayout.compose.x

class SkimSmallListSemanticsLambda(
    val measurer: x,
) : (androidx.compose.ui.semantics.x) -> Unit {
    override fun invoke(receiver: androidx.compose.ui.semantics.x) {
        J_2.a(receiver, measurer)
    }
}
