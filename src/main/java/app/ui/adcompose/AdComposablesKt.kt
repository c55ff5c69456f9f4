/*
 * Draws ad slots and dialogs with Jetpack Compose, alongside small standalone helpers. AdArea
 * reads an ad item's state and logs its first request. It then either shows a placeholder that
 * AdPlaceholder picks by format and place type, or passes the item to LoadedAdView, which embeds
 * the ad's Android View. AdArea also writes item.state and item.requestLogged and calls the
 * SkimAdCallback, so the item is mutable state shared with its listener. ElnoLiaDialog forwards to
 * NewsSuiteDialog with its change bits shifted to fit. Each composable takes a changed bit mask
 * and, when r() returns a scope, stores a callable in that scope's d field.
 */
@file:JvmName("AdComposablesKt")
package app.ui.adcompose

import androidx.compose.ui.graphics.vector.vectorResource
import app.activitylog.tasks.ActivityLogManager
import app.callback.ComposeLocalUtils
import app.tls.AppEntryPoint
import app.feed.cache.News
import app.popup.ContentLambda
import app.popup.DialogLambda
import app.popup.ScreenLambda
import app.ui.compose.PreviewDispatcher
import app.ui.theme.NewsSuiteColors
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.ui.theme.NewsSuiteMaterialTheme
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Shader
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.View
import androidx.compose.foundation.X_2
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.x
import androidx.compose.foundation.layout.z0_2
import androidx.compose.ui.graphics.Q_2
import androidx.compose.ui.graphics.m_2
import androidx.compose.ui.graphics.n_2
import androidx.compose.ui.graphics.p_2
import androidx.compose.ui.graphics.v_2
import androidx.compose.ui.graphics.vector.F_2
import androidx.compose.ui.graphics.vector.G_2
import androidx.compose.ui.graphics.vector.J_2
import androidx.compose.ui.layout.t_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.Z_2
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.text.E_2
import androidx.compose.ui.text.M_2
import androidx.compose.ui.text.h_2
import androidx.compose.ui.text.q_2
import com.google.common.base.l_2
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.screen.ComposeScreenRenderer
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimMultiLambda
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimAdEffect
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.util.DebugLog
import dagger.hilt.EntryPoints
import java.io.IOException
import java.util.Collections
import org.xmlpull.v1.XmlPullParserException

@JvmField
@Volatile
var initialized: Boolean = false

/**
 * Kotlin inlines const values at every use site, so a caller compiled against an old value keeps
 * that value until it is recompiled.
 */
const val defaultIndex = 0

const val defaultCount = 0

/**
 * Compares with ==, which for enum constants is an identity test. A null serviceType, if the
 * property allows it, therefore gives false rather than throwing. isAllNews, isFeedGroup and
 * isLatestNews below follow the same pattern with other constants.
 */
fun isKeywordService(news: News): Boolean {
    return news.serviceType == ServiceType.KEYWORD
}

/**
 * The safe call turns a missing webViewInfo into null, and null == true is false. So a news item
 * without that object counts as having no extra info, and otherwise the result is exactly what
 * hasValidValue returns.
 */
fun hasWebViewExtraInfo(news: News): Boolean {
    return news.webViewInfo?.hasValidValue() == true
}

/**
 * The range from..<to excludes to, so fillNulls(arr, 2, 5) clears indices 2, 3 and 4. With from ==
 * to, or from > to, the range is empty and nothing changes. An index outside the array throws
 * ArrayIndexOutOfBoundsException partway through, leaving the earlier slots already cleared.
 */
fun fillNulls(array: Array<Any?>, from: Int, to: Int) {
    for (i in from..<to) {
        array[i] = null
    }
}

/**
 * Uses the SLOT_INVALID index as the custom slot; screenManager posts the task to its queue instead
 * of running it here.
 */
fun MainEventController.postNotificationForDate(notificationType: Int, notificationDate: String) {
    // notificationType and notificationDate are passed to screenManager unchanged; only the slot
    // argument is fixed by this extension.
    screenManager.postNotificationForDate(notificationType, notificationDate, NotificationCustomSlot.SLOT_INVALID.index)
}

/**
 * Delegates entirely to ImageVector.vectorResource for the given resource id.
 */
fun loadVectorResource(composer: androidx.compose.runtime.j_2, id: Int): androidx.compose.ui.graphics.vector.f =
    androidx.compose.ui.graphics.vector.ImageVector.vectorResource(id)

/**
 * Emits a single piece through o_2.a with no children. Its modifier starts from the caller's
 * modifier, adds F0_2.c with 1.0f and F0_2.d with 70f, and is painted NewsSuiteColors.background
 * with shape v_2.a.
 */
fun BannerPlaceholder(modifier: androidx.compose.ui.s_2, composer: androidx.compose.runtime.j_2, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(1709205104)
    // Bits 1-2 of changed (mask 6) hold the modifier's flag. When the caller left them at 0,
    // g(modifier) fills them with 4 or 2. Example: changed 0 and g false gives dirty 2, while g
    // true gives 4. A nonzero caller value is kept as is.
    val dirty = if ((changed and 6) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changed else changed
    // With dirty 2, (2 and 3) is 2, so the body is skipped when x() also returns true. With dirty
    // 4, the result is 0 and the body runs. Setting bit 0 gives 3, which also forces the body.
    if ((dirty and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
    } else {
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.d(F0_2.c(modifier, 1.0f), 70f),
                NewsSuiteColors.background(composerImpl),
                v_2.a
            ),
            composerImpl,
            0
        )
    }
    // The ComposeScreenRenderer gets the original changed value, not dirty. Its third argument
    // differs per function in this file: 5 here, and 3, 4, 6 and 7 in the other placeholders.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = ComposeScreenRenderer(modifier, changed, 5)
    }
}

/**
 * Builds one container and paints it with NewsSuiteColors.background and padding 8f. Inside are a
 * block built with 150f, then three lines built with lineHeight 12f and the fractions 0.8f, 0.7f
 * and 0.5f, all painted NewsSuiteColors.placeholder. The lines' shapes come from u.g.a(4f).
 */
