/*
 * Each call passes the semantics receiver, with the measurer captured at construction, to J_2.a.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.constraintlayout.compose.J_2
import androidx.constraintlayout.compose.x

class SkimBigHeaderSemanticsBlock(
        private val measurer: x
) : (androidx.compose.ui.semantics.x) -> Unit {
    override fun invoke(semantics: androidx.compose.ui.semantics.x) {
        J_2.a(semantics, measurer)
    }
}
