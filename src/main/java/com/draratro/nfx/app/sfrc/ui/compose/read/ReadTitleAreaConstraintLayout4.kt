/*
 * Semantics lambda: when semantics are built for the node, it passes the receiver together with
 * the captured Measurer to J_2.a.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer

class ReadTitleAreaConstraintLayout4(
private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
androidx.constraintlayout.compose.J_2.a(semanticsPropertyReceiver, measurer)
}
}