fun CardPlaceholder(composer: androidx.compose.runtime.j_2, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(1045899290)
    // With no parameters to compare, the only test is changed == 0. Any nonzero changed runs the
    // body regardless of x().
    if (changed == 0 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val baseModifier = androidx.compose.ui.p_2.a
        val fillWidth = F0_2.s(baseModifier)
        val background = NewsSuiteColors.background(composerImpl)
        val rectangle = v_2.a
        val backgroundModifier = androidx.compose.foundation.i_2.f(fillWidth, background, rectangle)
        val padding = 8f
        val paddedModifier = androidx.compose.foundation.layout.b_2.A(backgroundModifier, padding)
        val columnPolicy = u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composerImpl,
            0
        )
        // keyHash, locals and materialized are all read before Z() is called. Every node in this
        // file uses the same order, and each Z() is matched by a later p(true) once that node's
        // children are emitted.
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, paddedModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        // O selects l(nodeFactory) over j0(). The b_2.F calls then store the measure policy,
        // locals and materialized modifier through g.f, g.e and g.d.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        // The keyHash step runs only when O is set or when J() returns something other than
        // keyHash.
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.d(F0_2.c(baseModifier, 1.0f), 150f),
                NewsSuiteColors.placeholder(composerImpl),
                rectangle
            ),
            composerImpl,
            0
        )
        // The first line has padding (8f) in the second argument of b_2.C. The second line passes
        // smallSpacing (4f) there instead. The third line has no b_2.C, but it follows a b_2.h
        // spacer built from lineHeight.
        val firstLinePadding = androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, padding, 1)
        val lineHeight = 12f
        val firstLine = F0_2.c(F0_2.d(firstLinePadding, lineHeight), 0.8f)
        val lineColor = NewsSuiteColors.placeholder(composerImpl)
        val smallSpacing = 4f
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(firstLine, lineColor, u.g.a(smallSpacing)),
            composerImpl,
            0
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(
                    F0_2.d(androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, smallSpacing, 1), lineHeight),
                    0.7f
                ),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(smallSpacing)
            ),
            composerImpl,
            0
        )
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.d(baseModifier, lineHeight))
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(F0_2.d(baseModifier, lineHeight), 0.5f),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(smallSpacing)
            ),
            composerImpl,
            0
        )
        // Closes the container opened by the Z() above; all four pieces are its children.
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The PreviewDispatcher receives the original changed value with 10 as its second
        // argument. RectanglePlaceholder and FixedWidthRectanglePlaceholder pass 8 and 9.
        scope.d = PreviewDispatcher(changed, 10)
    }
}

/**
 * When the body runs, the layout starts from p_2.a rather than the modifier argument, and that
 * base is what appliedModifier hands to the scope. The outer container carries the background and
 * padding 8f and an extra modifier from t_2.n. Inside it are a weighted column of three lines,
 * followed by a block built from F0_2.b.
 */
fun FullHeightImageRowPlaceholder(
    modifier: androidx.compose.ui.s_2?,
    composer: androidx.compose.runtime.j_2,
    changed: Int
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(2030360363)
    val appliedModifier: androidx.compose.ui.s_2?
    if (((changed or 6) and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
        appliedModifier = modifier
    } else {
        val baseModifier = androidx.compose.ui.p_2.a
        appliedModifier = baseModifier
        val background = NewsSuiteColors.background(composerImpl)
        val rectangle = v_2.a
        val backgroundModifier = androidx.compose.foundation.i_2.f(baseModifier, background, rectangle)
        val padding = 8f
        val paddedModifier = androidx.compose.foundation.layout.b_2.A(backgroundModifier, padding)
        composerImpl.V(852617266)
        // SkimMultiLambda(0) is built only when J() returns the i_2.a marker, and is then handed
        // to g0. In any other case, whatever J() returns is cast and used, and a non-Function1
        // value there would throw ClassCastException at the cast below.
        var remembered = composerImpl.J()
        if (remembered === androidx.compose.runtime.i_2.a) {
            remembered = SkimMultiLambda(0)
            composerImpl.g0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onPositioned = remembered as Function1<Any?, Unit>
        // The p(false) closes the V(852617266) group around the lookup. It must come before the
        // container's Z(), or the two groups would nest wrongly.
        composerImpl.p(false)
        // onPositioned is applied through t_2.n on top of the padded background modifier, before
        // the container node is emitted with it.
        val rowModifier = t_2.n(paddedModifier, onPositioned)
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.j,
            composerImpl,
            0
        )
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, rowModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, locals, setLocals)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, materialized, setModifier)
        val weight = 1.0
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        // LayoutWeightElement with weight 1 and fill true makes the column share whatever space
        // its parent leaves after unweighted siblings, here the trailing image block. coerceAtMost
        // caps the weight at Float.MAX_VALUE.
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composerImpl,
            0
        )
        // The column reuses nodeFactory and the setters captured for the outer node, but reads its
        // own keyHash, locals and materialized weight modifier.
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.d(composerImpl, weightElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnModifier, setModifier)
        val lineHeight = 12f
        // The first two lines use lineHeight 12f with fractions 0.8f and 0.7f. The second also
        // gets padding 8f through b_2.C. Both share the u.g.a(4f) shape.
        val firstLine = F0_2.c(F0_2.d(baseModifier, lineHeight), 0.8f)
        val lineColor = NewsSuiteColors.placeholder(composerImpl)
        val cornerRadius = 4f
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(firstLine, lineColor, u.g.a(cornerRadius)),
            composerImpl,
            0
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(
                    F0_2.d(androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, padding, 1), lineHeight),
                    0.7f
                ),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        // This spacer carries its own weight-1 element, so it competes for the column's leftover
        // space. The third line, at fraction 0.5f, comes after it.
        androidx.compose.foundation.layout.b_2.h(
            composerImpl,
            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(F0_2.d(baseModifier, lineHeight), 0.5f),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        // Closes the column. The block below therefore becomes the outer container's last child,
        // and that container is closed by the final p(true).
        composerImpl.p(true)
        // The block starts from F0_2.b, gets the placeholder color and rectangle shape, and is
        // then combined with VerticalAlignElement(d_2.k).
        val imageModifier = androidx.compose.foundation.i_2.f(
            F0_2.b,
            NewsSuiteColors.placeholder(composerImpl),
            rectangle
        )
        val verticalAlignment = androidx.compose.ui.d_2.k
        androidx.compose.foundation.layout.o_2.a(
            imageModifier.z(VerticalAlignElement(verticalAlignment)),
            composerImpl,
            0
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // appliedModifier is the modifier argument on the skip path and p_2.a after the body ran.
        // The callable therefore never sees a modifier the body did not use.
        scope.d = ComposeScreenRenderer(appliedModifier, changed, 6)
    }
}

/**
 * Same layout as FullHeightImageRowPlaceholder, except that the trailing block has no extra t_2.n
 * modifier. Instead it is built from imageSize 70f through both F0_2.q and F0_2.d rather than
 * F0_2.b. The modifier argument is likewise replaced by p_2.a when the body runs.
 */
fun SquareImageRowPlaceholder(
    modifier: androidx.compose.ui.s_2?,
    composer: androidx.compose.runtime.j_2,
    changed: Int
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-1216934268)
    val appliedModifier: androidx.compose.ui.s_2?
    if (((changed or 6) and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
        appliedModifier = modifier
    } else {
        val baseModifier = androidx.compose.ui.p_2.a
        appliedModifier = baseModifier
        val background = NewsSuiteColors.background(composerImpl)
        val rectangle = v_2.a
        val backgroundModifier = androidx.compose.foundation.i_2.f(baseModifier, background, rectangle)
        val padding = 8f
        val paddedModifier = androidx.compose.foundation.layout.b_2.A(backgroundModifier, padding)
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.j,
            composerImpl,
            0
        )
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, paddedModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, locals, setLocals)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, materialized, setModifier)
        val weight = 1.0
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composerImpl,
            0
        )
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.d(composerImpl, weightElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnModifier, setModifier)
        val lineHeight = 12f
        val firstLine = F0_2.c(F0_2.d(baseModifier, lineHeight), 0.8f)
        val lineColor = NewsSuiteColors.placeholder(composerImpl)
        val cornerRadius = 4f
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(firstLine, lineColor, u.g.a(cornerRadius)),
            composerImpl,
            0
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(
                    F0_2.d(androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, padding, 1), lineHeight),
                    0.7f
                ),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        androidx.compose.foundation.layout.b_2.h(
            composerImpl,
            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(F0_2.d(baseModifier, lineHeight), 0.5f),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        composerImpl.p(true)
        // imageSize feeds both F0_2.q and F0_2.d, so changing one value changes both dimensions
        // passed to the block.
        val imageSize = 70f
        val imageModifier = androidx.compose.foundation.i_2.f(
            F0_2.d(F0_2.q(baseModifier, imageSize), imageSize),
            NewsSuiteColors.placeholder(composerImpl),
            rectangle
        )
        val verticalAlignment = androidx.compose.ui.d_2.k
        androidx.compose.foundation.layout.o_2.a(
            imageModifier.z(VerticalAlignElement(verticalAlignment)),
            composerImpl,
            0
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // Third argument 7 for the ComposeScreenRenderer, again with appliedModifier rather than
        // the raw argument.
        scope.d = ComposeScreenRenderer(appliedModifier, changed, 7)
    }
}

