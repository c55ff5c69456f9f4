/*
 * A semantics callback that forwards the semantics receiver, together with the captured measurer,
 * to J_2.a.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.constraintlayout.compose.J_2

class ReadRecommendSemanticsLambda(
    private val measurer: androidx.constraintlayout.compose.x,
) : (androidx.compose.ui.semantics.x) -> Unit {
    override fun invoke(semantics: androidx.compose.ui.semantics.x) {
        J_2.a(semantics, measurer)
    }
}
