/*
 * Builds one of three pieces of Compose UI, chosen by the kind its constructor sets: 0 fills a
 * material3 call with confirm, dismiss, title and message slots, 1 emits one button whose click
 * action is built from the keyword-selection inputs, and 2 lays out a column with one clickable
 * icon-and-label row per share target. All three constructors pack their arguments into the same
 * generic fields, so a field such as first means something different per kind, and invoke casts it
 * back. Each branch starts with a check on changedArg that can reduce the call to P(). Otherwise
 * it caches its click actions through J and g0, building new ones only when a tracked input's flag
 * is set.
 */
package app.ui.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.compose.foundation.layout.A0
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.l0_2

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.share.ShareSourceItem
import app.ui.compose.KeywordShareAction as ItemClickAction
import app.ui.compose.NonEmptyTextButton as DialogButtonContent
import app.ui.compose.RunBothAction as DoubleCallback
import app.ui.compose.TextContent as DialogTextContent
import app.ui.compose.FontSizeButtonContent as FontSizedContent

import app.activitylog.tasks.ActivityLogManager

import androidx.core.graphics.drawable.toBitmap
import D2.a_2 as NodeHelpers
import androidx.compose.foundation.shape.RoundedCornerShape as CornerShape
import app.ui.theme.CornerShapes
import theme.DialogTheme
import app.ui.helpers.TextStyles