/**
 * Uses the caller's modifier for the outer container, with background and padding 8f. Its children
 * come in reverse order to the trailing variants: first a block built with 136f and F0_2.b, then a
 * weighted column. The column holds lines that are 6f tall, each passed through columnScope.c with
 * d_2.o.
 */
fun LeadingImageRowPlaceholder(modifier: androidx.compose.ui.s_2, composer: androidx.compose.runtime.j_2, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(1749205640)
    // Same dirty scheme as BannerPlaceholder: bits 1-2 come from g(modifier) only when the caller
    // left them at 0.
    val dirty = if ((changed and 6) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changed else changed
    if ((dirty and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val background = NewsSuiteColors.background(composerImpl)
        val rectangle = v_2.a
        val backgroundModifier = androidx.compose.foundation.i_2.f(modifier, background, rectangle)
        val padding = 8f
        val paddedModifier = androidx.compose.foundation.layout.b_2.A(backgroundModifier, padding)
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.j,
            composerImpl,
            0
        )
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, paddedModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, locals, setLocals)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, materialized, setModifier)
        // baseModifier is read only after the outer node is set up. The children's modifiers start
        // from it, not from the caller's modifier.
        val baseModifier = androidx.compose.ui.p_2.a
        val imageModifier = androidx.compose.foundation.i_2.f(
            F0_2.q(baseModifier, 136f).z(F0_2.b),
            NewsSuiteColors.placeholder(composerImpl),
            rectangle
        )
        val verticalAlignment = androidx.compose.ui.d_2.k
        androidx.compose.foundation.layout.o_2.a(
            imageModifier.z(VerticalAlignElement(verticalAlignment)),
            composerImpl,
            0
        )
        if (!(1.0f > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composerImpl,
            0
        )
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.d(composerImpl, weightElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnModifier, setModifier)
        // columnScope (x.b) supplies c, which combines each line's size modifier with endAlignment
        // (d_2.o). All three lines get the same alignment value.
        val columnScope = x.b
        val firstLinePadding = androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, padding, 1)
        val lineHeight = 6f
        val firstLineSize = F0_2.c(F0_2.d(firstLinePadding, lineHeight), 0.8f)
        val endAlignment = androidx.compose.ui.d_2.o
        val firstLine = columnScope.c(firstLineSize, endAlignment)
        val lineColor = NewsSuiteColors.placeholder(composerImpl)
        val cornerRadius = 4f
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(firstLine, lineColor, u.g.a(cornerRadius)),
            composerImpl,
            0
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(
                    columnScope.c(
                        F0_2.d(androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, padding, 1), lineHeight),
                        endAlignment
                    ),
                    0.7f
                ),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        // w.b(baseModifier, 1.0f) is used both as the spacer and as the third line's base. The
        // third line therefore carries that 1.0f element instead of a lineHeight value.
        androidx.compose.foundation.layout.b_2.h(
            composerImpl,
            androidx.compose.foundation.layout.w.b(baseModifier, 1.0f)
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(
                    columnScope.c(androidx.compose.foundation.layout.w.b(baseModifier, 1.0f), endAlignment),
                    0.5f
                ),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        // Two closes in a row: first the column, then the outer container. Both nodes were opened
        // here, unlike the image block, which has no children.
        composerImpl.p(true)
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = ComposeScreenRenderer(modifier, changed, 3)
    }
}

/**
 * Lays out the same container as the two rows above: background and padding 8f, a weighted column
 * of three 12f lines, then a block built with 136f and F0_2.b. Bit 0 of defaults selects p_2.a in
 * place of the modifier argument. AdPlaceholder passes null with defaults 1 in most branches and a
 * built modifier with defaults 0 in one.
 */
fun TrailingImageRowPlaceholder(
    modifier: androidx.compose.ui.s_2?,
    composer: androidx.compose.runtime.j_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-628705026)
    // Bit 0 of defaults set means the caller wants the default modifier. Then the modifier's
    // change bits are forced to 6 and the argument is not compared.
    val useDefaultModifier = defaults and 1
    val dirty: Int
    var appliedModifier: androidx.compose.ui.s_2?
    if (useDefaultModifier != 0) {
        dirty = changed or 6
        appliedModifier = modifier
    } else if ((changed and 6) == 0) {
        appliedModifier = modifier
        dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        appliedModifier = modifier
        dirty = changed
    }
    if ((dirty and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val baseModifier = androidx.compose.ui.p_2.a
        if (useDefaultModifier != 0) {
            appliedModifier = baseModifier
        }
        val background = NewsSuiteColors.background(composerImpl)
        val rectangle = v_2.a
        // With defaults bit 0 clear, appliedModifier is the raw argument, so a null modifier
        // throws NullPointerException at the !!. Callers passing null must also pass defaults with
        // bit 0 set.
        val backgroundModifier = androidx.compose.foundation.i_2.f(appliedModifier!!, background, rectangle)
        val padding = 8f
        val paddedModifier = androidx.compose.foundation.layout.b_2.A(backgroundModifier, padding)
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.j,
            composerImpl,
            0
        )
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, paddedModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, locals, setLocals)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, materialized, setModifier)
        val weight = 1.0
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composerImpl,
            0
        )
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.d(composerImpl, weightElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnModifier, setModifier)
        val lineHeight = 12f
        // The lines start from baseModifier (p_2.a), not from appliedModifier, so the caller's
        // modifier affects only the outer container.
        val firstLine = F0_2.c(F0_2.d(baseModifier, lineHeight), 0.8f)
        val lineColor = NewsSuiteColors.placeholder(composerImpl)
        val cornerRadius = 4f
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(firstLine, lineColor, u.g.a(cornerRadius)),
            composerImpl,
            0
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(
                    F0_2.d(androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, padding, 1), lineHeight),
                    0.7f
                ),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        androidx.compose.foundation.layout.b_2.h(
            composerImpl,
            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(F0_2.d(baseModifier, lineHeight), 0.5f),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        composerImpl.p(true)
        val imageModifier = androidx.compose.foundation.i_2.f(
            F0_2.q(baseModifier, 136f).z(F0_2.b),
            NewsSuiteColors.placeholder(composerImpl),
            rectangle
        )
        val verticalAlignment = androidx.compose.ui.d_2.k
        androidx.compose.foundation.layout.o_2.a(
            imageModifier.z(VerticalAlignElement(verticalAlignment)),
            composerImpl,
            0
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The callable calls this function again with changed or 1. appliedModifier is already
        // p_2.a when the default applied, so that call passes a non-null modifier. Bit 0 makes
        // (dirty and 3) equal 3, for example 1 or 6 gives 7, so the body always runs on that call.
        scope.d = { c: androidx.compose.runtime.j_2, _: Int -> TrailingImageRowPlaceholder(appliedModifier, c, changed or 1, defaults) }
    }
}

