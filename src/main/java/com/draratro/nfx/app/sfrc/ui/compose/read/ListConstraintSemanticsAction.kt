/*
 * A semantics callback that sets the receiver's designInfoProvider to the given measurer whenever
 * the semantics block runs.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ListConstraintSemanticsAction(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.designInfoProvider = measurer
    }
}