// Composable content shared by three call sites, selected by kind:
// 0 = dialog, 1 = NG keyword button, 2 = list of share targets.
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda : Function2<Any?, Any?, Any?> {

    /**
     * Selects the branch in invoke. The constructors set it only to 0, 1 or 2, and any other value
     * would fall through to the share-list branch.
     */
    @JvmField val kind: Int
    /**
     * Kind 0 holds onDismissRequest, kind 1 the preferences and kind 2 the onShared callback.
     * invoke casts it to its own kind's type, so a mismatched kind throws ClassCastException.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val text: String
    /**
     * Kind 0 holds the dismiss button text, kind 1 the item list and kind 2 the second share text.
     */
    @JvmField val fifth: Any?
    @JvmField val onDismiss: Function0<Unit>
    /**
     * Kind 0 holds the title, kind 1 the state list and kind 2 the third share text. seventh
     * likewise holds the message, the Boolean state or the fourth share text.
     */
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?
    @JvmField val fontSize: FontSize

    /**
     * Keyword-button form (kind 1). The arguments are stored as given, with no check or copy, and
     * are only cast back when invoke runs.
     */
    constructor(
        preferences: NewsSuitePreferences,
        appInfoManager: AppInfoManager,
        logManager: ActivityLogManager,
        from: NgKeywordSelectFrom,
        label: String,
        items: List<*>,
        onDismiss: Function0<Unit>,
        stateList: androidx.compose.runtime.snapshots.n_2<Any?>,
        state: d0_2<Any?>,
        fontSize: FontSize
    ) {
        kind = 1
        first = preferences
        second = appInfoManager
        third = logManager
        fourth = from
        text = label
        fifth = items
        this.onDismiss = onDismiss
        sixth = stateList
        seventh = state
        this.fontSize = fontSize
    }

    /**
     * Share-list form (kind 2). The four texts are passed unchanged to every row's click action,
     * and onShared is stored in first rather than next to onDismiss.
     */
    constructor(
        items: ArrayList<ShareSourceItem>,
        context: Context,
        position: SharePosition,
        firstText: String,
        secondText: String,
        thirdText: String,
        fourthText: String,
        onDismiss: Function0<Unit>,
        onShared: Function0<Unit>,
        fontSize: FontSize
    ) {
        kind = 2
        second = items
        third = context
        fourth = position
        text = firstText
        fifth = secondText
        sixth = thirdText
        seventh = fourthText
        this.onDismiss = onDismiss
        first = onShared
        this.fontSize = fontSize
    }

    /**
     * Dialog form (kind 0). properties is stored in fourth and passed through untouched to the
     * material3 call.
     */
    constructor(
        onDismiss: Function0<Unit>,
        onDismissRequest: Function0<Unit>,
        properties: androidx.compose.ui.window.k_2,
        confirmText: String,
        onConfirm: Function0<Unit>,
        dismissText: String,
        onDismissButton: Function0<Unit>,
        title: String,
        fontSize: FontSize,
        message: String
    ) {
        kind = 0
        this.onDismiss = onDismiss
        first = onDismissRequest
        fourth = properties
        text = confirmText
        second = onConfirm
        fifth = dismissText
        third = onDismissButton
        sixth = title
        this.fontSize = fontSize
        seventh = message
    }

    /**
     * Returns Unit for every kind, because the UI is produced through calls on composerArg. empty
     * is the sentinel that each value read by J is compared with, to tell that nothing has been
     * cached yet.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val empty = androidx.compose.runtime.i_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as androidx.compose.runtime.j_2
                // Only P() runs when the low two bits of changedArg are 2 and x() is true. For
                // example, changedArg 6 gives 6 and 3 = 2 and can take this path, while 7 gives 3
                // and always builds the content.
                if (((changedArg as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    val dialogDefaults = DialogTheme.defaults
                    val shape: CornerShape = CornerShapes.rounded(4f)
                    val impl = composer as androidx.compose.runtime.n_2
                    // In this file each V(key) is followed by a matching p(false) on the same
                    // path, here at the end of the cached-dismiss block. Keep each pair together
                    // when editing.
                    impl.V(801372813)
                    val dismissChanged = impl.g(onDismiss)
                    val onDismissRequest = first as Function0<Unit>
                    // A new combined dismiss action is built when either callback's flag is set or
                    // nothing is cached yet. Otherwise the value from J is reused.
                    val changed = dismissChanged or impl.g(onDismissRequest)
                    var remembered = impl.J()
                    if (changed || remembered === empty) {
                        // The first argument of the material3 call therefore receives a wrapper
                        // built from both onDismiss and onDismissRequest, not either one alone.
                        remembered = DoubleCallback(onDismiss, onDismissRequest, 0)
                        impl.g0(remembered)
                    }
                    val combinedDismiss = remembered as Function0<Unit>
                    impl.p(false)
                    val onConfirm = second as Function0<Unit>
                    // The confirm and dismiss buttons share one content class. They differ only in
                    // text, callback and the trailing index 0 or 1, and both also receive
                    // onDismiss.
                    val confirmButton = androidx.compose.runtime.internal.b_2.e(
                        -2118523536,
                        DialogButtonContent(text, onConfirm, onDismiss, 0), impl
                    )
                    val dismissText = fifth as String
                    val onDismissButton = third as Function0<Unit>
                    val dismissButton = androidx.compose.runtime.internal.b_2.e(
                        572984878,
                        DialogButtonContent(dismissText, onDismissButton, onDismiss, 1), impl
                    )
                    val title = sixth as String
                    // The title and the message both use DialogTextContent, with index 0 and 1
                    // respectively, and both are sized by fontSize.
                    val titleContent = androidx.compose.runtime.internal.b_2.e(
                        -1030474004,
                        DialogTextContent(title, fontSize, 0), impl
                    )
                    val message = seventh as String
                    // shape is the 4f rounded corner from CornerShapes. null fills the third and
                    // fifth slots, and 0L and 0.0f fill the numeric slots.
                    androidx.compose.material3.e_2.a(
                        combinedDismiss, confirmButton, null, dismissButton, null, titleContent,
                        androidx.compose.runtime.internal.b_2.e(315280203, DialogTextContent(message, fontSize, 1), impl),
                        shape, 0L, 0L, 0L, 0L, 0.0f, fourth as androidx.compose.ui.window.k_2, impl,
                        1772592, 0, 7956
                    )
                }
                return Unit
            }

            1 -> {
                val composer = composerArg as androidx.compose.runtime.j_2
                if (((changedArg as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    val impl = composer as androidx.compose.runtime.n_2
                    impl.V(-777034197)
                    // Seven inputs feed the flag: the three managers and from, then text, items
                    // and onDismiss. The state list in sixth and the Boolean state in seventh are
                    // not among them.
                    val instancesChanged = impl.i(first as NewsSuitePreferences) or
                        impl.i(second as AppInfoManager) or impl.i(third as ActivityLogManager) or
                        impl.g(fourth as NgKeywordSelectFrom)
                    val itemsChanged = impl.g(text) or instancesChanged or impl.i(fifth as List<*>)
                    val changed = impl.g(onDismiss) or itemsChanged
                    var remembered = impl.J()
                    if (changed || remembered === empty) {
                        // These casts run only when a new action is built, so a wrongly typed
                        // sixth or seventh shows up here rather than in the constructor.
                        val stateList = sixth as androidx.compose.runtime.snapshots.SnapshotStateList<NgKeywordSelectItem>
                        val label = text
                        val items = fifth as List<String>
                        val preferences = first as NewsSuitePreferences
                        val appInfoManager = second as AppInfoManager
                        val logManager = third as ActivityLogManager
                        val from = fourth as NgKeywordSelectFrom
                        val dismiss = onDismiss
                        val state = seventh as d0_2<Boolean>
                        remembered = ItemClickAction(
                            stateList, preferences, appInfoManager, logManager, from, label, items, dismiss, state
                        )
                        impl.g0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    impl.p(false)
                    // The button receives only onClick and a label slot from FontSizedContent with
                    // index 4. Its other parameters are null or false.
                    androidx.compose.material3.e_2.m(
                        onClick, null, false, null, null, null, null, null, null,
                        androidx.compose.runtime.internal.b_2.e(565542908, FontSizedContent(fontSize, 4), impl),
                        impl, 805306368, 510
                    )
                }
                return Unit
            }

            else -> {
                val composer = composerArg as androidx.compose.runtime.j_2
                if (((changedArg as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    composer.P()
                } else {
                    // modifier is the base for every child below. Each child modifier starts from
                    // it, not from its parent's modifier.
                    val modifier = androidx.compose.ui.p_2.a
                    // The column's policy, locals and modifier are gathered before Z(). They are
                    // written into the node afterwards through b_2.F with the g.f, g.e and g.d
                    // setters.
                    val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                        androidx.compose.foundation.layout.k_2.c,
                        androidx.compose.ui.d_2.m, composer, 0
                    )
                    val impl = composer as androidx.compose.runtime.n_2
                    val columnKeyHash = impl.P
                    val columnLocals: l0_2 = impl.m()
                    val columnModifier = androidx.compose.ui.a_2.d(composer, modifier)
                    val columnFactory = androidx.compose.ui.node.g.b
                    impl.Z()
                    // When O is true, l is called with the factory g.b. Otherwise j0() is called,
                    // so the factory is handed over only on the first path.
                    if (impl.O) {
                        impl.l(columnFactory)
                    } else {
                        impl.j0()
                    }
                    androidx.compose.runtime.b_2.F(composer, columnPolicy, androidx.compose.ui.node.g.f)
                    androidx.compose.runtime.b_2.F(composer, columnLocals, androidx.compose.ui.node.g.e)
                    val setColumnKeyHash = androidx.compose.ui.node.g.g
                    // The key hash read from P is passed to updateKeyHash when O is true or when
                    // the value from J differs from it.
                    if (impl.O || impl.J() != columnKeyHash) {
                        NodeHelpers.updateKeyHash(columnKeyHash, impl, columnKeyHash, setColumnKeyHash)
                    }
                    androidx.compose.runtime.b_2.F(composer, columnModifier, androidx.compose.ui.node.g.d)
                    impl.V(1263343621)
                    // Rows are emitted in list order. An empty list still opens and closes the
                    // column and this group, leaving the column with no rows.
                    for (item in second as ArrayList<ShareSourceItem>) {
                        val rowModifier = F0_2.c(modifier, 1.0f)
                        impl.V(634392013)
                        // context, position and the four texts are the same for every row. Only
                        // item varies, yet all of them are read again and checked on each pass.
                        val context = third as Context
                        val contextChanged = impl.i(context)
                        val position = fourth as SharePosition
                        // The flags are joined with or, so a single change sets changed. For
                        // example, if only secondText differs, secondChanged is true and carries
                        // through the chain, so a new action is built for this row.
                        val itemChanged = contextChanged or impl.g(position) or impl.i(item)
                        val firstText = text
                        val firstChanged = itemChanged or impl.g(firstText)
                        val secondText = fifth as String
                        val secondChanged = firstChanged or impl.g(secondText)
                        val thirdText = sixth as String
                        val thirdChanged = secondChanged or impl.g(thirdText)
                        val fourthText = seventh as String
                        val fourthChanged = thirdChanged or impl.g(fourthText)
                        val dismiss = onDismiss
                        val dismissChanged = fourthChanged or impl.g(dismiss)
                        val onShared = first as Function0<Unit>
                        val changed = dismissChanged or impl.g(onShared)
                        var remembered = impl.J()
                        if (changed || remembered === empty) {
                            // Each row gets its own action, built from the shared inputs plus this
                            // row's item.
                            val action = ItemClickAction(
                                context, position, item, firstText, secondText, thirdText, fourthText, dismiss, onShared
                            )
                            impl.g0(action)
                            remembered = action
                        }
                        val onClick = remembered as Function0<Unit>
                        impl.p(false)
                        // Declared inside the loop, so each row starts with no bitmap and never
                        // reuses the previous row's image.
                        var imageBitmap: androidx.compose.ui.graphics.c_2? = null
                        // onClick is attached to the full-width rowModifier, which b_2.C then
                        // wraps with the values 0.0f and 8f.
                        val itemModifier = androidx.compose.foundation.layout.b_2.C(
                            androidx.compose.foundation.i_2.k(7, rowModifier, null, onClick, false), 0.0f, 8f, 1
                        )
                        val verticalAlignment = androidx.compose.ui.d_2.k
                        // The row repeats the column's node steps: it gathers the policy, locals
                        // and modifier, calls Z(), calls l or j0(), and then writes the four
                        // values.
                        val rowPolicy: A0 = z0_2.a(
                            androidx.compose.foundation.layout.k_2.a, verticalAlignment, composer, 48
                        )
                        val rowKeyHash = impl.P
                        val rowLocals: l0_2 = impl.m()
                        val rowNodeModifier = androidx.compose.ui.a_2.d(composer, itemModifier)
                        val rowFactory = androidx.compose.ui.node.g.b
                        impl.Z()
                        if (impl.O) {
                            impl.l(rowFactory)
                        } else {
                            impl.j0()
                        }
                        androidx.compose.runtime.b_2.F(composer, rowPolicy, androidx.compose.ui.node.g.f)
                        androidx.compose.runtime.b_2.F(composer, rowLocals, androidx.compose.ui.node.g.e)
                        val setRowKeyHash = androidx.compose.ui.node.g.g
                        if (impl.O || impl.J() != rowKeyHash) {
                            NodeHelpers.updateKeyHash(rowKeyHash, impl, rowKeyHash, setRowKeyHash)
                        }
                        androidx.compose.runtime.b_2.F(composer, rowNodeModifier, androidx.compose.ui.node.g.d)
                        val icon: Drawable? = item.icon
                        if (icon != null) {
                            // If the icon yields no bitmap, imageBitmap stays null and the row
                            // takes the placeholder branch.
                            val bitmap: Bitmap? = icon.toBitmap()
                            if (bitmap != null) {
                                imageBitmap = androidx.compose.ui.graphics.c_2(bitmap)
                            }
                        }
                        if (imageBitmap != null) {
                            impl.V(332280811)
                            // The image and the placeholder both use F0_2.m with 32f, so the label
                            // starts at the same offset in either case.
                            androidx.compose.foundation.i_2.d(
                                androidx.compose.ui.graphics.painter.a_2(imageBitmap),
                                null, F0_2.m(modifier, 32f).z(VerticalAlignElement(verticalAlignment)), null, null,
                                0.0f, null, composer, 48, 120
                            )
                            impl.p(false)
                        } else {
                            // Keeps the row aligned when the target has no usable icon.
                            impl.V(332730342)
                            androidx.compose.foundation.layout.b_2.h(composer, F0_2.m(modifier, 32f))
                            impl.p(false)
                        }
                        // The label's style comes from fontSize, and b_2.E gives the label a 16f
                        // offset.
                        val textStyle = TextStyles.forFontSize(fontSize, composer)
                        val labelModifier = androidx.compose.foundation.layout.b_2.E(
                            modifier, 16f, 0.0f, 0.0f, 0.0f, 14
                        )
                        q3_2.b(
                            item.label, labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, textStyle, composer, 48, 0, 65532
                        )
                        // p(true) pairs with this row's Z(). After the loop, p(false) pairs with
                        // V(1263343621) and then p(true) pairs with the column's Z(), in that
                        // order.
                        impl.p(true)
                    }
                    impl.p(false)
                    impl.p(true)
                }
                return Unit
            }
        }
    }
}