/**
 * Chooses one placeholder from format.ordinal and, for two formats, also from placeType. Both
 * names are first logged through AppLogger.debug. Matching by ordinal means that reordering
 * AdFormat or AdPlaceType constants changes which placeholder a format gets, and the compiler
 * gives no warning.
 */
fun AdPlaceholder(
    format: AdFormat,
    placeType: AdPlaceType,
    isCompact: Boolean,
    composer: androidx.compose.runtime.j_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-452306325)
    var compact = isCompact
    // format uses slot mask 6 and placeType uses mask 0x30, each filled by g only when the caller
    // left it at 0. For example, changed 0 with both g calls false gives 2 or 16 = 18.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.g(format)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(placeType)) 32 else 16)
    }
    val useDefaultCompact = defaults and 4
    // Bit 2 of defaults (value 4) means compact should take its default. Its slot is then forced
    // to 0x180 instead of being checked with h.
    if (useDefaultCompact != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(compact)) 256 else 128)
    }
    // 0x93 picks bit 0 plus the low bit of each of the three slots. For example, all unchanged
    // gives 2 + 16 + 128 = 146 and may skip. If placeType changed, 2 + 32 + 128 = 162, and 162 and
    // 0x93 = 130, so the body runs.
    if ((dirty and 0x93) == 146 && composerImpl.x()) {
        composerImpl.P()
    } else {
        if (useDefaultCompact != 0) {
            // With the default bit set, compact is false whatever isCompact was. The callable
            // stored below then passes that false along.
            compact = false
        }
        val placeTypeName = placeType.toString()
        val formatName = format.toString()
        // Logs on every pass through the body, not only the first. The log uses toString of both
        // enums.
        AppLogger.debug(AdPlaceType::class.java, "AdPlaceType $placeTypeName Format $formatName")
        val baseModifier = androidx.compose.ui.p_2.a
        // Ordinals 0, 2, 9 and 11 all give the default TrailingImageRowPlaceholder. Ordinal 1
        // gives a BannerPlaceholder built with 60f, 4 a RectanglePlaceholder and 10 a
        // CardPlaceholder. Ordinals 5, 6 and 7 draw nothing. Ordinals 3 and 8 branch further, and
        // any other ordinal throws NoWhenBranchMatchedException.
        when (format.ordinal) {
            0 -> {
                composerImpl.V(-1354330952)
                // The modifier is null with defaults 1, so TrailingImageRowPlaceholder substitutes
                // p_2.a and never reaches its !! on null.
                TrailingImageRowPlaceholder(null, composerImpl, 0, 1)
                composerImpl.p(false)
            }
            1 -> {
                composerImpl.V(-1354266720)
                // changed 6 marks the banner's modifier slot as already set by the caller, so
                // BannerPlaceholder does not call g on it.
                BannerPlaceholder(F0_2.d(baseModifier, 60f), composerImpl, 6)
                composerImpl.p(false)
            }
            2 -> {
                composerImpl.V(-1354174216)
                TrailingImageRowPlaceholder(null, composerImpl, 0, 1)
                composerImpl.p(false)
            }
            3 -> {
                composerImpl.V(-1354095228)
                // For ordinal 3, SKIM and the two interspace place types on ranking and all tabs
                // get RectanglePlaceholder. The reading and notification-view place types get
                // FixedWidthRectanglePlaceholder. Every other place type falls back to
                // RectanglePlaceholder.
                when (placeType) {
                    AdPlaceType.SKIM,
                    AdPlaceType.RANKING_INTERSPACE,
                    AdPlaceType.ALL_TAB_INTERSPACE -> {
                        composerImpl.V(1341795511)
                        RectanglePlaceholder(composerImpl, 0)
                        composerImpl.p(false)
                    }
                    AdPlaceType.READ_IN_ARTICLE,
                    AdPlaceType.READ_INTERSPACE,
                    AdPlaceType.READ_BELOW_ARTICLE,
                    AdPlaceType.NOTIFICATION_VIEW_LATEST,
                    AdPlaceType.NOTIFICATION_VIEW_INTERSPACE,
                    AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS,
                    AdPlaceType.NOTIFICATION_VIEW_MANY_READ -> {
                        composerImpl.V(1341803421)
                        FixedWidthRectanglePlaceholder(composerImpl, 0)
                        composerImpl.p(false)
                    }
                    else -> {
                        composerImpl.V(1341805175)
                        RectanglePlaceholder(composerImpl, 0)
                        composerImpl.p(false)
                    }
                }
                // Closes the V(-1354095228) group. Each inner branch closes its own V first, so
                // the groups nest one inside the other.
                composerImpl.p(false)
            }
            4 -> {
                composerImpl.V(-1353641357)
                RectanglePlaceholder(composerImpl, 0)
                composerImpl.p(false)
            }
            8 -> {
                composerImpl.V(-1353531059)
                // AdArea always calls with defaults 4, which forces compact to false. This branch
                // is therefore reached only by callers that clear bit 2 of defaults and pass
                // isCompact true.
                if (compact) {
                    composerImpl.V(-1353540235)
                    CompactRowPlaceholder(androidx.compose.foundation.layout.b_2.A(baseModifier, 8f), composerImpl, 6)
                    composerImpl.p(false)
                } else {
                    composerImpl.V(-1353419893)
                    // Matched by ordinal number, not by constant. Place-type ordinals 0, 13, 14
                    // and 15 get a TrailingImageRowPlaceholder with an explicit modifier. 1 gets a
                    // compact row, 6 a leading-image row, 4 a square-image row, 12 and 18 a
                    // banner, and 10 and 11 a full-height row. Any other ordinal gets the default
                    // trailing row.
                    when (placeType.ordinal) {
                        0, 15, 13, 14 -> {
                            composerImpl.V(-1353300295)
                            // Passes a built modifier with defaults 0 and changed 6, so
                            // TrailingImageRowPlaceholder uses this modifier and skips comparing
                            // it.
                            TrailingImageRowPlaceholder(
                                F0_2.d(androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, 4f, 1), 95f),
                                composerImpl,
                                6,
                                0
                            )
                            composerImpl.p(false)
                        }
                        1 -> {
                            composerImpl.V(1341827029)
                            val padding = 8f
                            // b_2.D receives 28f first and padding 8f for its three remaining
                            // arguments, and changed 0 leaves the compact row to compare its
                            // modifier with g.
                            CompactRowPlaceholder(
                                androidx.compose.foundation.layout.b_2.D(baseModifier, 28f, padding, padding, padding),
                                composerImpl,
                                0
                            )
                            composerImpl.p(false)
                        }
                        6 -> {
                            composerImpl.V(1341836764)
                            LeadingImageRowPlaceholder(F0_2.d(baseModifier, 60f), composerImpl, 6)
                            composerImpl.p(false)
                        }
                        4 -> {
                            composerImpl.V(1341839933)
                            SquareImageRowPlaceholder(null, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        12, 18 -> {
                            composerImpl.V(1341843509)
                            BannerPlaceholder(F0_2.d(baseModifier, 60f), composerImpl, 6)
                            composerImpl.p(false)
                        }
                        // Ordinals 10 and 11 make the same call but under different V keys.
                        // Merging them into one branch would change the group keys used for them.
                        10 -> {
                            composerImpl.V(1341847169)
                            FullHeightImageRowPlaceholder(null, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        11 -> {
                            composerImpl.V(1341850401)
                            FullHeightImageRowPlaceholder(null, composerImpl, 0)
                            composerImpl.p(false)
                        }
                        else -> {
                            composerImpl.V(1341852402)
                            TrailingImageRowPlaceholder(null, composerImpl, 0, 1)
                            composerImpl.p(false)
                        }
                    }
                    // Closes the V(-1353419893) group of the non-compact path. The p(false) after
                    // it closes the V(-1353531059) group of ordinal 8 itself.
                    composerImpl.p(false)
                }
                composerImpl.p(false)
            }
            11 -> {
                composerImpl.V(-1352167400)
                TrailingImageRowPlaceholder(null, composerImpl, 0, 1)
                composerImpl.p(false)
            }
            10 -> {
                composerImpl.V(-1352104873)
                CardPlaceholder(composerImpl, 0)
                composerImpl.p(false)
            }
            9 -> {
                composerImpl.V(-1352036456)
                TrailingImageRowPlaceholder(null, composerImpl, 0, 1)
                composerImpl.p(false)
            }
            // Formats with ordinals 5, 7 and 6 open and close a group with nothing inside, so the
            // slot is empty for them.
            5 -> {
                composerImpl.V(-1351967419)
                composerImpl.p(false)
            }
            7 -> {
                composerImpl.V(-1351904923)
                composerImpl.p(false)
            }
            6 -> {
                composerImpl.V(-1351852347)
                composerImpl.p(false)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // Calls AdPlaceholder again with compact as resolved above, changed or 1 and the same
        // defaults. Because of bit 0, the skip test cannot pass on that call.
        scope.d = { c: androidx.compose.runtime.j_2, _: Int -> AdPlaceholder(format, placeType, compact, c, changed or 1, defaults) }
    }
}

/**
 * Emits a container built with 240f and 1.0f, using box policy o_2.d(d_2.a, false). It holds one
 * placeholder piece built from F0_2.b with fraction 0.8f, positioned with r_2.a.a and d_2.e.
 */
fun RectanglePlaceholder(composer: androidx.compose.runtime.j_2, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-1022671898)
    // No parameters, so only changed == 0 allows skipping; a nonzero changed forces the body.
    if (changed == 0 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val boxModifier = F0_2.c(F0_2.d(androidx.compose.ui.p_2.a, 240f), 1.0f)
        val boxPolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.a, false)
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, boxModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, boxPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        androidx.compose.foundation.layout.o_2.a(
            r_2.a.a(
                androidx.compose.foundation.i_2.f(
                    F0_2.c(F0_2.b, 0.8f),
                    NewsSuiteColors.placeholder(composerImpl),
                    v_2.a
                ),
                androidx.compose.ui.d_2.e
            ),
            composerImpl,
            0
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = PreviewDispatcher(changed, 8)
    }
}

/**
 * Differs from RectanglePlaceholder only in its inner piece, which is built from F0_2.b through
 * F0_2.q with the same size (240f) as the container, instead of the 0.8f fraction.
 */
fun FixedWidthRectanglePlaceholder(composer: androidx.compose.runtime.j_2, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-1485576503)
    if (changed == 0 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val baseModifier = androidx.compose.ui.p_2.a
        val size = 240f
        val boxModifier = F0_2.c(F0_2.d(baseModifier, size), 1.0f)
        val boxPolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.a, false)
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, boxModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, boxPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        androidx.compose.foundation.layout.o_2.a(
            r_2.a.a(
                androidx.compose.foundation.i_2.f(
                    F0_2.q(F0_2.b, size),
                    NewsSuiteColors.placeholder(composerImpl),
                    v_2.a
                ),
                androidx.compose.ui.d_2.e
            ),
            composerImpl,
            0
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = PreviewDispatcher(changed, 9)
    }
}

/**
 * Paints the caller's modifier with the background color but adds no padding. Inside are a
 * weighted column of three 8f lines, then a block built from imageSize 70f in both dimensions plus
 * F0_2.b, aligned with VerticalAlignElement(d_2.k).
 */
fun CompactRowPlaceholder(modifier: androidx.compose.ui.s_2, composer: androidx.compose.runtime.j_2, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-1116350919)
    // Same dirty scheme as the other placeholders that take a modifier. AdPlaceholder passes 6 in
    // one call, so g is skipped there, and 0 in the other, so g decides.
    val dirty = if ((changed and 6) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changed else changed
    if ((dirty and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val background = NewsSuiteColors.background(composerImpl)
        val rectangle = v_2.a
        val backgroundModifier = androidx.compose.foundation.i_2.f(modifier, background, rectangle)
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.j,
            composerImpl,
            0
        )
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, backgroundModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, locals, setLocals)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, materialized, setModifier)
        val baseModifier = androidx.compose.ui.p_2.a
        val weight = 1.0
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composerImpl,
            0
        )
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.d(composerImpl, weightElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnModifier, setModifier)
        val lineHeight = 8f
        val firstLine = F0_2.c(F0_2.d(baseModifier, lineHeight), 0.8f)
        val lineColor = NewsSuiteColors.placeholder(composerImpl)
        val cornerRadius = 4f
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(firstLine, lineColor, u.g.a(cornerRadius)),
            composerImpl,
            0
        )
        // The second line's b_2.C spacing reuses lineHeight (8f) rather than a separate padding
        // value, so changing lineHeight also moves this line.
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(
                    F0_2.d(androidx.compose.foundation.layout.b_2.C(baseModifier, 0.0f, lineHeight, 1), lineHeight),
                    0.7f
                ),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        if (!(weight > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        androidx.compose.foundation.layout.b_2.h(
            composerImpl,
            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        )
        androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.i_2.f(
                F0_2.c(F0_2.d(baseModifier, lineHeight), 0.5f),
                NewsSuiteColors.placeholder(composerImpl),
                u.g.a(cornerRadius)
            ),
            composerImpl,
            0
        )
        composerImpl.p(true)
        val imageSize = 70f
        val imageModifier = androidx.compose.foundation.i_2.f(
            F0_2.d(F0_2.q(baseModifier, imageSize), imageSize).z(F0_2.b),
            NewsSuiteColors.placeholder(composerImpl),
            rectangle
        )
        val verticalAlignment = androidx.compose.ui.d_2.k
        androidx.compose.foundation.layout.o_2.a(
            imageModifier.z(VerticalAlignElement(verticalAlignment)),
            composerImpl,
            0
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = ComposeScreenRenderer(modifier, changed, 4)
    }
}

