/*
 * Adapts J_2.a to a Function1 over a semantics receiver, passing that receiver and the stored
 * measurer on each invoke.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

private class ConstraintLayoutSemanticsLambda(
    private val measurer: androidx.constraintlayout.compose.x,
) : Function1<androidx.compose.ui.semantics.x, Unit> {
    override fun invoke(semanticsPropertyReceiver: androidx.compose.ui.semantics.x) {
        androidx.constraintlayout.compose.J_2.a(semanticsPropertyReceiver, measurer)
    }
}
