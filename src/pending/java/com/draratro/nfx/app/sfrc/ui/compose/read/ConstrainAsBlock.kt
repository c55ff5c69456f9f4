package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.p_2
import androidx.work.impl.model.c_2
import androidx.work.impl.model.l_2

// Constraint block for constrainAs, chosen by index and anchored to the given reference.
class ConstrainAsBlock(
    val constraints: ConstrainedLayoutReference,
    val index: Int,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (index) {
            // Indices alternate between two layouts; from 15 on the parity flips, so 15 joins this
            // even group and 16 the odd one below.
            0, 2, 4, 6, 8, 10, 15, 17, 19, 21 -> {
                c_2.K(scope.f, scope.c.e)
                l_2.B(scope.e, scope.c.d)
                l_2.B(scope.g, scope.c.f)
                c_2.K(scope.d, constraints.e)
            }

            1, 3, 5, 7, 9, 11, 16, 18, 20, 22 -> {
                c_2.K(scope.d, scope.c.c)
                c_2.K(scope.f, constraints.c)
                l_2.B(scope.e, scope.c.d)
                l_2.B(scope.g, scope.c.f)
                // Only this group passes "spread" through scope.c.
                scope.c(p_2("spread"))
            }

            12 -> {
                c_2.K(scope.f, scope.c.e)
                l_2.B(scope.e, scope.c.d)
                l_2.B(scope.g, constraints.d)
            }

            13 -> {
                c_2.K(scope.f, scope.c.e)
                l_2.B(scope.e, constraints.f)
                l_2.B(scope.g, scope.c.f)
                c_2.K(scope.d, scope.c.c)
            }

            14 -> {
                l_2.B(scope.e, constraints.f)
                c_2.K(scope.d, constraints.e)
            }

            23 -> {
                c_2.K(scope.f, constraints.c)
                ConstrainScope.b(scope, constraints)
            }

            24, 27 -> {
                ConstrainScope.b(scope, constraints)
                c_2.K(scope.d, constraints.e)
            }

            else -> {
                // Every index not listed above lands here, including 25, 26, negative values and
                // anything past 27.
                ConstrainScope.a(scope, constraints)
                l_2.B(scope.e, constraints.f)
            }
        }
    }
}