/**
 * Shows an ad whose view is already loaded. It registers a SkimAdEffect for the item and picks a
 * background color by format. When item.adView and its adView are both non-null, it hosts that
 * Android View through AppBarComposables.showAndroidView. With either one null, only the effect is
 * registered.
 */
fun LoadedAdView(item: SkimAd, composer: androidx.compose.runtime.j_2, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-2033825676)
    // The item's slot is compared with i rather than g. AdArea passes its own item flag, shifted
    // into bits 1-3.
    val dirty = if ((changed and 6) == 0) (if (composerImpl.i(item)) 4 else 2) or changed else changed
    if ((dirty and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
    } else {
        composerImpl.V(911871917)
        // SkimAdEffect(item, 1) is rebuilt whenever i(item) reports a change or J() returns the
        // i_2.a marker. Otherwise the value J() returns is reused. AdArea builds its own effect
        // with argument 0, so a loaded item gets both.
        val itemChanged = composerImpl.i(item)
        var rememberedEffect = composerImpl.J()
        val empty = androidx.compose.runtime.i_2.a
        if (itemChanged || rememberedEffect === empty) {
            rememberedEffect = SkimAdEffect(item, 1)
            composerImpl.g0(rememberedEffect)
        }
        @Suppress("UNCHECKED_CAST")
        val effect = rememberedEffect as Function0<Unit>
        composerImpl.p(false)
        // b_2.h receives the effect lambda after the V/p(false) group around its lookup has been
        // closed.
        androidx.compose.runtime.b_2.h(effect, composerImpl)
        val backgroundColor: Long
        // B_RECTANGLE ads get NewsSuiteColors.rectangleBackground and every other format gets
        // NewsSuiteColors.background. AdArea applies the same rule to its outer box.
        if (item.adRequest.format == AdFormat.B_RECTANGLE) {
            composerImpl.V(-1796432511)
            backgroundColor = NewsSuiteColors.rectangleBackground(composerImpl)
            composerImpl.p(false)
        } else {
            composerImpl.V(-1796398690)
            backgroundColor = NewsSuiteColors.background(composerImpl)
            composerImpl.p(false)
        }
        val loadedAd = item.adView
        var view: View? = null
        // When the ad response or its view is null, only the effect above is registered and
        // nothing is drawn.
        if (loadedAd?.adView != null) {
            // This V group covers only the modifier choice and is closed before the view lookup.
            // The view part opens its own V(911899463) group below.
            composerImpl.V(911886218)
            val adSpec = item.adRequest
            val widthDp = adSpec.frameWidthPx
            val rectangle = v_2.a
            val baseModifier = androidx.compose.ui.p_2.a
            // A positive frameWidthPx is converted with b0 on the value read through k(e0_2.h) and
            // applied with F0_2.q. Zero or a negative value, for example 0, falls back to
            // F0_2.c(base, 1.0f).
            val adModifier = if (widthDp > 0) {
                androidx.compose.foundation.i_2.f(
                    F0_2.q(baseModifier, (composerImpl.k(e0_2.h) as U.c_2).b0(adSpec.frameWidthPx)),
                    backgroundColor,
                    rectangle
                )
            } else {
                androidx.compose.foundation.i_2.f(F0_2.c(baseModifier, 1.0f), backgroundColor, rectangle)
            }
            composerImpl.p(false)
            // item.adView is read a second time here, and view is taken from that second read, not
            // from loadedAd.
            val currentAd = item.adView
            if (currentAd != null) {
                view = currentAd.adView
            }
            composerImpl.V(911899463)
            if (view != null) {
                composerImpl.V(-1888730355)
                // The factory lambda captures adView and is rebuilt only when i(view) reports a
                // change or J() returns the marker. A new ad view on the item therefore produces a
                // new factory.
                val viewChanged = composerImpl.i(view)
                var rememberedFactory = composerImpl.J()
                if (viewChanged || rememberedFactory === empty) {
                    val adView: View = view
                    rememberedFactory = { adView }
                    composerImpl.g0(rememberedFactory)
                }
                @Suppress("UNCHECKED_CAST")
                val viewFactory = rememberedFactory as Function0<View>
                composerImpl.p(false)
                // The null third argument and the trailing 0 and 4 are passed unchanged to
                // showAndroidView along with the chosen modifier and factory.
                AppBarComposables.showAndroidView(adModifier, viewFactory, null, composerImpl, 0, 4)
            }
            composerImpl.p(false)
        }
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // ScreenLambda receives the item, the original changed value and 4.
        scope.d = ScreenLambda(item, changed, 4)
    }
}

