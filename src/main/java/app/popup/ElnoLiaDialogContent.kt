/*
 * Builds a popup dialog as a composable function object: a padded column with a title, an image
 * shown only when imageUrl is non-empty, a message and a row of buttons wired to the caller's
 * lambdas. The mode field picks the path: 0 emits that body directly, and any other value emits a
 * W2.a surface whose content is a new instance with the same fields and mode 0, so the body is
 * reached after one level of nesting. Click wrappers are kept through the composer's J and g0
 * calls and rebuilt only when g returns true or the sentinel comes back. In mode 0 the column's
 * node steps run first, the row's run inside them, and the two final p(true) calls match the row's
 * and the column's Z calls.
 */
package app.popup

import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.W2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.o0_2
import app.ui.compose.ActionThunk
import app.ui.compose.ComposeLambda
import app.ui.compose.RunBothAction
import app.ui.helpers.TextStyles
import app.ui.theme.CornerShapes
import app.util.compose.ComposeUtils
import com.draratro.nfx.app.sfrc.theme.FontSize
import coil.compose.o_2

/**
 * Instances are called with a composer and a changed mask, which is why the class implements
 * Function2; every input comes from the constructor, and the three button actions are nullable
 * while dismissAction is required.
 */
class ElnoLiaDialogContent(
    val title: String,
    val fontSize: FontSize,
    val imageUrl: String,
    val message: String,
    val firstButtonText: String,
    val firstButtonAction: (() -> Unit)?,
    val secondButtonText: String,
    val secondButtonAction: (() -> Unit)?,
    val dismissAction: () -> Unit,
    val thirdButtonAction: (() -> Unit)?,
    val thirdButtonText: String,
    val mode: Int
) : Function2<j_2, Int, Unit> {
    // Mode 0 draws the dialog body; any other mode wraps the body in a surface.
    override fun invoke(composer: j_2, changed: Int) {
        when (mode) {
            0 -> {
                // The body is skipped with P() only when the low two bits of changed equal 2 and
                // x() returns true; for example changed 6 gives 6 and 3 = 2, so x() decides, while
                // changed 0 or 1 always draws. Because && short-circuits, x() is not called for
                // other masks.
                if ((changed and 3) == 2 && (composer as n_2).x()) {
                    (composer as n_2).P()
                } else {
                    val modifier = p_2.a
                    // 24f pads the column and is reused later as the gap above the button row, so
                    // changing it moves both.
                    val outerPadding = 24f
                    val columnModifier = F0_2.c(androidx.compose.foundation.layout.b_2.A(modifier, outerPadding), 1.0f)
                    val columnPolicy = u_2.a(
                        androidx.compose.foundation.layout.k_2.c,
                        androidx.compose.ui.d_2.m,
                        composer,
                        0
                    )
                    val composerImpl = composer as n_2
                    // The hash, the m() result and the materialized modifier are all read before
                    // Z(), and the setters below apply them only after Z and the O branch have
                    // run.
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = androidx.compose.ui.a_2.d(composer, columnModifier)
                    val nodeFactory = androidx.compose.ui.node.g.b
                    composerImpl.Z()
                    // O picks between l(nodeFactory) and j0(); the row repeats the same choice
                    // with this nodeFactory.
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.g.f
                    androidx.compose.runtime.b_2.F(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.g.e
                    androidx.compose.runtime.b_2.F(composer, columnLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.g.g
                    // The key hash is written only when O is true or J() returns something other
                    // than the hash read before Z; updateIntAndCompose then passes it to g0 and,
                    // with setKeyHash, to b.
                    if (composerImpl.O || composerImpl.J() != columnKeyHash) {
                        ComposeUtils.updateIntAndCompose(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.g.d
                    androidx.compose.runtime.b_2.F(composer, columnMaterialized, setModifier)
                    // One local fontSize feeds both titleStyle and messageStyle, so title and
                    // message follow the same setting.
                    val fontSize = this.fontSize
                    val titleStyle = TextStyles.titleStyle(fontSize, composer)
                    q3_2.b(
                        title,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        composer,
                        0,
                        0,
                        65534
                    )
                    // 16f separates title from image and image from message, and also pads the
                    // image; with an image the order is title, 16 gap, padded image, 16 gap,
                    // message, and without one it is title, 16 gap, message.
                    val sectionSpacing = 16f
                    androidx.compose.foundation.layout.b_2.h(composer, F0_2.d(modifier, sectionSpacing))
                    // Each V call here is matched by one p(false): the outer key by the p(false)
                    // after the image block, the inner key by the p(false) right after the painter
                    // is chosen, so an empty imageUrl skips both inner calls together.
                    composerImpl.V(-646072578)
                    if (imageUrl.length > 0) {
                        composerImpl.V(-646070840)
                        // In inspection mode a plain color painter stands in for the remote image.
                        val painter: androidx.compose.ui.graphics.painter.c_2 =
                            if (composerImpl.k(o0_2.a) as Boolean) {
                                androidx.compose.ui.graphics.painter.b_2(androidx.compose.ui.graphics.p_2.c)
                            } else {
                                o_2.e(imageUrl, composer, 0)
                            }
                        composerImpl.p(false)
                        // The description string is fixed rather than taken from title or
                        // imageUrl.
                        androidx.compose.foundation.i_2.d(
                            painter,
                            "ElnoLiaDialog Image",
                            F0_2.f(
                                F0_2.c(androidx.compose.foundation.layout.b_2.A(modifier, sectionSpacing), 1.0f),
                                0.0f,
                                150f,
                                1
                            ),
                            null,
                            androidx.compose.ui.layout.j_2.a,
                            0.0f,
                            null,
                            composer,
                            25008,
                            104
                        )
                        androidx.compose.foundation.layout.b_2.h(composer, F0_2.d(modifier, sectionSpacing))
                    }
                    composerImpl.p(false)
                    val messageStyle = TextStyles.messageStyle(fontSize, composer)
                    q3_2.b(
                        message,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        messageStyle,
                        composer,
                        0,
                        0,
                        65534
                    )
                    // Reusing outerPadding gives a 24 gap between message and buttons, larger than
                    // the 16 used between earlier sections.
                    androidx.compose.foundation.layout.b_2.h(composer, F0_2.d(modifier, outerPadding))
                    val rowModifier = F0_2.c(modifier, 1.0f)
                    val rowPolicy = z0_2.a(
                        androidx.compose.foundation.layout.k_2.h(8f),
                        androidx.compose.ui.d_2.k,
                        composer,
                        54
                    )
                    // The row repeats the column's node steps (hash, m(), materialized modifier,
                    // Z, O branch, setters) before the column's final p(true), reusing the same
                    // setter values.
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = androidx.compose.ui.a_2.d(composer, rowModifier)
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.b_2.F(composer, rowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.b_2.F(composer, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.J() != rowKeyHash) {
                        ComposeUtils.updateIntAndCompose(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.F(composer, rowMaterialized, setModifier)
                    composerImpl.V(-1133015603)
                    val firstButtonText = this.firstButtonText
                    // J() results are compared by identity against i_2.a; a match forces a new
                    // wrapper exactly as g returning true does, otherwise the stored object is
                    // reused as onClick.
                    val empty = androidx.compose.runtime.i_2.a
                    // The first button needs both non-empty text and a non-null action; if either
                    // is missing, only the outer V/p pair runs and no button is emitted.
                    if (firstButtonText.length > 0) {
                        val firstButtonAction = this.firstButtonAction
                        if (firstButtonAction != null) {
                            composerImpl.V(-1133012283)
                            val invalid = composerImpl.g(firstButtonAction)
                            var cached = composerImpl.J()
                            if (invalid || cached === empty) {
                                // This wrapper is given only firstButtonAction; dismissAction is
                                // not passed, unlike the wrappers of the second and third buttons.
                                cached = ActionThunk(firstButtonAction, 10)
                                composerImpl.g0(cached)
                            }
                            val onClick = cached as () -> Unit
                            composerImpl.p(false)
                            androidx.compose.material3.e_2.m(
                                onClick,
                                null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                androidx.compose.runtime.internal.b_2.e(
                                    1987050836,
                                    ComposeLambda(firstButtonText, 2),
                                    composer
                                ),
                                composer,
                                805306368,
                                510
                            )
                        }
                    }
                    composerImpl.p(false)
                    composerImpl.V(-1133004374)
                    val secondButtonText = this.secondButtonText
                    val dismissAction = this.dismissAction
                    // The second button depends only on its text: secondButtonAction may be null
                    // and is still passed on together with dismissAction.
                    if (secondButtonText.length > 0) {
                        composerImpl.V(-1133001860)
                        val secondButtonAction = this.secondButtonAction
                        // Boolean or does not short-circuit, so g runs for both secondButtonAction
                        // and dismissAction on every pass, and a change to either rebuilds the
                        // wrapper.
                        val invalid = composerImpl.g(secondButtonAction) or composerImpl.g(dismissAction)
                        var cached = composerImpl.J()
                        if (invalid || cached === empty) {
                            cached = RunBothAction(secondButtonAction, dismissAction, 6)
                            composerImpl.g0(cached)
                        }
                        val onClick = cached as () -> Unit
                        composerImpl.p(false)
                        androidx.compose.material3.e_2.m(
                            onClick,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            androidx.compose.runtime.internal.b_2.e(
                                -320168899,
                                ComposeLambda(secondButtonText, 3),
                                composer
                            ),
                            composer,
                            805306368,
                            510
                        )
                    }
                    composerImpl.p(false)
                    // The third button has no text or null check, so a mode-0 body always contains
                    // it; with empty first and second texts the row holds only this button.
                    composerImpl.V(-1132991824)
                    val thirdButtonAction = this.thirdButtonAction
                    val invalid = composerImpl.g(thirdButtonAction) or composerImpl.g(dismissAction)
                    var cached = composerImpl.J()
                    if (invalid || cached === empty) {
                        // Same caching pattern as the second button, with its own action and 7
                        // instead of 6.
                        cached = RunBothAction(thirdButtonAction, dismissAction, 7)
                        composerImpl.g0(cached)
                    }
                    val onClick = cached as () -> Unit
                    composerImpl.p(false)
                    androidx.compose.material3.e_2.m(
                        onClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        androidx.compose.runtime.internal.b_2.e(
                            -1414954801,
                            ComposeLambda(thirdButtonText, 4),
                            composer
                        ),
                        composer,
                        805306368,
                        510
                    )
                    // These two p(true) calls match the Z calls of the row and then of the column,
                    // in that order.
                    composerImpl.p(true)
                    composerImpl.p(true)
                }
            }
            else -> {
                // Same skip test as mode 0, with the operands of and swapped.
                if ((3 and changed) == 2 && (composer as n_2).x()) {
                    (composer as n_2).P()
                } else {
                    val shape = CornerShapes.rounded(4)
                    // The content is a fresh mode-0 instance with identical fields, so the body is
                    // drawn inside this surface with 4 dp rounded corners.
                    W2.a(
                        null,
                        shape,
                        0L,
                        0L,
                        0,
                        0.0f,
                        null,
                        androidx.compose.runtime.internal.b_2.e(
                            1693251654,
                            ElnoLiaDialogContent(
                                title,
                                fontSize,
                                imageUrl,
                                message,
                                firstButtonText,
                                firstButtonAction,
                                secondButtonText,
                                secondButtonAction,
                                dismissAction,
                                thirdButtonAction,
                                thirdButtonText,
                                0
                            ),
                            composer
                        ),
                        composer,
                        12607488,
                        109
                    )
                }
            }
        }
    }
}
