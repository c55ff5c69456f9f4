/*
 * Packs three unrelated behaviors into one two-argument function object chosen by kind, and the
 * four Any? fields are cast to different types in each branch. Kind 0 draws a full-width column of
 * context-menu rows, each with an icon and a label, and gives each row a click action built as a
 * kind-0 DeferredAction. Kind 1 hosts a WebView through ComposeViews.showAndroidView, with a
 * kind-1 DeferredAction as the view factory and a QueryDispatcher as the updater. Any other kind
 * posts a SELECT_MEDIA_AD log task and opens an external browser. Field types must match the kind,
 * or a cast throws ClassCastException.
 */
package app.ui.compose

import android.content.Context

import androidx.compose.foundation.layout.A0
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.d1_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.l0_2
import androidx.fragment.app.FragmentActivity

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables as ComposeViews
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.scp.ScpInfo
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

import app.util.compose.ComposeUtils

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.MultiFieldLogTask

import androidx.compose.ui.res.painterResource

import app.ui.helpers.AppUiUtils
import androidx.compose.ui.res.stringResource

import app.ui.theme.NewsSuiteColors

import java.util.ArrayList

/**
 * The fields change meaning with kind. For kind 0 they are a ContextMenuItem list, a no-argument
 * dismiss callback, an item callback and a FontSize. For kind 1 they are a Context, an optional
 * FragmentActivity, a base URL and a URL. For any other kind they are an optional
 * ActivityLogManager, a news id string, an optional Post and an optional ScreenManager.
 */