/**
 * Shows a themed dialog with up to three buttons and a footer. It reads the text-size preference
 * through the current entry point, logs the dialog id, and hands all texts and callbacks to a
 * ContentLambda inside NewsSuiteMaterialTheme.ThemedContainer(false). The changed mask covers
 * dialogId through onNeutral. changed1 covers onDismissRequest, onShown and properties.
 */
fun NewsSuiteDialog(
    dialogId: DialogID,
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    neutralText: String?,
    footerText: String?,
    onPositive: Function0<Unit>?,
    onNegative: Function0<Unit>?,
    onNeutral: Function0<Unit>?,
    onDismissRequest: Function0<Unit>?,
    onShown: Function0<Unit>?,
    properties: androidx.compose.ui.window.k_2?,
    composer: androidx.compose.runtime.j_2,
    changed: Int,
    changed1: Int
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-1947907931)
    // changed has ten 3-bit slots, one for each parameter from dialogId to onNeutral, with masks
    // 6, 0x30, and so on up to 0x30000000. The id and the strings are compared with g and the
    // callbacks with i.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.g(dialogId)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(message)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(positiveText)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.g(negativeText)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.g(neutralText)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.g(footerText)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.i(onPositive)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.i(onNegative)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.i(onNeutral)) 536870912 else 268435456)
    }
    // changed1 slot 0 (mask 6) is onDismissRequest and slot 2 (mask 0x180) is properties. Slot 1
    // (mask 0x30), onShown's position, is never read or filled.
    var dirty1 = if ((changed1 and 6) == 0) (if (composerImpl.i(onDismissRequest)) 4 else 2) or changed1 else changed1
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composerImpl.g(properties)) 256 else 128)
    }
    val appliedOnShown: Function0<Unit>?
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x83) == 130 && composerImpl.x()) {
        composerImpl.P()
        appliedOnShown = onShown
    } else {
        val empty = androidx.compose.runtime.i_2.a
        composerImpl.V(2033494196)
        // In this branch the onShown argument is not used. appliedOnShown is a no-op lambda,
        // created when J() returns the marker and stored with g0, and this value is what the
        // DialogLambda below receives.
        var remembered = composerImpl.J()
        if (remembered === empty) {
            remembered = {}
            composerImpl.g0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        appliedOnShown = remembered as Function0<Unit>
        composerImpl.p(false)
        val entryPoint = ComposeLocalUtils.currentEntryPoint(composerImpl)
        // Both preferences and logManager come from ComposeLocalUtils.currentEntryPoint, which is
        // looked up twice. A null entry point skips the text-size read and the logging
        // independently.
        val preferences = entryPoint?.preferences()
        // Without an entry point, both preferences and textSize are null, and
        // FontSize.fromValue receives null.
        val textSize: Int? = if (preferences != null) {
            preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
        } else {
            null
        }
        val fontSize: FontSize = FontSize.fromValue(textSize)
        val logManager = ComposeLocalUtils.currentEntryPoint(composerImpl)?.logManager()
        if (logManager != null) {
            // Runs on every pass through this branch, not only when the dialog first appears.
            logManager.logShowDialog(dialogId)
        }
        // ContentLambda takes its arguments by position, and six of them are String?. Swapping two
        // texts, such as message and footerText, still compiles but shows them in the wrong
        // places.
        val content = androidx.compose.runtime.internal.b_2.e(
            1747259924,
            ContentLambda(
                onDismissRequest, properties, title, fontSize, positiveText, message, footerText,
                onNeutral, neutralText, onNegative, onPositive, negativeText
            ),
            composerImpl
        )
        // content is invoked with the outer composerImpl and 0 from inside the themed container's
        // lambda.
        NewsSuiteMaterialTheme.ThemedContainer(false) { content.invoke(composerImpl, 0) }
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The callable gets appliedOnShown rather than the raw onShown. On the skip path the two
        // are the same object.
        scope.d = DialogLambda(
            dialogId, title, message, positiveText, negativeText, neutralText, footerText,
            onPositive, onNegative, onNeutral, onDismissRequest, appliedOnShown, properties, changed, changed1
        )
    }
}

