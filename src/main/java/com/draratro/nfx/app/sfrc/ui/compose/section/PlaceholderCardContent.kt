/*
 * Builds a placeholder card body: a row, then a weighted column inside it holding two bars, then a
 * fixed trailing block after the column. The row background is white in dark theme and cool grey
 * in light theme, while the bars and the block use the surface color. The row node and the column
 * node are set up by the same sequence of composer calls and share one constructor and four setter
 * objects read from g. Each Z() call made for a node is matched later by a p(true) call.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.layout.A0
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.z0_2
import androidx.compose.runtime.l0_2
import androidx.compose.ui.graphics.K_2
import app.function.ThreeArgFunction
import app.ui.theme.CornerShapes
import app.ui.theme.NewsSuiteColors
import app.util.compose.ComposeUtils

// Loading placeholder inside an ElevatedCard: a row holding a weighted column of two bars and a trailing block.
object PlaceholderCardContent : ThreeArgFunction {
    /**
     * The three untyped arguments are cast to the layout scope, the composer and an Int, so an
     * argument of another type throws ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val cardScope = scope as androidx.compose.foundation.layout.w
        val composerRef = composer as androidx.compose.runtime.j_2
        val changedFlags = (changed as Number).toInt()
        // Masking with 0x11 keeps two bits, and the early branch is considered only when the
        // result is exactly 16. For example, changed 16 gives 16 and consults x(), while changed
        // 17 gives 17 and changed 0 gives 0, so both always build the content.
        if ((changedFlags and 0x11) == 16 && (composerRef as androidx.compose.runtime.n_2).x()) {
            (composerRef as androidx.compose.runtime.n_2).P()
        } else {
            val rowVerticalAlignment = androidx.compose.ui.d_2.k
            val modifier = androidx.compose.ui.p_2.a
            val themeValue = NewsSuiteColors
            val composerImpl = composerRef as androidx.compose.runtime.n_2
            // V(-1096582303) and p(false) bracket the theme check, so the color lookup sits
            // between them and the two calls must stay paired around it.
            composerImpl.V(-1096582303)
            // The color chosen here fills only the row background. The bars and the block take
            // getOnSurfaceColor instead.
            val placeholderColor = if (NewsSuiteColors.isDarkTheme(composerImpl)) {
                NewsSuiteColors.ColorPureWhite
            } else {
                NewsSuiteColors.ColorCoolGrey
            }
            composerImpl.p(false)
            val rectangleShape: K_2 = androidx.compose.ui.graphics.v_2.a
            val rowModifier = F0_2.s(androidx.compose.foundation.i_2.f(modifier, placeholderColor, rectangleShape))
            val rowPolicy: A0 = z0_2.a(androidx.compose.foundation.layout.k_2.a, rowVerticalAlignment, composerRef, 48)
            // The key hash P, the locals and the materialized modifier are all read before Z().
            // Each one is written to the node afterwards through its own setter.
            val rowKeyHash = composerImpl.P
            val rowLocals: l0_2 = composerImpl.m()
            val rowMaterialized = androidx.compose.ui.a_2.d(composerRef, rowModifier)
            val constructor = androidx.compose.ui.node.g.b
            composerImpl.Z()
            // The constructor from g is used only when O is true. Otherwise j0() runs in its
            // place.
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.j0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.g.f
            androidx.compose.runtime.b_2.F(composerRef, rowPolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.g.e
            androidx.compose.runtime.b_2.F(composerRef, rowLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.g.g
            // The key hash is written only when O is true or J() differs from the hash read before
            // Z(), so an unchanged hash on the j0() path skips the write.
            if (composerImpl.O || composerImpl.J() != rowKeyHash) {
                D2.a_2.B(
                    rowKeyHash,
                    composerImpl,
                    rowKeyHash,
                    setKeyHash
                )
            }
            val setModifier = androidx.compose.ui.node.g.d
            // The modifier is set last, after the measure policy, locals and key hash, and the
            // column below repeats this order.
            androidx.compose.runtime.b_2.F(composerRef, rowMaterialized, setModifier)
            val dp2 = 2f
            val arrangement = androidx.compose.foundation.layout.k_2.g(dp2)
            // Weights must be above zero. The literal 1f passes, and any replacement at or below
            // zero reaches the failure.
            if (1f <= 0f) {
                t.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1f passes coerceAtMost(Float.MAX_VALUE) unchanged, while an infinite
            // weight would be clamped to Float.MAX_VALUE.
            var columnModifier: androidx.compose.ui.s_2 = LayoutWeightElement(
                1f.coerceAtMost(Float.MAX_VALUE),
                true
            )
            val columnVerticalAlignment = androidx.compose.ui.d_2.j
            // The alignment is chained onto the weight element with z, and b_2.A then adds 4f,
            // giving weight, alignment and 4f in that order.
            columnModifier = columnModifier.z(VerticalAlignElement(columnVerticalAlignment))
            val dp4 = 4f
            columnModifier = androidx.compose.foundation.layout.b_2.A(columnModifier, dp4)
            val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                arrangement,
                androidx.compose.ui.d_2.m,
                composerRef,
                6
            )
            val columnKeyHash = composerImpl.P
            val columnLocals: l0_2 = composerImpl.m()
            val columnMaterialized = androidx.compose.ui.a_2.d(composerRef, columnModifier)
            // The column repeats the row's node setup and reuses the same constructor and setters,
            // with its own policy, locals, key hash and modifier.
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.j0()
            }
            androidx.compose.runtime.b_2.F(composerRef, columnPolicy, setMeasurePolicy)
            androidx.compose.runtime.b_2.F(composerRef, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.J() != columnKeyHash) {
                D2.a_2.B(
                    columnKeyHash,
                    composerImpl,
                    columnKeyHash,
                    setKeyHash
                )
            }
            androidx.compose.runtime.b_2.F(composerRef, columnMaterialized, setModifier)
            val dp8 = 8f
            // Both bars pass 8f to F0_2.d and use the surface color with a rounded 4f shape. They
            // differ only in the fraction given to F0_2.c (0.8f, then 0.7f) and in the b_2.C call
            // on the second bar.
            androidx.compose.foundation.layout.o_2.a(
                androidx.compose.foundation.i_2.f(
                    F0_2.c(F0_2.d(modifier, dp8), 0.8f),
                    NewsSuiteColors.getOnSurfaceColor(composerRef),
                    CornerShapes.rounded(dp4)
                ),
                composerRef,
                0
            )
            androidx.compose.foundation.layout.o_2.a(
                androidx.compose.foundation.i_2.f(
                    F0_2.c(F0_2.d(androidx.compose.foundation.layout.b_2.C(modifier, 0f, dp8, 1), dp8), 0.7f),
                    NewsSuiteColors.getOnSurfaceColor(composerRef),
                    CornerShapes.rounded(dp4)
                ),
                composerRef,
                0
            )
            // This p(true) matches the column's Z(), so both bars belong to the column and the
            // block emitted next follows it in the row.
            composerImpl.p(true)
            // The block's surface-colored rectangle background comes before F0_2.q with 60f and
            // F0_2.b. e_2.b with a rounded 2f shape is applied last, over the whole chain.
            androidx.compose.foundation.layout.o_2.a(
                androidx.compose.ui.draw.e_2.b(
                    F0_2.q(
                        androidx.compose.foundation.i_2.f(
                            modifier,
                            NewsSuiteColors.getOnSurfaceColor(composerRef),
                            rectangleShape
                        ),
                        60f
                    ).z(F0_2.b),
                    CornerShapes.rounded(dp2)
                ),
                composerRef,
                0
            )
            // This final p(true) matches the row's Z() and runs only on the building branch.
            composerImpl.p(true)
        }
        return Unit
    }
}