class ContextMenuContent(
    @JvmField val items: Any?,
    @JvmField val onClick: Any?,
    @JvmField val onSelect: Any?,
    @JvmField val fontSize: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * For kinds 0 and 1, p1 is the composer and p2 an int flag word; for other kinds they are the
     * item position and an ScpInfo. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.j_2
                // Skips when nothing changed and the composer allows skipping.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    (composer as androidx.compose.runtime.n_2).P()
                } else {
                    val modifier = androidx.compose.ui.p_2.a
                    // The column's layout policy comes from u_2.a with k_2.c and d_2.m, and the
                    // base modifier is materialized separately on the next lines.
                    val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                        androidx.compose.foundation.layout.k_2.c,
                        androidx.compose.ui.d_2.m, composer, 0
                    )
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    val keyHash = composerImpl.P
                    val localMap: l0_2 = composerImpl.m()
                    val columnModifier = androidx.compose.ui.a_2.d(composer, modifier)
                    val constructor = androidx.compose.ui.node.g.b
                    // When composerImpl.O is true the node is created with the g.b constructor,
                    // and otherwise j0 is called; each row repeats this pattern below.
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.j0()
                    }
                    // The policy, local map and materialized modifier are written through b_2.F
                    // with the g.f, g.e and g.d setters. The key hash goes through g.g only when O
                    // is set or the value read back differs from keyHash.
                    androidx.compose.runtime.b_2.F(composer, columnPolicy, androidx.compose.ui.node.g.f)
                    androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
                    val setKeyHash = androidx.compose.ui.node.g.g
                    if (composerImpl.O || composerImpl.J() != keyHash) {
                        D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.F(composer, columnModifier, androidx.compose.ui.node.g.d)
                    composerImpl.V(1497872821)
                    // One row per menu item; a click runs the dismiss callback, then the selection callback.
                    for (item in items as ArrayList<ContextMenuItem>) {
                        // Each row starts from the base modifier at full-width fraction 1.0f,
                        // before click handling and b_2.C wrap it.
                        val rowWidth = F0_2.c(modifier, 1.0f)
                        composerImpl.V(-541896233)
                        val dismiss = onClick as Function0<Unit>
                        val dismissChanged = composerImpl.g(dismiss)
                        val select = onSelect as Function1<ContextMenuItem, Unit>
                        // Kotlin's infix or on Booleans does not short-circuit, so all three
                        // change checks run on every pass even when an earlier one is already
                        // true.
                        val changed = dismissChanged or composerImpl.g(select) or composerImpl.g(item)
                        var remembered = composerImpl.J()
                        // A new DeferredAction is built only when a check reported a change or the
                        // value read back is the i_2.a marker; otherwise the earlier lambda is
                        // reused for the click.
                        if (changed || remembered == androidx.compose.runtime.i_2.a) {
                            remembered = DeferredAction(dismiss, 0, select, item)
                            composerImpl.g0(remembered)
                        }
                        val clickAction = remembered as Function0<Unit>
                        composerImpl.p(false)
                        // The row click goes through clickAction, so the dismiss callback always
                        // runs before the item callback, as DeferredAction kind 0 orders them.
                        val rowModifier = androidx.compose.foundation.layout.b_2.C(
                            androidx.compose.foundation.i_2.k(7, rowWidth, null, clickAction, false),
                            0.0f, 8, 1
                        )
                        val verticalCenter = androidx.compose.ui.d_2.k
                        // The row aligns children with verticalCenter, and the icon below reuses
                        // that same value in its VerticalAlignElement.
                        val rowPolicy: A0 = z0_2.a(androidx.compose.foundation.layout.k_2.a, verticalCenter, composer, 48)
                        val rowKeyHash = composerImpl.P
                        val rowLocalMap: l0_2 = composerImpl.m()
                        val rowMaterialized = androidx.compose.ui.a_2.d(composer, rowModifier)
                        val rowConstructor = androidx.compose.ui.node.g.b
                        composerImpl.Z()
                        if (composerImpl.O) {
                            composerImpl.l(rowConstructor)
                        } else {
                            composerImpl.j0()
                        }
                        androidx.compose.runtime.b_2.F(composer, rowPolicy, androidx.compose.ui.node.g.f)
                        androidx.compose.runtime.b_2.F(composer, rowLocalMap, androidx.compose.ui.node.g.e)
                        val rowSetKeyHash = androidx.compose.ui.node.g.g
                        if (composerImpl.O || composerImpl.J() != rowKeyHash) {
                            D2.a_2.B(rowKeyHash, composerImpl, rowKeyHash, rowSetKeyHash)
                        }
                        androidx.compose.runtime.b_2.F(composer, rowMaterialized, androidx.compose.ui.node.g.d)
                        // The icon comes from item.menuIconResource with no content description,
                        // is tinted with NewsSuiteColors.iconTint and is sized by F0_2.m at 32.
                        d1_2.c(
                            painterResource(item.menuIconResource), null,
                            F0_2.m(modifier, 32).z(VerticalAlignElement(verticalCenter)),
                            NewsSuiteColors.iconTint(composer), composer, 48, 0
                        )
                        val text = stringResource(item.menuTextResource)
                        // The label style comes from AppUiUtils.mediumTextStyle, so a fontSize
                        // that is not a FontSize fails here, once per row.
                        val textStyle = AppUiUtils.mediumTextStyle(fontSize as FontSize, composer)
                        q3_2.b(
                            text, androidx.compose.foundation.layout.b_2.E(modifier, 16, 0.0f, 0.0f, 0.0f, 14), 0L, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65532
                        )
                        // Each V call in this class is paired with a later p(false), and each Z
                        // with a p(true). Removing or reordering any of them breaks that pairing.
                        composerImpl.p(true)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as androidx.compose.runtime.j_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
                    (composer as androidx.compose.runtime.n_2).P()
                } else {
                    val modifier = F0_2.c(androidx.compose.ui.p_2.a, 1.0f)
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    composerImpl.V(1763041881)
                    // items, onClick and onSelect carry the Context, activity and base URL here,
                    // despite their names.
                    val context = items as Context
                    val contextChanged = composerImpl.i(context)
                    val activity = onClick as FragmentActivity?
                    val changed = contextChanged or composerImpl.i(activity)
                    val baseUrl = onSelect as String?
                    val factoryChanged = changed or composerImpl.g(baseUrl)
                    var factory = composerImpl.J()
                    val empty: androidx.compose.runtime.W_2 = androidx.compose.runtime.i_2.a
                    // The WebView factory is rebuilt only when the context, activity or base URL
                    // changed, or when no value was stored yet.
                    if (factoryChanged || factory == empty) {
                        factory = DeferredAction(context, 1, activity, baseUrl)
                        composerImpl.g0(factory)
                    }
                    val factoryAction = factory as Function0<Any?>
                    composerImpl.p(false)
                    composerImpl.V(1763127837)
                    val url = fontSize as String?
                    val urlChanged = composerImpl.g(url)
                    var update = composerImpl.J()
                    if (urlChanged || update == empty) {
                        // The updater depends only on url, and a null url reaches QueryDispatcher
                        // as an empty string.
                        update = QueryDispatcher(url.orEmpty(), 0)
                        composerImpl.g0(update)
                    }
                    val updateAction = update as Function1<Any?, Any?>
                    composerImpl.p(false)
                    // The factory and updater are cast to the shapes showAndroidView expects, and
                    // the view fills the full width from the modifier above.
                    ComposeViews.showAndroidView(modifier, factoryAction as Function0<android.view.View>, updateAction, composerImpl, 6, 0)
                }
                return Unit
            }
            else -> {
                val position = (p1 as Number).toInt()
                val mediaAd = p2 as ScpInfo
                val post = onSelect as Post?
                val activityLogManager = items as ActivityLogManager?
                if (activityLogManager != null) {
                    // A null post still logs the event, with an empty uid.
                    val uid = post?.uid ?: ""
                    val newsId = onClick as String
                    val event = LogEvent.SELECT_MEDIA_AD
                    // The ScpInfo components go in as second, first, fourth, third, and swapping
                    // them changes which log field each one fills. The event appears both as the
                    // key and inside the task.
                    activityLogManager.postLogTask(
                        event,
                        MultiFieldLogTask(
                            newsId,
                            uid,
                            position,
                            mediaAd.second,
                            mediaAd.first,
                            mediaAd.fourth,
                            mediaAd.third,
                            activityLogManager,
                            event,
                            2
                        )
                    )
                }
                val screenManager = fontSize as ScreenManager?
                if (screenManager != null) {
                    // A null post gives empty strings for feedId and uid. The same onClick string
                    // used as the news id above is passed to the browser call.
                    val feedId = post?.feedId ?: ""
                    val referrer = WebReferrer.READ_MEDIA_AD
                    val uid = post?.uid ?: ""
                    screenManager.openExternalBrowser(
                        referrer,
                        feedId,
                        mediaAd.first,
                        onClick as String,
                        uid
                    )
                }
                return Unit
            }
        }
    }
}