/**
 * Shows one ad slot for a SkimAd according to its state. INITIAL, LOADABLE and LOADING show an
 * AdPlaceholder. LOADABLE also moves item.state to LOADING and notifies the listener with
 * onAdAttached. BOUND and STABLE show LoadedAdView, with BOUND also calling onAdDetached, and
 * ERROR shows nothing. The first time the slot is seen as LOADABLE, it logs an ad request and sets
 * item.requestLogged.
 */
fun AdArea(
    modifier: androidx.compose.ui.s_2?,
    item: SkimAd,
    state: AdAreaState?,
    listener: SkimAdCallback?,
    composer: androidx.compose.runtime.j_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(1681970253)
    // The modifier's slot is always forced to 6, so the modifier is never compared. item uses mask
    // 0x30 and is compared with i.
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.i(item)) 32 else 16)
    }
    val useDefaultState = defaults and 4
    var areaState = state
    // Bit 2 of defaults (value 4) means state takes its default. Its slot is then forced to 0x180,
    // and areaState is nulled in the body.
    if (useDefaultState != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(state)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // Bit 0x1000 of changed selects i over g for comparing the listener. Either result then
        // sets 2048 or 1024 in the listener's slot.
        val listenerChanged = if ((changed and 0x1000) == 0) composerImpl.g(listener) else composerImpl.i(listener)
        dirty = dirty or (if (listenerChanged) 2048 else 1024)
    }
    val appliedModifier: androidx.compose.ui.s_2?
    if ((dirty and 0x493) == 1170 && composerImpl.x()) {
        composerImpl.P()
        appliedModifier = modifier
    } else {
        val baseModifier = androidx.compose.ui.p_2.a
        if (useDefaultState != 0) {
            areaState = null
        }
        composerImpl.V(1940982275)
        // SkimAdEffect(item, 0) is rebuilt when i(item) reports a change or J() returns the
        // marker, and is then passed to b_2.h.
        val itemChanged = composerImpl.i(item)
        var rememberedEffect = composerImpl.J()
        if (itemChanged || rememberedEffect === androidx.compose.runtime.i_2.a) {
            rememberedEffect = SkimAdEffect(item, 0)
            composerImpl.g0(rememberedEffect)
        }
        @Suppress("UNCHECKED_CAST")
        val effect = rememberedEffect as Function0<Unit>
        composerImpl.p(false)
        androidx.compose.runtime.b_2.h(effect, composerImpl)
        // A non-null state argument takes precedence over item.state. The state written to
        // item.state below affects later passes only when state is null or defaulted.
        val currentState = areaState ?: item.state
        val requestLogged = item.requestLogged
        val adSpec = item.adRequest
        // Log the ad request once, when the area first becomes loadable
        if (!requestLogged && currentState == AdAreaState.LOADABLE) {
            // NewsSuiteApplication.instance!! throws NullPointerException if no instance is set.
            // The log manager comes from Hilt's EntryPoints for AppEntryPoint.
            val application = NewsSuiteApplication.instance!!
            val logManager = EntryPoints.get(application, AppEntryPoint::class.java).logManager()
            val placeType = adSpec.placeType
            logManager.logAdRequest(adSpec.toKey(), placeType, adSpec.service, adSpec.firstWindowId())
            // Setting requestLogged during this pass makes the check above false from then on, so
            // each item logs at most one request here.
            item.requestLogged = true
        }
        val backgroundColor: Long
        if (adSpec.format == AdFormat.B_RECTANGLE) {
            composerImpl.V(41532413)
            backgroundColor = NewsSuiteColors.rectangleBackground(composerImpl)
            composerImpl.p(false)
        } else {
            composerImpl.V(41566234)
            backgroundColor = NewsSuiteColors.background(composerImpl)
            composerImpl.p(false)
        }
        // The modifier is built from p_2.a. b_2.C adds 4f in its first argument only when
        // item.layoutParams.needHorizontalMargin is true. The background follows the same
        // B_RECTANGLE rule, then F0_2.c(…, 1.0f), and b_2.t receives IntrinsicSize.Max.
        val boxModifier = androidx.compose.foundation.layout.b_2.t(
            F0_2.c(
                androidx.compose.foundation.i_2.f(
                    androidx.compose.foundation.layout.b_2.C(
                        baseModifier,
                        if (item.layoutParams.needHorizontalMargin) 4f else 0f,
                        0.0f,
                        2
                    ),
                    backgroundColor,
                    v_2.a
                ),
                1.0f
            ),
            IntrinsicSize.Max
        )
        // A single box node with policy o_2.d(d_2.e, false) holds whatever the state branch below
        // emits. It is closed by the p(true) after the when.
        val boxPolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.e, false)
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, boxModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, boxPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        when (currentState) {
            AdAreaState.INITIAL -> {
                composerImpl.V(2070651934)
                // The compact flag is left to AdPlaceholder's default.
                AdPlaceholder(adSpec.format, adSpec.placeType, false, composerImpl, 0, 4)
                composerImpl.p(false)
            }
            AdAreaState.LOADABLE -> {
                composerImpl.V(2070836353)
                // The compact flag is left to AdPlaceholder's default.
                AdPlaceholder(adSpec.format, adSpec.placeType, false, composerImpl, 0, 4)
                // The placeholder is emitted before the state is written and before onAdAttached
                // is called. A listener that reads item.state inside onAdAttached therefore
                // already sees LOADING.
                item.state = AdAreaState.LOADING
                if (listener != null) {
                    // onAdAttached runs on every pass that resolves to LOADABLE. When state is
                    // passed explicitly as LOADABLE, item.state changing to LOADING does not stop
                    // later passes from reaching this branch again.
                    listener.onAdAttached(item)
                }
                composerImpl.p(false)
            }
            AdAreaState.LOADING -> {
                composerImpl.V(2071166007)
                // The compact flag is left to AdPlaceholder's default.
                AdPlaceholder(adSpec.format, adSpec.placeType, false, composerImpl, 0, 4)
                composerImpl.p(false)
            }
            AdAreaState.BOUND -> {
                composerImpl.V(2071351108)
                // Shifting dirty right by 3 and masking with 0xe moves the item's slot (bits 4-6)
                // into LoadedAdView's slot 0 (bits 1-3). For example, 32 becomes 4.
                LoadedAdView(item, composerImpl, (dirty shr 3) and 0xe)
                if (listener != null) {
                    // onAdDetached is called right after LoadedAdView on every pass in BOUND; the
                    // STABLE branch shows the same view without calling the listener.
                    listener.onAdDetached(item)
                }
                composerImpl.p(false)
            }
            AdAreaState.STABLE -> {
                composerImpl.V(2071583050)
                LoadedAdView(item, composerImpl, (dirty shr 3) and 0xe)
                composerImpl.p(false)
            }
            // ERROR opens and closes an empty group, leaving the box with no child. Any state
            // value not listed here throws NoWhenBranchMatchedException.
            AdAreaState.ERROR -> {
                composerImpl.V(2071714614)
                composerImpl.p(false)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        composerImpl.p(true)
        // After the body runs, the callable receives p_2.a as the modifier rather than the
        // argument. On the skip path it receives the argument itself.
        appliedModifier = baseModifier
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // Calls AdArea again with areaState as resolved above, so a defaulted state arrives there
        // as null. changed or 1 ensures that call runs its body.
        scope.d = { c: androidx.compose.runtime.j_2, _: Int ->
            AdArea(appliedModifier, item, areaState, listener, c, changed or 1, defaults)
        }
    }
}

