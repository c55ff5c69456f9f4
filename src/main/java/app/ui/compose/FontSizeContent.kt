/*
 * Supplies composable content in two forms, chosen by the constructor used. Kind 0 opens an outer
 * and an inner layout. Inside them, it passes a Boolean read from state and a cached change
 * callback to androidx.compose.material3.I_2.a. It then passes the ad_label string, styled by
 * iconSecondaryStyle at the given font size, to q3_2.b. Kind 1 passes a cached click callback, and
 * a FontSizeButtonContent built from the same font size, to androidx.compose.material3.e_2.m. Each
 * cached callback sits in a composer slot and is rebuilt only when its captured inputs change;
 * kind 0 uses DatabaseLambda kind 0 and kind 1 uses StateActionLambda kind 1.
 */
package app.ui.compose

import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize
import D2.a_2 as ComposeOutlines
import app.ui.compose.FontSizeButtonContent as FontSizeLambda
import app.ui.helpers.AppUiUtils
import app.activitylog.tasks.ActivityLogManager

// Composable content lambda; kind 0 draws the checkbox row, kind 1 the button.
class FontSizeContent : (Any?, Any?) -> Any? {
    /**
     * Fixed by the constructor: 1 for the click-function constructor, 0 for the log-manager one.
     */
    @JvmField val kind: Int
    @JvmField val state: d0_2<Any?>
    /**
     * Holds the ActivityLogManager for kind 0 and the click function for kind 1, which is why it
     * is typed Any? and cast in each branch.
     */
    @JvmField val action: Any?
    @JvmField val fontSize: FontSize

    /**
     * For kind 1, action is the click function later captured by StateActionLambda together with
     * state.
     */
    constructor(state: d0_2<Any?>, action: () -> Unit, fontSize: FontSize) {
        kind = 1
        this.state = state
        this.action = action
        this.fontSize = fontSize
    }

    /**
     * For kind 0, a null log manager is allowed and only turns off logging inside the checkbox
     * callback.
     */
    constructor(activityLogManager: ActivityLogManager?, fontSize: FontSize, state: d0_2<Any?>) {
        kind = 0
        this.action = activityLogManager
        this.fontSize = fontSize
        this.state = state
    }

    /**
     * changedFlags must be a Number. In both kinds, when its low two bits equal 2 and composer.x()
     * is true, only composer.P() runs and the rest of the branch is skipped.
     */
    override fun invoke(composerArg: Any?, changedFlags: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = composerArg as androidx.compose.runtime.j_2
                if (((changedFlags as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    // The outer layout and the inner one below follow the same order of steps.
                    // Each computes a measure policy, key hash, locals and modifier, then calls
                    // Z(). It then calls l(nodeFactory) when O is set, or j0() otherwise. Finally
                    // it applies the policy, locals, key hash and modifier in that order.
                    val baseModifier = androidx.compose.ui.p_2.a
                    val outerMeasurePolicy = androidx.compose.foundation.layout.u_2.a(
                        androidx.compose.foundation.layout.k_2.c,
                        androidx.compose.ui.d_2.m, composer, 0
                    )
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    val outerKeyHash = composerImpl.P
                    val outerLocals = composerImpl.m()
                    val outerModifier = androidx.compose.ui.a_2.d(composer, baseModifier)
                    val nodeFactory = androidx.compose.ui.node.g.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.g.f
                    androidx.compose.runtime.b_2.F(composer, outerMeasurePolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.g.e
                    androidx.compose.runtime.b_2.F(composer, outerLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.g.g
                    // The key hash is applied only when O is set or the value from J() differs
                    // from the hash read above.
                    if (composerImpl.O || composerImpl.J() != outerKeyHash) {
                        ComposeOutlines.applyCompositeKeyHash(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.g.d
                    androidx.compose.runtime.b_2.F(composer, outerModifier, setModifier)
                    // The inner layout's modifier passes 1.0f to F0_2.c on top of the same base
                    // modifier the outer layout uses.
                    val innerModifierBase = F0_2.c(baseModifier, 1.0f)
                    val innerAlignment = androidx.compose.ui.d_2.k
                    val innerMeasurePolicy = z0_2.a(androidx.compose.foundation.layout.k_2.a, innerAlignment, composer, 48)
                    val innerKeyHash = composerImpl.P
                    val innerLocals = composerImpl.m()
                    val innerModifier = androidx.compose.ui.a_2.d(composer, innerModifierBase)
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.b_2.F(composer, innerMeasurePolicy, setMeasurePolicy)
                    androidx.compose.runtime.b_2.F(composer, innerLocals, setLocals)
                    if (composerImpl.O || composerImpl.J() != innerKeyHash) {
                        ComposeOutlines.applyCompositeKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.F(composer, innerModifier, setModifier)
                    val checkedState = this.state
                    val checked = checkedState.value as Boolean
                    // Between V(807997932) and p(false), the callback is read from the slot with
                    // J(). It is replaced only when i() reports a change in the log manager or the
                    // slot holds i_2.a. Otherwise the same DatabaseLambda instance is reused.
                    composerImpl.V(807997932)
                    val activityLogManager = this.action as ActivityLogManager?
                    val logManagerChanged = composerImpl.i(activityLogManager)
                    var onCheckedChange = composerImpl.J()
                    if (logManagerChanged || onCheckedChange === androidx.compose.runtime.i_2.a) {
                        // The callback captures checkedState itself rather than the Boolean read
                        // above, so it writes into the same state the checked value came from.
                        onCheckedChange = DatabaseLambda(0, activityLogManager, checkedState)
                        composerImpl.g0(onCheckedChange)
                    }
                    val onCheckedChangeFunction = onCheckedChange as (Boolean) -> Unit
                    composerImpl.p(false)
                    androidx.compose.material3.I_2.a(checked, onCheckedChangeFunction, null, false, null, null, composer, 0, 60)
                    q3_2.b(
                        AppUiUtils.getStringRes(composer, R.string.ad_label), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, AppUiUtils.iconSecondaryStyle(this.fontSize, composer), composer, 0, 0, 65534
                    )
                    // p(true) is called twice, once for each of the two layouts opened with Z()
                    // above.
                    composerImpl.p(true)
                    composerImpl.p(true)
                }
                Unit
            }
            else -> {
                val composer = composerArg as androidx.compose.runtime.j_2
                if (((changedFlags as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    // Kind 1 caches its click callback the same way, but g() checks both the state
                    // and the click function. A change in either one rebuilds the
                    // StateActionLambda.
                    composerImpl.V(1763143714)
                    val toggleState = this.state
                    val stateChanged = composerImpl.g(toggleState)
                    val onClick = this.action as () -> Unit
                    val changed = stateChanged or composerImpl.g(onClick)
                    var onClickLambda = composerImpl.J()
                    if (changed || onClickLambda === androidx.compose.runtime.i_2.a) {
                        onClickLambda = StateActionLambda(toggleState, onClick, 1)
                        composerImpl.g0(onClickLambda)
                    }
                    val onClickFunction = onClickLambda as () -> Unit
                    composerImpl.p(false)
                    // The content argument is FontSizeButtonContent kind 3 at this font size,
                    // wrapped by b_2.e under a fixed key.
                    androidx.compose.material3.e_2.m(
                        onClickFunction, null, false, null, null, null, null, null, null,
                        androidx.compose.runtime.internal.b_2.e(1888340915, FontSizeLambda(this.fontSize, 3), composerImpl),
                        composerImpl, 805306368, 510
                    )
                }
                Unit
            }
        }
    }
}
