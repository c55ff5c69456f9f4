/*
 * Renders one of three pieces of Compose UI from one callable class: a font-size dialog, a
 * font-size radio list, or a settings row with an icon. Each secondary constructor fixes the
 * variant and places its arguments into the same six generic slots. invoke then casts those slots
 * back according to the variant. The variant-1 list builds its column and each row by hand,
 * keeping balanced pairs of V/p(false) and Z/p(true) calls. Row clicks go through
 * SelectFontSizeAction, which gets the PreferenceStore, the selected-index state and the callback.
 */
package app.ui.compose

import androidx.compose.foundation.layout.A0
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.b2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.H0_2
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.l0_2

import com.draratro.nfx.app.sfrc.PreferenceStore
import com.draratro.nfx.app.sfrc.theme.FontSize

import components.SettingRows
import D2.a_2 as ComposerHelpers
import dialog.DialogStyles
import app.ui.theme.CornerShapes
import typography.FontSizeStyles

/**
 * Composable content for three uses, chosen by [variant]:
 * 0 = font size dialog, 1 = font size radio list, 2 = settings row with icon.
 */
class FontSizeComposable private constructor(
    @JvmField val variant: Int,
    @JvmField val subject: Any?,
    @JvmField val detail: Any?,
    @JvmField val payload: Any?,
    @JvmField val state: Any?,
    @JvmField val action: Function0<*>,
) : (Any?, Any?) -> Unit {

    /**
     * Settings-row form (variant 2): title and description fill subject and detail, padding goes
     * in payload, the icon in state and onClick in action.
     */
    constructor(
        title: String,
        description: String,
        padding: t0_2,
        icon: androidx.compose.ui.graphics.painter.c_2,
        onClick: Function0<*>,
    ) : this(2, title, description, padding, icon, onClick)

    /**
     * Radio-list form (variant 1): the argument order differs from the slot order, so names become
     * subject, fontSize detail, store payload, selectedIndex state and onSelected action.
     */
    constructor(
        names: List<*>,
        store: PreferenceStore,
        onSelected: Function0<*>,
        selectedIndex: c0_2,
        fontSize: FontSize,
    ) : this(1, names, fontSize, store, selectedIndex, onSelected)

    /**
     * Dialog form (variant 0): window properties go in subject, fontSize in detail, items in
     * payload, the Function1 in state and onDismiss in action.
     */
    constructor(
        onDismiss: Function0<*>,
        properties: androidx.compose.ui.window.k_2,
        fontSize: FontSize,
        items: ArrayList<*>,
        onSelect: Function1<*, *>,
    ) : this(0, properties, fontSize, items, onSelect, onDismiss)

    /**
     * The primary constructor is private, so every instance comes from one of the three
     * constructors above, and each slot holds the type that its variant's branch casts it to.
     */
    override fun invoke(composerArg: Any?, changedFlags: Any?) {
        val action = this.action
        val detail = this.detail
        val subject = this.subject
        val state = this.state
        val payload = this.payload
        val empty = androidx.compose.runtime.i_2.a
        when (variant) {
            0 -> {
                val composer = composerArg as androidx.compose.runtime.j_2
                // Only P() runs when the low two bits of changedFlags equal 2 and x() returns
                // true; for example flags 6 gives 6 and 3 = 2. Flags 1 or 0 always fall through
                // and draw the dialog.
                if (((changedFlags as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    val dialogStyle = DialogStyles.style
                    val shape = CornerShapes.rounded(4)
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    // The V call opened here is closed by p(false) below. Changing either side
                    // shifts every later call in the sequence.
                    composerImpl.V(286391926)
                    val onDismiss = this.action
                    val changed = composerImpl.g(onDismiss)
                    var remembered = composerImpl.J()
                    // A new ActionThunk is built only when g reports onDismiss as changed, or when
                    // J() returns the empty marker. Otherwise the stored object is reused.
                    if (changed || remembered === empty) {
                        remembered = ActionThunk(onDismiss, 1)
                        composerImpl.g0(remembered)
                    }
                    // Only the dismiss request receives the wrapped thunk; the title and the item
                    // content below receive the raw onDismiss.
                    val onDismissRequest = remembered as Function0<*>
                    composerImpl.p(false)
                    val fontSize = detail as FontSize
                    androidx.compose.material3.e_2.a(
                        onDismissRequest, SlotFiveHolder.content, null,
                        androidx.compose.runtime.internal.b_2.e(
                            -1246617610,
                            FontSizeDialogTitle(onDismiss, fontSize, 0), composerImpl
                        ), null, null,
                        androidx.compose.runtime.internal.b_2.e(
                            948321721,
                            ContextMenuContent(payload as ArrayList<*>, onDismiss, state as Function1<*, *>, fontSize, 0),
                            composerImpl
                        ), shape, 0L, 0L, 0L, 0L, 0.0f,
                        subject as androidx.compose.ui.window.k_2, composerImpl, 1575984, 0, 7988
                    )
                }
            }
            // Builds a column with one selectable row per name, and each row holds a radio button
            // and a text label styled with detail's FontSize.
            1 -> {
                val composer = composerArg as androidx.compose.runtime.j_2
                if (((changedFlags as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    val modifier = androidx.compose.ui.p_2.a
                    val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                        androidx.compose.foundation.layout.k_2.c,
                        androidx.compose.ui.d_2.m, composer, 0
                    )
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    val hash = composerImpl.P
                    val localMap: l0_2 = composerImpl.m()
                    val materialized = androidx.compose.ui.a_2.d(composer, modifier)
                    val factory = androidx.compose.ui.node.g.b
                    composerImpl.Z()
                    // Either branch is followed by the same F calls, which pass in the layout
                    // policy, locals and the modifier from a_2.d.
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.b_2.F(composer, columnPolicy, androidx.compose.ui.node.g.f)
                    androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
                    val setHash = androidx.compose.ui.node.g.g
                    // updateCompositeKeyHash runs only when O is set or J() no longer equals hash,
                    // so an unchanged node skips it.
                    if (composerImpl.O || composerImpl.J() != hash) {
                        ComposerHelpers.updateCompositeKeyHash(hash, composerImpl, hash, setHash)
                    }
                    androidx.compose.runtime.b_2.F(composer, materialized, androidx.compose.ui.node.g.d)
                    composerImpl.V(-457650600)
                    (subject as List<*>).forEachIndexed { index, item ->
                        val label = item as String
                        val fillWidth = F0_2.c(modifier, 1.0f)
                        val selectedState = state as c0_2
                        val selectedIndex = selectedState as H0_2
                        // A row counts as selected when its position equals h(); with names Small,
                        // Medium, Large and h() returning 1, only Medium is selected.
                        val selected = index == selectedIndex.h()
                        composerImpl.V(-2140766301)
                        val changed = composerImpl.e(index)
                        val store = payload as PreferenceStore
                        // Kotlin's or on Booleans does not short-circuit, so the e, i and g checks
                        // all run on every row. A change in the index, the store or the callback
                        // rebuilds the click action.
                        val anyChanged = changed or composerImpl.i(store) or composerImpl.g(action)
                        var remembered = composerImpl.J()
                        if (anyChanged || remembered === empty) {
                            // The action receives the row index, the store, the outer callback and
                            // the selected state, so a click on row 2 carries index 2.
                            remembered = SelectFontSizeAction(index, store, action, selectedState)
                            composerImpl.g0(remembered)
                        }
                        val onSelect = remembered as Function0<*>
                        composerImpl.p(false)
                        // Wraps the full-width modifier in a selectable with this row's selected
                        // flag and click action. b_2.C then applies 8 with mask 1.
                        val rowModifier = androidx.compose.foundation.layout.b_2.C(
                            androidx.compose.foundation.selection.a_2.b(fillWidth, selected, onSelect),
                            0.0f, 8, 1
                        )
                        val verticalCenter = androidx.compose.ui.d_2.k
                        // Each row gets its own layout node, built with the same Z, l or j0, F and
                        // hash sequence as the column.
                        val rowPolicy: A0 = z0_2.a(androidx.compose.foundation.layout.k_2.a, verticalCenter, composer, 48)
                        val rowHash = composerImpl.P
                        val rowLocalMap: l0_2 = composerImpl.m()
                        val rowMaterialized = androidx.compose.ui.a_2.d(composer, rowModifier)
                        val rowFactory = androidx.compose.ui.node.g.b
                        composerImpl.Z()
                        if (composerImpl.O) {
                            composerImpl.l(rowFactory)
                        } else {
                            composerImpl.j0()
                        }
                        androidx.compose.runtime.b_2.F(composer, rowPolicy, androidx.compose.ui.node.g.f)
                        androidx.compose.runtime.b_2.F(composer, rowLocalMap, androidx.compose.ui.node.g.e)
                        val setRowHash = androidx.compose.ui.node.g.g
                        if (composerImpl.O || composerImpl.J() != rowHash) {
                            ComposerHelpers.updateCompositeKeyHash(rowHash, composerImpl, rowHash, setRowHash)
                        }
                        androidx.compose.runtime.b_2.F(composer, rowMaterialized, androidx.compose.ui.node.g.d)
                        // The radio button's checked value compares index with h() again instead
                        // of reusing selected.
                        b2.a(index == selectedIndex.h(), null, null, false, null, null, composer, 48, 60)
                        q3_2.b(
                            label, androidx.compose.foundation.layout.b_2.E(modifier, 16, 0.0f, 0.0f, 0.0f, 14), 0L, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            FontSizeStyles.textStyle(detail as FontSize, composer), composer, 48, 0, 65532
                        )
                        // Closes the row opened by Z() at the top of this iteration, so every row
                        // leaves the sequence balanced.
                        composerImpl.p(true)
                    }
                    // p(false) closes the V(-457650600) opened before the loop, and p(true) then
                    // closes the column's Z(). Swapping them breaks the pairing.
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
            }
            else -> {
                // Every variant other than 0 and 1 lands here; the constructors only ever set 2.
                val composer = composerArg as androidx.compose.runtime.j_2
                if (((changedFlags as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    composerImpl.V(1045621356)
                    val changed = composerImpl.g(action)
                    var remembered = composerImpl.J()
                    if (changed || remembered === empty) {
                        // Like the dialog, the click callback is wrapped once and rebuilt only
                        // when action changes or J() returns the empty marker; the tag here is 9
                        // instead of 1.
                        remembered = ActionThunk(action, 9)
                        composerImpl.g0(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composerImpl.p(false)
                    val padding = payload as t0_2
                    val icon = state as androidx.compose.ui.graphics.painter.c_2
                    // The remembered wrapper, not the raw action, is passed as the row's click
                    // handler, with the final 0 as the flags argument.
                    SettingRows.settingRow(subject as String, detail as String, padding, icon, onClick, composerImpl, 0)
                }
            }
        }
    }
}