/**
 * Shows the dialog by calling NewsSuiteDialog with the id fixed to DialogID.SMART_POPUP, onShown
 * set to null and properties replaced by k_2(7). Its own change bits are shifted so that each
 * parameter's flags land in the matching slot of NewsSuiteDialog.
 */
fun ElnoLiaDialog(
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    neutralText: String?,
    footerText: String?,
    onPositive: Function0<Unit>?,
    onNegative: Function0<Unit>?,
    onNeutral: Function0<Unit>?,
    onDismissRequest: Function0<Unit>?,
    properties: androidx.compose.ui.window.k_2?,
    composer: androidx.compose.runtime.j_2,
    changed: Int,
    changed1: Int
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-117032647)
    // Same slot scheme as NewsSuiteDialog but starting at title. onDismissRequest takes slot 9
    // (mask 0x30000000), where NewsSuiteDialog keeps onNeutral.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.g(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(message)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(positiveText)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(negativeText)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.g(neutralText)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.g(footerText)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.i(onPositive)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.i(onNegative)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.i(onNeutral)) 67108864 else 33554432)
    }
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.i(onDismissRequest)) 536870912 else 268435456)
    }
    // OR-ing in 6 forces the properties slot. The later (dirty1 and 3) == 2 test then depends only
    // on bit 0 of changed1.
    val dirty1 = changed1 or 6
    val appliedProperties: androidx.compose.ui.window.k_2?
    if ((0x12492493 and dirty) == 306783378 && (dirty1 and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
        appliedProperties = properties
    } else {
        // When the body runs, the properties argument is replaced by k_2(7), and that replacement
        // is what the callable below passes on.
        appliedProperties = androidx.compose.ui.window.k_2(7)
        val dialogId = DialogID.SMART_POPUP
        // Shift this function's change flags into the slots of NewsSuiteDialog's parameters
        val shifted = dirty shl 3
        // Shifting by 3 moves slots 0-8 up one place to sit behind dialogId, which is given the
        // fixed flag 6. For example, title's flag 4 becomes 32 in NewsSuiteDialog's title slot.
        // onDismissRequest's slot (bits 28-30) is moved by shr 27 into changed1 slot 0. properties
        // moves into slot 2 (mask 0x380).
        NewsSuiteDialog(
            dialogId, title, message, positiveText, negativeText, neutralText, footerText,
            onPositive, onNegative, onNeutral, onDismissRequest, null, appliedProperties, composerImpl,
            (shifted and 0x70) or 6 or (shifted and 0x380) or (shifted and 0x1c00) or (0xe000 and shifted) or
                (0x70000 and shifted) or (0x380000 and shifted) or (0x1c00000 and shifted) or
                (0xe000000 and shifted) or (shifted and 0x70000000),
            ((dirty shr 27) and 0xe) or ((dirty1 shl 6) and 0x380)
        )
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // Calls ElnoLiaDialog again with appliedProperties and changed or 1. Bit 0 makes the skip
        // test fail, so that call runs the body.
        scope.d = { c: androidx.compose.runtime.j_2, _: Int ->
            ElnoLiaDialog(
                title, message, positiveText, negativeText, neutralText, footerText,
                onPositive, onNegative, onNeutral, onDismissRequest, appliedProperties, c, changed or 1, changed1
            )
        }
    }
}

/**
 * Returns false at once when length differs from other's size. Otherwise it compares array[offset
 * + i] with other[i] using equals. Example: [a, b, c, d] with offset 1, length 2 and list [b, c]
 * gives true. Length 0 with an empty list gives true, and an offset or length running past the
 * array throws.
 */
fun subarrayContentEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
    val size = other.size
    if (length == size) {
        for (i in 0 until length) {
            if (array[offset + i] != other[i]) {
                return false
            }
        }
        return true
    }
    return false
}

// Moves a text range so that it stays attached to the same text after [start, end) is replaced
// by replacementLength characters.
fun adjustTextRange(start: Int, end: Int, replacementLength: Int, range: Long): Long {
    // M_2.f and M_2.e give the two ends of the packed range, held here as rangeStart and rangeEnd.
    // The replaced span is [start, end), and the change in length is replacementLength - (end -
    // start).
    var rangeStart = M_2.f(range)
    val rangeEnd = M_2.e(range)
    // A range ending before the edit is unaffected. Example: range 2..4 with an edit at 5..7 is
    // returned as is.
    if (rangeEnd < start) {
        return range
    }
    var newEnd = start
    // The range covers the whole edit, so only its end moves by the change in length. Example:
    // range 2..10, edit 4..6 replaced by 5 characters, gives diff 3 and 2..13.
    if (rangeStart <= start && end <= rangeEnd) {
        val diff = replacementLength - (end - start)
        // An empty range covering the edit can only sit at start == end, so it moves as a whole.
        // An insert of 3 at an empty range at 5 gives 8..8.
        if (rangeStart == rangeEnd) {
            rangeStart += diff
        }
        newEnd = rangeEnd + diff
    } else if (rangeStart > start && rangeEnd < end) {
        newEnd = start + replacementLength
        rangeStart = newEnd
    } else if (rangeStart < end) {
        if (start < rangeStart) {
            rangeStart = start + replacementLength
            newEnd = replacementLength - (end - start) + rangeEnd
        }
    } else {
        // The range lies entirely after the edit, so both ends shift by the change in length.
        // Example: range 10..12, edit 4..6 replaced by 5, gives 13..15.
        val diff = replacementLength - (end - start)
        rangeStart += diff
        newEnd = rangeEnd + diff
    }
    // q_2.b packs the adjusted ends back into the same Long form the range arrived in.
    return q_2.b(rangeStart, newEnd)
}

fun isSameValue(value: Int, other: Int): Boolean {
    return value == other
}

fun isAllNews(news: News): Boolean {
    return news.serviceType == ServiceType.ALL_NEWS
}

fun isFeedGroup(news: News): Boolean {
    return news.serviceType == ServiceType.FEED_GROUP
}

fun isLatestNews(news: News): Boolean {
    val type = ServiceType.LATEST_NEWS
    return news.serviceType == type
}
