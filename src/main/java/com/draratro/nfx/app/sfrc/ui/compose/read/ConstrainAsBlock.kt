/*
 * Implements the function type taking a ConstrainScope, so an instance can be passed wherever such
 * a lambda is expected. The index picks one fixed set of links, and constraints supplies the
 * outside anchor that each branch uses.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.p_2

// Constraint block for constrainAs, chosen by index and anchored to the given reference.
class ConstrainAsBlock(
    val constraints: ConstrainedLayoutReference,
    val index: Int,
) : (ConstrainScope) -> Unit {
    /**
     * Indices fall into paired groups: even values 0–10 and 15–21 share one branch, and odd values
     * 1–11 and 16–22 share another. Any index not listed, such as 25, 26 or a negative value,
     * reaches the else branch.
     */
    override fun invoke(scope: ConstrainScope) {
        when (index) {
            0, 2, 4, 6, 8, 10, 15, 17, 19, 21 -> {
                scope.f.linkTo(scope.c.e)
                scope.e.linkTo(scope.c.d)
                scope.g.linkTo(scope.c.f)
                // In this branch only d is linked to the given reference; the other links go to
                // scope.c.
                scope.d.linkTo(constraints.e)
            }

            1, 3, 5, 7, 9, 11, 16, 18, 20, 22 -> {
                scope.d.linkTo(scope.c.c)
                scope.f.linkTo(constraints.c)
                scope.e.linkTo(scope.c.d)
                scope.g.linkTo(scope.c.f)
                scope.c(p_2("spread"))
            }

            12 -> {
                scope.f.linkTo(scope.c.e)
                scope.e.linkTo(scope.c.d)
                scope.g.linkTo(constraints.d)
            }

            13 -> {
                scope.f.linkTo(scope.c.e)
                scope.e.linkTo(constraints.f)
                scope.g.linkTo(scope.c.f)
                scope.d.linkTo(scope.c.c)
            }

            14 -> {
                scope.e.linkTo(constraints.f)
                scope.d.linkTo(constraints.e)
            }

            23 -> {
                scope.f.linkTo(constraints.c)
                // Index 23 links f before calling b, while 24 and 27 call b first and then link d.
                ConstrainScope.b(scope, constraints)
            }

            24, 27 -> {
                ConstrainScope.b(scope, constraints)
                scope.d.linkTo(constraints.e)
            }

            else -> {
                ConstrainScope.a(scope, constraints)
                scope.e.linkTo(constraints.f)
            }
        }
    }
}
