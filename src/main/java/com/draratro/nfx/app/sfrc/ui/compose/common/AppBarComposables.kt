@file:Suppress("UNCHECKED_CAST")

package com.draratro.nfx.app.sfrc.ui.compose.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.compose.foundation.X_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.S2_2
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.d1_2
import androidx.compose.material3.q3_2
import androidx.compose.material3.x
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.v_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.s_2
import androidx.compose.ui.text.N_2
import app.ui.theme.NewsSuiteColors as AppColors
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoString
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import com.draratro.nfx.app.sfrc.ui.read.AppBarElement
import com.draratro.nfx.app.sfrc.util.LogUtil
import crypto.UrlUtil
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.compose.FontSizeLabelContent
import coil.request.ImageRequest
import coil.transform.Transformation

/**
 * Title bar with a caret button and a single-line title.
 */
fun showTitleBar(
    modifier: s_2,
    title: String,
    onCaretClick: Function0<Unit>,
    backgroundColor: Long,
    textStyle: N_2?,
    composer: j_2,
    changed: Int,
    changed1: Int
) {
    // backgroundColor and textStyle are copied into vars because the defaults branch below can
    // replace them, and the replaced values, not the arguments, are what the restart lambda at the
    // end captures.
    var backgroundColor = backgroundColor
    var textStyle = textStyle
    val composerImpl = composer as n_2
    composerImpl.X(-197337484)
    // Each parameter owns a field of changed: modifier mask 6, title 0x30, onCaretClick 0x180,
    // backgroundColor 0xc00, textStyle 0x6000. A zero field is filled from the composer: for
    // example, with changed 0 the modifier field becomes 4 when g(modifier) returns true and 2
    // when it returns false. A nonzero field is kept as the caller passed it.
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onCaretClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // A parameter flagged in changed1 (8 for backgroundColor, 0x10 for textStyle) is never
        // compared and always contributes the lower value, 1024 or 8192, because its real value is
        // only chosen further down.
        defaultsChanged = defaultsChanged or
            (if ((changed1 and 8) == 0 && composerImpl.f(backgroundColor)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        defaultsChanged = defaultsChanged or
            (if ((changed1 and 0x10) == 0 && composerImpl.g(textStyle)) 16384 else 8192)
    }
    // The mask 0x2493 keeps bit 0 and the low bit of each of the five fields. It equals 9362 only
    // when bit 0 is clear and every field holds its lower value: 2 + 16 + 128 + 1024 + 8192 =
    // 9362. A single changed parameter, such as title giving 32, breaks the match and the bar is
    // built.
    if ((defaultsChanged and 0x2493) == 9362 && composerImpl.x()) {
        composerImpl.P()
    } else {
        composerImpl.R()
        // With bit 0 of changed set and w() false, the values that were passed in stay as they
        // are, and only the fields of the defaulted parameters are zeroed. Otherwise, in the else
        // branch, the defaulted parameters get their theme values.
        if ((changed and 1) != 0 && !composerImpl.w()) {
            composerImpl.P()
            if ((changed1 and 8) != 0) {
                // Zeroing the whole three-bit field, 0x1c00 here or 0xe000 for textStyle, keeps
                // the later shifts of defaultsChanged from carrying a field for a value that was
                // never compared.
                defaultsChanged = defaultsChanged and 0x1c00.inv()
            }
            if ((changed1 and 0x10) != 0) {
                defaultsChanged = defaultsChanged and 0xe000.inv()
            }
        } else {
            if ((changed1 and 8) != 0) {
                // The default background comes from AppColors.backgroundColor and the default text
                // style from N4.a_2.g. Both are read only on this path, so callers that pass
                // explicit values never touch the theme.
                backgroundColor = AppColors.backgroundColor(composerImpl)
                defaultsChanged = defaultsChanged and 0x1c00.inv()
            }
            if ((changed1 and 0x10) != 0) {
                textStyle = N4.a_2.g(composerImpl)
                defaultsChanged = defaultsChanged and 0xe000.inv()
            }
        }
        composerImpl.q()
        // The caller's modifier is combined with backgroundColor and v_2.a through i_2.f, and then
        // with 1f through F0_2.c. b_2.B then adds 16f and the 8f spacing, and the same 8f value is
        // used again for the gap after the caret.
        val filledModifier = F0_2.c(androidx.compose.foundation.i_2.f(modifier, backgroundColor, v_2.a), 1f)
        val spacing = 8f
        val rowModifier = androidx.compose.foundation.layout.b_2.B(filledModifier, 16f, spacing)
        // rowPolicy comes from z0_2.a with k_2.a, d_2.k and 48. The same four-argument call with
        // 48 opens the row in showAppBar, showCaptionBar and showDeleteBar.
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.k,
            composerImpl,
            48
        )
        // Each layout node here follows one order. P, m() and the materialized modifier are read
        // before Z(). Then l(nodeFactory) runs when O is true, or j0() otherwise. Then the policy,
        // local map, key hash and modifier are set through g.f, g.e, g.g and g.d, and a later
        // p(true) closes the node. Reordering these steps breaks that pairing.
        val keyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, rowModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, localMap, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        // The key hash is written only when O is true or J() returns something other than keyHash,
        // so an unchanged hash costs no write.
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        val companion = androidx.compose.ui.p_2.a
        val caretSize = F0_2.m(companion, 32f)
        composerImpl.V(-118910594)
        // caretInvalid holds only when the onCaretClick field is exactly 256, meaning
        // i(onCaretClick) returned true or the caller passed 256. Then a new wrapper is stored
        // with g0. Otherwise the J() result is reused, so the same wrapper object survives passes
        // in which the callback did not change.
        val caretInvalid = (defaultsChanged and 0x380) == 256
        var caretClick = composerImpl.J()
        if (caretInvalid || caretClick === androidx.compose.runtime.i_2.a) {
            caretClick = { onCaretClick.invoke() }
            composerImpl.g0(caretClick)
        }
        composerImpl.p(false)
        // The stored caretClick, not onCaretClick itself, is handed to i_2.k together with
        // caretSize, 7, null and false. d1_2.c then receives the caret drawable, its description
        // string, this modifier and AppColors.iconTint.
        val caretModifier = androidx.compose.foundation.i_2.k(7, caretSize, null, caretClick as Function0<Unit>, false)
        d1_2.c(
            Q4.d_2.H(composerImpl, R.drawable.ic_app_bar_caret),
            N4.a_2.X(composerImpl, R.string.app_bar_caret_description),
            caretModifier,
            AppColors.iconTint(composerImpl),
            composerImpl,
            0,
            0
        )
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(companion, spacing))
        // Flags for the title call. (defaultsChanged shr 3) and 0xe moves title's field into the
        // first slot, so 32 becomes 4. (defaultsChanged shl 6) masked by 0x380000 moves
        // textStyle's field there, so 16384 becomes 1048576. 0xc00 is added as a constant.
        q3_2.b(
            title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, textStyle,
            composerImpl,
            (defaultsChanged shr 3) and 0xe,
            (0x380000 and (defaultsChanged shl 6)) or 0xc00,
            57342
        )
        // p(true) closes the row opened by Z(), after its last child.
        composerImpl.p(true)
    }
    // The lambda captures the original changed and changed1 rather than defaultsChanged, so the
    // next call starts again from the caller's flags.
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = TextContentLambda(
            modifier, title, onCaretClick, backgroundColor, textStyle, changed, changed1
        )
    }
}

/**
 * App bar with a caret button and the media logo, which is chosen by the current theme.
 */
fun showAppBar(
    appBarElement: AppBarElement,
    onCaretClick: Function0<Unit>,
    onMediaLogoClick: Function0<Unit>,
    onLoadingError: Function0<Unit>,
    composer: j_2,
    changed: Int
) {
    // The modifier is fixed to p_2.a here rather than taken from the caller, yet its field is
    // still filled by g(modifier) like the other bars.
    val modifier = androidx.compose.ui.p_2.a
    val composerImpl = composer as n_2
    composerImpl.X(-1544741973)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(appBarElement)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onCaretClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onMediaLogoClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onLoadingError)) 16384 else 8192)
    }
    // Same test as the title bar over five fields (modifier, appBarElement, onCaretClick,
    // onMediaLogoClick, onLoadingError): 2 + 16 + 128 + 1024 + 8192 = 9362.
    if ((defaultsChanged and 0x2493) == 9362 && composerImpl.x()) {
        composerImpl.P()
    } else {
        // logoBackground keeps AppColors.logoBackground unless the URL for the chosen theme is
        // empty and the other theme's URL and background are used instead.
        var logoBackground = AppColors.logoBackground
        composerImpl.V(-1133744195)
        val isLightTheme: Boolean
        // When k(o0_2.a) yields true, the light theme is used without touching the application or
        // preferences. The same test guards the entry-point lookups in showDeleteBar and
        // showProxyImage.
        if (composerImpl.k(o0_2.a) as Boolean) {
            composerImpl.p(false)
            isLightTheme = true
        } else {
            // A null NewsSuiteApplication.instance also falls back to the light theme, so this
            // branch never throws for want of an application.
            val context: Context? = NewsSuiteApplication.instance
            if (context != null) {
                // Hilt's EntryPoints.get returns the AppEntryPoint from the application. The theme
                // preference is read again on every pass that reaches this branch.
                val theme = EntryPoints.get(context, AppEntryPoint::class.java)
                    .preferences()
                    .theme()
                // In the system case, 0x30 is the Configuration night-mode mask and 32 is
                // UI_MODE_NIGHT_YES. So uiMode 0x21 gives dark, while 0x11 (night no) and 0x01
                // (undefined) both give light.
                isLightTheme = when (theme) {
                    NewsSuiteTheme.DARK -> false
                    NewsSuiteTheme.LIGHT -> true
                    // Follows the system night mode
                    else -> (context.resources.configuration.uiMode and 0x30) != 32
                }
                composerImpl.p(false)
            } else {
                composerImpl.p(false)
                isLightTheme = true
            }
        }
        // Trace: light theme with lightLogoUrl empty and darkLogoUrl set gives the dark URL drawn
        // on darkLogoBackground. If both URLs are empty, mediaLogoUrl stays empty and
        // showProxyImage takes its placeholder path.
        var mediaLogoUrl: String
        if (isLightTheme) {
            mediaLogoUrl = appBarElement.lightLogoUrl
            if (mediaLogoUrl.length == 0) {
                logoBackground = AppColors.darkLogoBackground
                mediaLogoUrl = appBarElement.darkLogoUrl
            }
        } else {
            mediaLogoUrl = appBarElement.darkLogoUrl
            if (mediaLogoUrl.length == 0) {
                logoBackground = AppColors.lightLogoBackground
                mediaLogoUrl = appBarElement.lightLogoUrl
            }
        }
        composerImpl.V(-353660093)
        // The bar color follows AppColors.isDarkTheme, not isLightTheme above, so the bar
        // background and the logo choice can come from different sources.
        val appColor = if (AppColors.isDarkTheme(composerImpl)) {
            AppColors.darkAppBarBackground
        } else {
            AppColors.lightAppBarBackground
        }
        composerImpl.p(false)
        val filledModifier = F0_2.c(androidx.compose.foundation.i_2.f(modifier, appColor, v_2.a), 1f)
        val spacing = 8f
        val rowModifier = androidx.compose.foundation.layout.b_2.B(filledModifier, 16f, spacing)
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.k,
            composerImpl,
            48
        )
        val rowKeyHash = composerImpl.P
        val rowLocalMap = composerImpl.m()
        val rowMaterialized = androidx.compose.ui.a_2.d(composerImpl, rowModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, rowLocalMap, setLocalMap)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != rowKeyHash) {
            D2.a_2.B(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, rowMaterialized, setModifier)
        // caretSize is built on the fixed p_2.a modifier with 32f, the same size as the caret in
        // the other bars.
        val caretSize = F0_2.m(modifier, 32f)
        composerImpl.V(1650551987)
        val caretInvalid = (defaultsChanged and 0x380) == 256
        var caretClick = composerImpl.J()
        val empty = androidx.compose.runtime.i_2.a
        if (caretInvalid || caretClick === empty) {
            caretClick = { onCaretClick.invoke() }
            composerImpl.g0(caretClick)
        }
        composerImpl.p(false)
        val caretModifier = androidx.compose.foundation.i_2.k(7, caretSize, null, caretClick as Function0<Unit>, false)
        d1_2.c(
            Q4.d_2.H(composerImpl, R.drawable.ic_app_bar_caret),
            N4.a_2.X(composerImpl, R.string.app_bar_caret_description),
            caretModifier,
            AppColors.iconTint(composerImpl),
            composerImpl,
            0,
            0
        )
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(modifier, spacing))
        if (!(1.0f > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        // LayoutWeightElement gets weight 1f, capped at Float.MAX_VALUE, with fill true. It
        // becomes the modifier of a box whose policy is o_2.d(d_2.e, false), and the box holds the
        // logo.
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val boxPolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.e, false)
        // The box node follows the same order as the row and reuses nodeFactory and the four
        // setter objects fetched for the row.
        val boxKeyHash = composerImpl.P
        val boxLocalMap = composerImpl.m()
        val boxMaterialized = androidx.compose.ui.a_2.d(composerImpl, weightElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, boxPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, boxLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.J() != boxKeyHash) {
            D2.a_2.B(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, boxMaterialized, setModifier)
        composerImpl.V(-1351800162)
        // The onMediaLogoClick field is 0x1c00, and 2048 is its higher value. logoClick is rebuilt
        // only then, or when nothing is stored yet.
        val logoClickInvalid = (defaultsChanged and 0x1c00) == 2048
        var logoClick = composerImpl.J()
        if (logoClickInvalid || logoClick === empty) {
            logoClick = { onMediaLogoClick.invoke() }
            composerImpl.g0(logoClick)
        }
        composerImpl.p(false)
        // The logo's click modifier starts from p_2.a, not from caretSize, and F0_2.n then applies
        // 210f and 40f to it.
        val logoSizeModifier = F0_2.n(
            androidx.compose.foundation.i_2.k(7, modifier, null, logoClick as Function0<Unit>, false),
            210f,
            40f
        )
        val cornerRadius = 4f
        // cornerRadius 4f feeds both the u.g.a shape drawn behind the logo in logoBackground and
        // the b_2.C call with 0f and 1.
        val logoModifier = androidx.compose.foundation.layout.b_2.C(
            androidx.compose.foundation.i_2.f(logoSizeModifier, logoBackground, u.g.a(cornerRadius)),
            0f,
            cornerRadius,
            1
        )
        composerImpl.V(-1351789644)
        // The onLoadingError field is 0xe000, with 16384 as its higher value. The wrapper stored
        // here is what reaches showProxyImage as onFailure.
        val errorInvalid = (0xe000 and defaultsChanged) == 16384
        var errorCallback = composerImpl.J()
        if (errorInvalid || errorCallback === empty) {
            errorCallback = { onLoadingError.invoke() }
            composerImpl.g0(errorCallback)
        }
        composerImpl.p(false)
        // changed1 124 = 4 + 8 + 0x10 + 0x20 + 0x40 marks sizeHint, type, transformation,
        // contentScale and placeholderRes as defaulted, while 0x80 is clear, so errorCallback is
        // kept. Because type then defaults to NA, the logo is always requested from mediaLogoUrl
        // directly and never through the proxy. changed 0 makes showProxyImage compare modifier
        // and imageUrl itself.
        showProxyImage(
            logoModifier, mediaLogoUrl, 0, null, null, null, 0,
            errorCallback as Function0<Unit>, composerImpl, 0, 124
        )
        // The first p(true) closes the logo box and the second closes the row, in reverse order of
        // opening.
        composerImpl.p(true)
        composerImpl.p(true)
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // The restart lambda gets the four parameters and the original changed. The fixed modifier
        // is not passed, because it is rebuilt from p_2.a on each call.
        endRestartGroup.d = androidx.lifecycle.compose.b_2(
            appBarElement, onCaretClick, onMediaLogoClick, onLoadingError, changed
        )
    }
}

/**
 * Bar with a caret button and a centered single-line title.
 */
fun showCaptionBar(
    modifier: s_2,
    title: String,
    onCaretClick: Function0<Unit>,
    composer: j_2,
    changed: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(-1958392447)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onCaretClick)) 256 else 128)
    }
    // Three fields (modifier, title, onCaretClick) sum to 2 + 16 + 128 = 146 under the mask 0x93.
    if ((defaultsChanged and 0x93) == 146 && composerImpl.x()) {
        composerImpl.P()
    } else {
        // Same color choice as showAppBar, inside its own V/p(false) group keyed -353660093.
        composerImpl.V(-353660093)
        val appColor = if (AppColors.isDarkTheme(composerImpl)) {
            AppColors.darkAppBarBackground
        } else {
            AppColors.lightAppBarBackground
        }
        composerImpl.p(false)
        val filledModifier = F0_2.c(androidx.compose.foundation.i_2.f(modifier, appColor, v_2.a), 1f)
        val spacing = 8f
        val rowModifier = androidx.compose.foundation.layout.b_2.B(filledModifier, 16f, spacing)
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.k,
            composerImpl,
            48
        )
        val keyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, rowModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, localMap, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        val companion = androidx.compose.ui.p_2.a
        val caretSize = F0_2.m(companion, 32f)
        composerImpl.V(1081973176)
        val caretInvalid = (defaultsChanged and 0x380) == 256
        var caretClick = composerImpl.J()
        if (caretInvalid || caretClick === androidx.compose.runtime.i_2.a) {
            caretClick = { onCaretClick.invoke() }
            composerImpl.g0(caretClick)
        }
        composerImpl.p(false)
        val caretModifier = androidx.compose.foundation.i_2.k(7, caretSize, null, caretClick as Function0<Unit>, false)
        d1_2.c(
            Q4.d_2.H(composerImpl, R.drawable.ic_app_bar_caret),
            N4.a_2.X(composerImpl, R.string.app_bar_caret_description),
            caretModifier,
            AppColors.iconTint(composerImpl),
            composerImpl,
            0,
            0
        )
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(companion, spacing))
        // The title gets titleModifier (F0_2.c with 1f on companion), j_2(3) in the tenth slot and
        // the N4.a_2.g style. Its flags ((defaultsChanged shr 3) and 0xe) or 0x30 carry title's
        // field down to the first slot and mark the modifier slot as fixed.
        val titleModifier = F0_2.c(companion, 1f)
        val titleStyle = N4.a_2.g(composerImpl)
        q3_2.b(
            title, titleModifier, 0L, 0L, null, null, null, 0L, null,
            androidx.compose.ui.text.style.j_2(3), 0L, 0, false, 1, 0, null, titleStyle,
            composerImpl,
            ((defaultsChanged shr 3) and 0xe) or 0x30,
            3072,
            56828
        )
        // The same b_2.h call with 8f made after the caret is repeated after the title, so the
        // title has equal values on both sides.
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(companion, spacing))
        composerImpl.p(true)
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // Unlike showAppBar, the modifier is a parameter here, so it goes into the restart lambda
        // along with title, onCaretClick, changed and the constant 2.
        endRestartGroup.d = androidx.lifecycle.compose.c_2(modifier, title, onCaretClick, changed, 2)
    }
}

/**
 * Bar with a title and a delete button that is shown and enabled by [enabled].
 */
fun showDeleteBar(
    modifier: s_2,
    title: String,
    onDeleteClick: Function0<Unit>,
    enabled: Boolean,
    composer: j_2,
    changed: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(-185885875)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onDeleteClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.h(enabled)) 2048 else 1024)
    }
    // Four fields (modifier, title, onDeleteClick, enabled): 2 + 16 + 128 + 1024 = 1170 under the
    // mask 0x493.
    if ((defaultsChanged and 0x493) == 1170 && composerImpl.x()) {
        composerImpl.P()
    } else {
        // In the non-inspection branch, NewsSuiteApplication.instance must be non-null, because
        // the !! throws otherwise. This is unlike showAppBar, which falls back when the instance
        // is null.
        composerImpl.V(1191641836)
        val entryPoint: AppEntryPoint?
        if (composerImpl.k(o0_2.a) as Boolean) {
            composerImpl.p(false)
            entryPoint = null
        } else {
            val application = NewsSuiteApplication.instance
            entryPoint = EntryPoints.get(application!!, AppEntryPoint::class.java)
            composerImpl.p(false)
        }
        // textSize is null whenever entryPoint is null, so FontSize.fromValue receives null in the
        // inspection branch. Otherwise it receives the stored KEY_TEXT_SIZE value.
        val textSize: Int? = entryPoint?.preferences()?.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
        val size = FontSize.fromValue(textSize)
        // The row background comes from AppColors.backgroundColor, not the app bar colors, and
        // F0_2.c with 1f and then F0_2.s wrap it.
        val rowModifier = F0_2.s(
            F0_2.c(
                androidx.compose.foundation.i_2.f(modifier, AppColors.backgroundColor(composerImpl), v_2.a),
                1f
            )
        )
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.a,
            androidx.compose.ui.d_2.k,
            composerImpl,
            48
        )
        val keyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, rowModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, localMap, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        val companion = androidx.compose.ui.p_2.a
        // The row starts with a 32f b_2.h call in place of a caret, and nothing clickable sits
        // before the title.
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(companion, 32f))
        if (!(1.0f > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val titleStyle = N4.a_2.g(composerImpl)
        // shiftedChanged serves two calls. Its 0xe bits hold title's field (0x70 shr 3), and its
        // 0x380 bits hold enabled's field (0x1c00 shr 3). For example, an enabled field of 2048
        // becomes 256.
        val shiftedChanged = defaultsChanged shr 3
        q3_2.b(
            title, weightElement, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, titleStyle,
            composerImpl,
            shiftedChanged and 0xe,
            3072,
            57340
        )
        // horizontalPadding 8f is used for the gap after the title and for the left and right
        // content padding of the button. verticalPadding 0f is used for its top and bottom and for
        // b_2.A.
        val horizontalPadding = 8f
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(companion, horizontalPadding))
        val verticalPadding = 0f
        // The button stays in the layout but is invisible while disabled
        val buttonModifier = androidx.compose.ui.draw.e_2.a(
            androidx.compose.foundation.layout.b_2.A(companion, verticalPadding),
            if (enabled) 1.0f else 0.0f
        )
        val contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // The button colors come from x.d with AppColors.deleteButtonColor, 0L and 14, and the
        // shape is u.g.a(2f).
        val buttonColors = x.d(AppColors.deleteButtonColor, 0L, composerImpl, 14)
        val buttonShape = u.g.a(2f)
        composerImpl.V(2001449037)
        // deleteInvalid mirrors the caret check: onDeleteClick's field at 0x380 must be exactly
        // 256 for the wrapper to be rebuilt.
        val deleteInvalid = (defaultsChanged and 0x380) == 256
        var deleteClick = composerImpl.J()
        if (deleteInvalid || deleteClick === androidx.compose.runtime.i_2.a) {
            deleteClick = { onDeleteClick.invoke() }
            composerImpl.g0(deleteClick)
        }
        composerImpl.p(false)
        // The button's content is FontSizeLabelContent(size, 10), so the size read from
        // preferences is what it shows. enabled goes both to the button and to the alpha-like
        // value in buttonModifier.
        androidx.compose.material3.e_2.c(
            deleteClick as Function0<Unit>,
            buttonModifier,
            enabled,
            buttonShape,
            buttonColors,
            null,
            null,
            contentPadding,
            null,
            androidx.compose.runtime.internal.b_2.e(2139976057, { _: Any?, _: Any?, _: Any? -> FontSizeLabelContent(size, 10) }, composerImpl),
            composerImpl,
            (shiftedChanged and 0x380) or 0x30000000,
            352
        )
        // A final 4f b_2.h call ends the row after the button.
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(companion, 4f))
        composerImpl.p(true)
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // The restart lambda here takes changed first, followed by the four parameters.
        endRestartGroup.d = ToggleContentLambda(changed, modifier, title, onDeleteClick, enabled)
    }
}

/**
 * Loads an image, through the image proxy server when it is enabled and applicable.
 */
fun showProxyImage(
    modifier: s_2,
    imageUrl: String,
    sizeHint: Int,
    type: ImageProxyType?,
    transformation: Transformation?,
    contentScale: androidx.compose.ui.layout.k_2?,
    placeholderRes: Int,
    onFailure: Function0<Unit>?,
    composer: j_2,
    changed: Int,
    changed1: Int
) {
    // Six parameters are copied into vars because the defaults branch can replace each one. The
    // restart lambdas capture these possibly replaced values.
    var sizeHint = sizeHint
    var type = type
    var transformation = transformation
    var contentScale = contentScale
    var placeholderRes = placeholderRes
    var onFailure = onFailure
    val composerImpl = composer as n_2
    composerImpl.X(1388592357)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(imageUrl)) 32 else 16)
    }
    // changed1 flags the defaulted parameters: 4 sizeHint, 8 type, 0x10 transformation, 0x20
    // contentScale, 0x40 placeholderRes and 0x80 onFailure. For sizeHint, type, contentScale and
    // onFailure, the field is forced to its full value (0x180, 0xc00, 0x30000, 0xc00000) without
    // comparison. Transformation and placeholderRes instead take their lower value.
    val sizeDefault = changed1 and 4
    if (sizeDefault != 0) {
        defaultsChanged = defaultsChanged or 0x180
    } else if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.e(sizeHint)) 256 else 128)
    }
    val typeDefault = changed1 and 8
    if (typeDefault != 0) {
        defaultsChanged = defaultsChanged or 0xc00
    } else if ((changed and 0xc00) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(type)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        defaultsChanged = defaultsChanged or
            (if ((changed1 and 0x10) == 0 && composerImpl.i(transformation)) 16384 else 8192)
    }
    val scaleDefault = changed1 and 0x20
    if (scaleDefault != 0) {
        defaultsChanged = defaultsChanged or 0x30000
    } else if ((changed and 0x30000) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(contentScale)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        defaultsChanged = defaultsChanged or
            (if ((changed1 and 0x40) == 0 && composerImpl.e(placeholderRes)) 1048576 else 524288)
    }
    val failureDefault = changed1 and 0x80
    if (failureDefault != 0) {
        defaultsChanged = defaultsChanged or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onFailure)) 8388608 else 4194304)
    }
    // Eight fields at their lower values sum to 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 +
    // 4194304 = 4793490 under the mask 0x492493.
    if ((defaultsChanged and 0x492493) == 4793490 && composerImpl.x()) {
        composerImpl.P()
    } else {
        composerImpl.R()
        if ((changed and 1) != 0 && !composerImpl.w()) {
            composerImpl.P()
            if ((changed1 and 0x10) != 0) {
                defaultsChanged = defaultsChanged and 0xe000.inv()
            }
            if ((changed1 and 0x40) != 0) {
                defaultsChanged = defaultsChanged and 0x380000.inv()
            }
        } else {
            // The defaults are: sizeHint 0, type NA, transformation
            // ScaleFillTransformation(false), contentScale j_2.a, placeholder
            // img_media_logo_placeholder, and no onFailure.
            if (sizeDefault != 0) {
                sizeHint = 0
            }
            if (typeDefault != 0) {
                type = ImageProxyType.NA
            }
            if ((changed1 and 0x10) != 0) {
                transformation = ScaleFillTransformation(false)
                defaultsChanged = defaultsChanged and 0xe000.inv()
            }
            if (scaleDefault != 0) {
                contentScale = androidx.compose.ui.layout.j_2.a
            }
            if ((changed1 and 0x40) != 0) {
                placeholderRes = R.drawable.img_media_logo_placeholder
                defaultsChanged = defaultsChanged and 0x380000.inv()
            }
            if (failureDefault != 0) {
                onFailure = null
            }
        }
        composerImpl.q()
        // context is read through k with AndroidCompositionLocals_androidKt.b and cast. It is used
        // only for the Wi-Fi check inside resolve.
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        composerImpl.V(876550081)
        val inspectionMode = o0_2.a
        val isInspecting = composerImpl.k(inspectionMode) as Boolean
        // resolve checks in order: inspection, type, proxy switch, Wi-Fi, size, excluded prefixes,
        // server URL. The first check that fails returns imageUrl with isProxy false, and only a
        // URL that passes every check is proxied.
        val proxyUrl: ProxyImageUrl = run resolve@{
            if (isInspecting) {
                return@resolve ProxyImageUrl(imageUrl, false)
            }
            // type NA, which is the default, or NO_PROXY returns before any settings are read, so
            // callers that omit type never reach the proxy.
            if (ImageProxyType.NO_PROXY == type || ImageProxyType.NA == type) {
                return@resolve ProxyImageUrl(imageUrl, false)
            }
            composerImpl.V(1191641836)
            val entryPoint: AppEntryPoint?
            if (composerImpl.k(inspectionMode) as Boolean) {
                composerImpl.p(false)
                entryPoint = null
            } else {
                val application = NewsSuiteApplication.instance
                entryPoint = EntryPoints.get(application!!, AppEntryPoint::class.java)
                composerImpl.p(false)
            }
            val appInfoRepository = entryPoint?.appInfoManager()
            // With no entry point, appInfoRepository is null, so proxyEnabled is false and the
            // next check returns the direct URL. The null-safe reads after it therefore only run
            // when a repository exists.
            val proxyEnabled = appInfoRepository?.getBoolean(AppInfoBoolean.IMAGE_PROXY_ENABLE) ?: false
            val wifiProxyEnabled = appInfoRepository?.getBoolean(AppInfoBoolean.IMAGE_PROXY_WIFI_ENABLE) ?: false
            if (!proxyEnabled) {
                return@resolve ProxyImageUrl(imageUrl, false)
            }
            // Without the Wi-Fi setting the proxy is skipped on Wi-Fi connections
            if (!wifiProxyEnabled && context != null) {
                // getNetworkCapabilities returns null when there is no active network. In that
                // case the Wi-Fi test is skipped and the proxy stays possible, as it does on any
                // non-Wi-Fi transport.
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                if (networkCapabilities != null &&
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                ) {
                    LogUtil.debug(ConnectivityManager::class.java, "isWifiEnabled")
                    return@resolve ProxyImageUrl(imageUrl, false)
                }
                LogUtil.debug(ConnectivityManager::class.java, "isWifiDisabled")
            }
            // A missing minimum counts as 0. With minimum 0 the default sizeHint 0 passes, since 0
            // < 0 is false. With minimum 1 the same call returns the direct URL.
            if (sizeHint < (appInfoRepository?.getInt(AppInfoInt.IMAGE_PROXY_MIN_BYTES) ?: 0)) {
                return@resolve ProxyImageUrl(imageUrl, false)
            }
            // Each entry is cast to String and matched as a case-sensitive prefix of imageUrl. The
            // first match returns the direct URL, and a null list excludes nothing.
            val excludedUrls = appInfoRepository?.getList(AppInfoList.CHANGING_IMAGE_PROXY_SERVER_URL_LIST)
            if (excludedUrls != null) {
                for (excludedUrl in excludedUrls) {
                    if (imageUrl.startsWith(excludedUrl as String, false)) {
                        return@resolve ProxyImageUrl(imageUrl, false)
                    }
                }
            }
            // An absent or empty server URL gives the direct URL even when every earlier check
            // passed.
            val imageProxyServerUrl = appInfoRepository?.getString(AppInfoString.IMAGE_PROXY_SERVER_URL) ?: ""
            if (TextUtils.isEmpty(imageProxyServerUrl)) {
                ProxyImageUrl(imageUrl, false)
            } else {
                // The proxied URL is the server URL, then "/iproxy/1/0", then type.path, then "/",
                // then imageUrl passed through UrlUtil.urlEncode, and isProxy is true.
                val proxiedUrl = imageProxyServerUrl + "/iproxy/1/0" + type!!.path + "/" + UrlUtil.urlEncode(imageUrl)
                ProxyImageUrl(proxiedUrl, true)
            }
        }
        // The return@resolve exits leave only the run block, so every path reaches this p(false),
        // which closes the group opened by V(876550081).
        composerImpl.p(false)
        composerImpl.V(25226225)
        val resolvedUrl = proxyUrl.url
        // An empty URL, such as a logo with neither theme URL set, skips the headers and the
        // failure handling. It draws a request whose data is placeholderRes, with placeholderColor
        // as its placeholder painter.
        if (resolvedUrl.length == 0) {
            val emptyRequest = ImageRequest.Builder(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
            emptyRequest.data(placeholderRes)
            emptyRequest.transformations(listOfNotNull(transformation))
            coil.compose.o_2.b(
                emptyRequest.build(),
                modifier,
                androidx.compose.ui.graphics.painter.b_2(AppColors.placeholderColor(composerImpl)),
                null,
                null,
                null,
                composerImpl,
                ((defaultsChanged shl 6) and 0x380) or 0x30,
                0,
                65520
            )
            // This path closes the V(25226225) group, gives the restart object a lambda whose last
            // argument is 0, and returns. It duplicates the function's normal ending because the
            // rest of the body is skipped.
            composerImpl.p(false)
            val endRestartGroup = composerImpl.r()
            if (endRestartGroup != null) {
                endRestartGroup.d = ImageContentLambda(
                    modifier, imageUrl, sizeHint, type, transformation, contentScale, placeholderRes,
                    onFailure, changed, changed1, 0
                )
            }
            return
        }
        // On the non-empty path the same V(25226225) group is closed here, so both paths leave it
        // balanced.
        composerImpl.p(false)
        val deviceId: String
        val clientId: String
        val deviceType: String
        val versionCode: Int
        var serviceLocale = ""
        // In inspection, every header value is empty and versionCode is 0, so no entry point is
        // looked up.
        if (composerImpl.k(o0_2.a) as Boolean) {
            deviceId = ""
            clientId = ""
            deviceType = ""
            versionCode = 0
        } else {
            // NewsSuiteApplication.instance must be non-null here, because the !! throws
            // otherwise. The device id, client id, locale and version are read fresh on each pass.
            val appEntryPoint = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
            deviceId = appEntryPoint.accountState().deviceId
            clientId = appEntryPoint.accountState().clientId
            versionCode = appEntryPoint.networkClient().getVersionCode()
            serviceLocale = appEntryPoint.accountState().locale
            // deviceType is the lowercased name of getDeviceType(), and the X-Device-Type header
            // later adds the "ST-" prefix to it.
            deviceType = com.draratro.nfx.app.sfrc.util.DeviceType2.getDeviceType().name.lowercase()
        }
        composerImpl.V(25264556)
        // The failure flag starts as b_2.z(false) and is created only when nothing is stored.
        // Nothing in this function sets it back to false.
        var failedState = composerImpl.J()
        val empty = androidx.compose.runtime.i_2.a
        if (failedState === empty) {
            failedState = androidx.compose.runtime.b_2.z(false)
            composerImpl.g0(failedState)
        }
        val proxyFailed = failedState as d0_2<Any?>
        composerImpl.p(false)
        // Falls back to the original URL once loading through the proxy has failed
        val requestUrl = if (proxyUrl.isProxy && !(proxyFailed.value as Boolean)) resolvedUrl else imageUrl
        val contextLocal = AndroidCompositionLocals_androidKt.b
        val request = ImageRequest.Builder(composerImpl.k(contextLocal) as Context)
        request.data(requestUrl)
        // WebSettings.getDefaultUserAgent supplies the WebView's default user-agent string, so
        // image requests carry the same User-Agent a WebView on the device would send.
        val defaultUserAgent = WebSettings.getDefaultUserAgent(composerImpl.k(contextLocal) as Context)
        request.addHeader("User-Agent", defaultUserAgent)
        request.addHeader("X-Device-Id", deviceId)
        request.addHeader("X-Client-Id", clientId)
        // The OS and client versions carry an "ST-" prefix. For example, SDK_INT 34 gives "ST-34",
        // and a versionCode of 120 gives "ST-120".
        request.addHeader("X-OS-Version", "ST-" + Build.VERSION.SDK_INT)
        request.addHeader("X-Client-Version", "ST-" + versionCode)
        request.addHeader("X-Service-Locale", serviceLocale)
        request.addHeader("X-Device-Type", "ST-" + deviceType)
        // Coil's crossfade(100) fades the loaded image in over 100 milliseconds.
        request.crossfade(100)
        // listOfNotNull turns a null transformation into an empty list, so no transformation is
        // applied.
        request.transformations(listOfNotNull(transformation))
        val imageRequest = request.build()
        val placeholderPainter = androidx.compose.ui.graphics.painter.b_2(AppColors.placeholderColor(composerImpl))
        // Two painters are used: the placeholder is a flat placeholderColor, and the error painter
        // is built from placeholderRes through Q4.d_2.H, so a failed load shows the placeholder
        // drawable.
        val errorPainter = Q4.d_2.H(composerImpl, placeholderRes)
        composerImpl.V(25305022)
        // The state callback is rebuilt when onFailure's field (0x1c00000) equals 8388608 or when
        // g(proxyUrl) returns true. Otherwise the stored one is reused.
        val stateInvalid = ((0x1c00000 and defaultsChanged) == 8388608) or composerImpl.g(proxyUrl)
        var onState = composerImpl.J()
        if (stateInvalid || onState === empty) {
            // A load through the proxy that fails is retried once from the original URL; any other
            // failure is reported to onFailure.
            onState = { state: coil.compose.h_2 ->
                if (state is coil.compose.h_2.Error) {
                    if (proxyUrl.isProxy && !(proxyFailed.value as Boolean)) {
                        proxyFailed.value = true
                    } else {
                        onFailure?.invoke()
                    }
                }
            }
            composerImpl.g0(onState)
        }
        composerImpl.p(false)
        // Flags: (defaultsChanged shl 6) and 0x380 moves the modifier field from bits 1–3 to 7–9,
        // so 4 becomes 256. (defaultsChanged shr 15) and 0xe moves contentScale's field down, so
        // 131072 becomes 4 and 65536 becomes 2.
        coil.compose.o_2.b(
            imageRequest,
            modifier,
            placeholderPainter,
            errorPainter,
            onState as Function1<*, *>,
            contentScale,
            composerImpl,
            ((defaultsChanged shl 6) and 0x380) or 0x30,
            (defaultsChanged shr 15) and 0xe,
            64224
        )
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // The normal ending passes 1 as the last argument, where the empty-URL ending passes 0.
        endRestartGroup.d = ImageContentLambda(
            modifier, imageUrl, sizeHint, type, transformation, contentScale, placeholderRes,
            onFailure, changed, changed1, 1
        )
    }
}

/**
 * Converts a width and a height in dp to a pixel size.
 */
fun dpToPxSize(width: Float, height: Float, composer: j_2): sizing.Size {
    // No restart group is opened here, only a V/p(false) pair. Each dimension goes through z0 on
    // the object read from e0_2.h and is truncated by toInt, so 10.7 becomes 10 pixels, and the
    // result is wrapped in Coil Dimension.Pixels.
    val composerImpl = composer as n_2
    composerImpl.V(1908710931)
    val densityLocal = e0_2.h
    val pxWidth = (composerImpl.k(densityLocal) as U.c_2).z0(width)
    val pxHeight = (composerImpl.k(densityLocal) as U.c_2).z0(height)
    val size = sizing.Size(coil.size.Dimension.Pixels(pxWidth.toInt()), coil.size.Dimension.Pixels(pxHeight.toInt()))
    composerImpl.p(false)
    return size
}

/**
 * Shows the app bar with the media logo, or the caption bar when there is no logo or it failed to load.
 */
fun showAppBarWithState(
    modifier: s_2,
    appBarElement: AppBarElement,
    onCaretClick: Function0<Unit>,
    onMediaLogoClick: Function0<Unit>,
    composer: j_2,
    changed: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(1041407561)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(appBarElement)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onCaretClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onMediaLogoClick)) 2048 else 1024)
    }
    // Four fields (modifier, appBarElement, onCaretClick, onMediaLogoClick) sum to 1170 under the
    // mask 0x493.
    if ((defaultsChanged and 0x493) == 1170 && composerImpl.x()) {
        composerImpl.P()
    } else {
        // objArray holds only appBarElement, so it is the sole input that a_2.d receives besides
        // the factory.
        val objArray = arrayOf<Any?>(appBarElement)
        composerImpl.V(494455361)
        // The factory that creates b_2.z(false) is stored once and reused as the initial-value
        // supplier for a_2.d on every pass.
        var initialState = composerImpl.J()
        val empty = androidx.compose.runtime.i_2.a
        if (initialState === empty) {
            initialState = { androidx.compose.runtime.b_2.z(false) }
            composerImpl.g0(initialState)
        }
        composerImpl.p(false)
        // The flag is read through a_2.d with appBarElement as its input, so it starts again from
        // false when appBarElement changes.
        val logoLoadFailed = androidx.compose.runtime.saveable.a_2.d(
            objArray, null, null, initialState as Function0<*>, composerImpl, 3072, 6
        ) as d0_2<Any?>
        // Trace: with both URLs empty, the caption bar is shown. With either URL set and no
        // failure yet, the app bar is shown. After showAppBar reports a loading error, the flag
        // becomes true and the caption bar replaces it with appBarElement.title.
        if ((appBarElement.lightLogoUrl.length > 0 || appBarElement.darkLogoUrl.length > 0) &&
            !(logoLoadFailed.value as Boolean)
        ) {
            composerImpl.V(-1851664114)
            composerImpl.V(494465435)
            // The error wrapper is rebuilt when g(logoLoadFailed) returns true. It only sets the
            // flag and calls no caller callback.
            val stateChanged = composerImpl.g(logoLoadFailed)
            var onLoadingError = composerImpl.J()
            if (stateChanged || onLoadingError === empty) {
                onLoadingError = { logoLoadFailed.value = true }
                composerImpl.g0(onLoadingError)
            }
            composerImpl.p(false)
            // appBarElement, onCaretClick and onMediaLogoClick sit in the same fields (0x70,
            // 0x380, 0x1c00) in both functions, so they pass through unshifted. 6 fills
            // showAppBar's fixed modifier field, and onLoadingError's field is left 0 so
            // showAppBar compares it itself.
            showAppBar(
                appBarElement,
                onCaretClick,
                onMediaLogoClick,
                onLoadingError as Function0<Unit>,
                composerImpl,
                (defaultsChanged and 0x70) or 6 or (defaultsChanged and 0x380) or (defaultsChanged and 0x1c00)
            )
            composerImpl.p(false)
        } else {
            composerImpl.V(-1851364654)
            // 0x38e keeps the modifier field (0xe) and onCaretClick's field (0x380) but drops the
            // 0x70 field, because title here is appBarElement.title rather than the element, so
            // showCaptionBar compares it itself.
            showCaptionBar(modifier, appBarElement.title, onCaretClick, composerImpl, defaultsChanged and 0x38e)
            composerImpl.p(false)
        }
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // b_2 is called with changed and 2 first, an argument order unlike the b_2 call that ends
        // showAppBar.
        endRestartGroup.d = androidx.lifecycle.compose.b_2(
            changed, 2, modifier, appBarElement, onCaretClick, onMediaLogoClick
        )
    }
}

/**
 * Hosts a view created by [factory], detaching it from a previous parent first.
 */
fun showAndroidView(
    modifier: s_2,
    factory: Function0<View>,
    update: Function1<*, *>?,
    composer: j_2,
    changed: Int,
    changed1: Int
) {
    // update is a var because a defaulted update is replaced by a stored DispatchFunction(19)
    // below.
    var update = update
    val composerImpl = composer as n_2
    composerImpl.X(5655420)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(factory)) 32 else 16)
    }
    // Bit 4 of changed1 marks update as defaulted. Its field is then forced to 0x180 and it is
    // never compared.
    val updateDefault = changed1 and 4
    if (updateDefault != 0) {
        defaultsChanged = defaultsChanged or 0x180
    } else if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(update)) 256 else 128)
    }
    if ((defaultsChanged and 0x93) == 146 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val empty = androidx.compose.runtime.i_2.a
        // The default update, DispatchFunction(19), is created only when nothing is stored, so
        // every pass hands the same object onward.
        if (updateDefault != 0) {
            composerImpl.V(1880204386)
            var noUpdate = composerImpl.J()
            if (noUpdate === empty) {
                noUpdate = androidx.room.DispatchFunction(19)
                composerImpl.g0(noUpdate)
            }
            update = noUpdate as Function1<*, *>
            composerImpl.p(false)
        }
        composerImpl.V(1880206495)
        // factory is invoked only when its field equals 32 or nothing is stored. Otherwise the
        // View created earlier is reused, so an unchanged factory is not called on each pass.
        val factoryChanged = (defaultsChanged and 0x70) == 32
        var createdView = composerImpl.J()
        if (factoryChanged || createdView === empty) {
            createdView = factory.invoke()
            composerImpl.g0(createdView)
        }
        val view = createdView as View
        var detachedView: Any? = view
        composerImpl.p(false)
        composerImpl.V(1880211235)
        // When g(detachedView) returns true or nothing is cached, the View is removed from a
        // ViewGroup parent before being stored. An Android View can have only one parent, and
        // adding a child that already has one throws IllegalStateException. A null or
        // non-ViewGroup parent is left alone by the as? cast.
        val viewChanged = composerImpl.g(detachedView)
        val cachedView = composerImpl.J()
        if (!viewChanged && cachedView !== empty) {
            detachedView = cachedView
        } else {
            val group = view.parent as? ViewGroup
            group?.removeView(view)
            composerImpl.g0(detachedView)
        }
        val hostedView = detachedView as View
        composerImpl.p(false)
        composerImpl.V(1880216505)
        // ViewProvider(0, hostedView) is rebuilt when i(hostedView) returns true, and b_2.d
        // receives it together with hostedView.
        val effectChanged = composerImpl.i(hostedView)
        var disposeEffect = composerImpl.J()
        if (effectChanged || disposeEffect === empty) {
            disposeEffect = ViewProvider(0, hostedView)
            composerImpl.g0(disposeEffect)
        }
        composerImpl.p(false)
        androidx.compose.runtime.b_2.d(hostedView, disposeEffect as Function1<*, *>, composerImpl)
        composerImpl.V(1880221400)
        // A second ViewProvider, with 1, wraps the same hostedView and is passed as the first
        // argument to h_2.a, so both providers always refer to the View prepared above.
        val viewFactoryChanged = composerImpl.i(hostedView)
        var viewFactory = composerImpl.J()
        if (viewFactoryChanged || viewFactory === empty) {
            viewFactory = ViewProvider(1, hostedView)
            composerImpl.g0(viewFactory)
        }
        composerImpl.p(false)
        // Flags: (defaultsChanged shl 3) and 0x70 moves the modifier field into the second slot,
        // so 4 becomes 32. update's 0x380 field stays where it is.
        androidx.compose.ui.viewinterop.h_2.a(
            viewFactory as Function1<*, *>,
            modifier,
            update,
            composerImpl,
            ((defaultsChanged shl 3) and 0x70) or (defaultsChanged and 0x380),
            0
        )
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // The restart lambda keeps the original factory and the update actually used, which may be
        // the stored default.
        endRestartGroup.d = MultiModeLambda(modifier, factory, update, changed, changed1, 0)
    }
}

/**
 * Column that calls [callback] when it is swiped horizontally past a threshold.
 */
fun SimpleSwipeBackScreen(
    content: androidx.compose.runtime.internal.a_2,
    callback: Function0<Unit>,
    composer: j_2,
    changed: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(-1353677046)
    // content, a function object, is compared with i rather than g, the same as the callbacks.
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.i(content)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(callback)) 32 else 16)
    }
    // Two fields (content, callback): 2 + 16 = 18 under the mask 0x13.
    if ((defaultsChanged and 0x13) == 18 && composerImpl.x()) {
        composerImpl.P()
    } else {
        // threshold is o0(80f) on the object read from e0_2.h. It is a Float compared directly
        // with the accumulated offset.
        val threshold = (composerImpl.k(e0_2.h) as U.c_2).o0(80f)
        composerImpl.V(1562342365)
        var offsetValue = composerImpl.J()
        val empty = androidx.compose.runtime.i_2.a
        if (offsetValue === empty) {
            // The offset state is created once with 0f and is never recreated, so it persists
            // across passes.
            offsetValue = androidx.compose.runtime.b_2.v(0.0f)
            composerImpl.g0(offsetValue)
        }
        val offsetState = offsetValue as b0_2
        composerImpl.p(false)
        val companion = androidx.compose.ui.p_2.a
        val orientation = Orientation.Horizontal
        composerImpl.V(1562360799)
        var onDelta = composerImpl.J()
        // onDelta is stored once and never rebuilt. It only reads and writes offsetState, which is
        // itself never recreated.
        if (onDelta === empty) {
            // Only rightward drags move the content: the offset never goes below 0.
            onDelta = { delta: Float -> offsetState.floatValue = kotlin.math.max(0f, offsetState.floatValue + delta) }
            composerImpl.g0(onDelta)
        }
        composerImpl.p(false)
        // draggableState comes from N_2.b with onDelta and 6. Each drag delta it receives goes
        // through onDelta.
        val draggableState = androidx.compose.foundation.gestures.N_2.b(onDelta as Function1<*, *>, composerImpl, 6)
        composerImpl.V(1562350479)
        // The stop handler is rebuilt when callback's field equals 32 or when d(threshold) returns
        // true, so it always compares against the current threshold and calls the current
        // callback.
        val stopInvalid = ((defaultsChanged and 0x70) == 32) or composerImpl.d(threshold)
        var onDragStopped = composerImpl.J()
        if (stopInvalid || onDragStopped === empty) {
            // Releasing past the threshold goes back; either way the content returns to its place.
            val stop: suspend kotlinx.coroutines.CoroutineScope.(Float) -> Unit = {
                if (offsetState.floatValue >= threshold) {
                    callback.invoke()
                }
                offsetState.floatValue = 0f
            }
            // Trace with threshold 200: deltas +120 and -200 give max(0, -80) = 0, and then +250
            // gives 250. Releasing at 250 calls callback, because 250 ≥ 200. In every case the
            // offset is reset to 0f.
            onDragStopped = stop
            composerImpl.g0(onDragStopped)
        }
        composerImpl.p(false)
        // N_2.a receives companion, draggableState, Horizontal, true, null, false, onDragStopped,
        // false and 184. The result is the column's modifier.
        val dragModifier = androidx.compose.foundation.gestures.N_2.a(
            companion, draggableState, orientation, true, null, false, onDragStopped, false, 184
        )
        // The content field is shifted up by 9 and masked to 0x1c00, and then shifted down by 6
        // when content is invoked. Net, 4 becomes 2048 and then 32, so content's field lands in
        // the second slot.
        val contentChanged = (defaultsChanged shl 9) and 0x1c00
        // The column policy is u_2.a with k_2.c, d_2.m and 0. This is the only node in the file
        // built with u_2.a rather than z0_2.a or o_2.d.
        val columnPolicy = u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composerImpl,
            0
        )
        val keyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, dragModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, localMap, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        // content receives x.b as its first argument, 6 in its first field and its own field in
        // the second.
        content.invoke(
            androidx.compose.foundation.layout.x.b,
            composerImpl,
            ((contentChanged shr 6) and 0x70) or 6
        )
        composerImpl.p(true)
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // The restart lambda takes content, callback, the original changed and 0.
        endRestartGroup.d = DispatchLambda(content, callback, changed, 0)
    }
}

/**
 * Row with a message on a rounded background and, when [label] is not empty, an action button.
 */
fun showActionRow(
    text: String,
    textColor: Long,
    containerColor: Long,
    label: String,
    textSize: Long,
    onClick: Function0<Unit>,
    alignment: androidx.compose.ui.g,
    composer: j_2,
    changed: Int
) {
    val composerImpl = composer as n_2
    composerImpl.X(1011451349)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.f(textColor)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.f(containerColor)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(label)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.f(textSize)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onClick)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(alignment)) 1048576 else 524288)
    }
    // Seven fields sum to 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 = 599186 under the mask
    // 0x92493.
    if ((0x92493 and defaultsChanged) == 599186 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val empty = androidx.compose.runtime.i_2.a
        val companion = androidx.compose.ui.p_2.a
        // The outer box modifier is b_2.E on F0_2.c with 0f, 0f, 0f, 60f and 7. The box's policy
        // uses the caller's alignment.
        val boxModifier = androidx.compose.foundation.layout.b_2.E(F0_2.c, 0.0f, 0.0f, 0.0f, 60f, 7)
        // buttonChanged shifts onClick's field (0x30000) down by 15, so 131072 becomes 4 and 65536
        // becomes 2. The button call later masks it with 0xe.
        val buttonChanged = defaultsChanged shr 15
        val boxPolicy = androidx.compose.foundation.layout.o_2.d(alignment, false)
        val boxKeyHash = composerImpl.P
        val boxLocalMap = composerImpl.m()
        val boxMaterialized = androidx.compose.ui.a_2.d(composerImpl, boxModifier)
        val nodeFactory = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, boxLocalMap, setLocalMap)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != boxKeyHash) {
            D2.a_2.B(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, boxMaterialized, setModifier)
        // The row is built from F0_2.c with 1f, then F0_2.d with 68f, then b_2.A with the 10f
        // padding. The same 10f is applied to the text below.
        val rowSize = F0_2.d(F0_2.c(companion, 1.0f), 68f)
        val padding = 10f
        val paddedRow = androidx.compose.foundation.layout.b_2.A(rowSize, padding)
        composerImpl.V(757803237)
        // DispatchFunction(20) is created once and passed to v_2.s on every pass, so the row's
        // v_2.s input keeps the same identity.
        var layerBlock = composerImpl.J()
        if (layerBlock === empty) {
            layerBlock = androidx.room.DispatchFunction(20)
            composerImpl.g0(layerBlock)
        }
        composerImpl.p(false)
        // containerColor and a u.g.a(4f) shape are applied through i_2.f after v_2.s, around the
        // padded row.
        val rowModifier = androidx.compose.foundation.i_2.f(
            v_2.s(paddedRow, layerBlock as Function1<*, *>),
            containerColor,
            u.g.a(4f)
        )
        // Unlike the bars, this row uses k_2.e and 54 with d_2.k.
        val rowPolicy = z0_2.a(
            androidx.compose.foundation.layout.k_2.e,
            androidx.compose.ui.d_2.k,
            composerImpl,
            54
        )
        val rowKeyHash = composerImpl.P
        val rowLocalMap = composerImpl.m()
        val rowMaterialized = androidx.compose.ui.a_2.d(composerImpl, rowModifier)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, rowLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.J() != rowKeyHash) {
            D2.a_2.B(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, rowMaterialized, setModifier)
        if (!(1.0f > 0.0)) {
            t.a_2.a("invalid weight; must be greater than zero")
        }
        // The message uses textColor and a fixed StrapiUtils.getSp(14). The textSize parameter is
        // not used here and goes only to the button. Flags: text's field stays in 0xe, and
        // textColor's 0x70 field is shifted up by 3 into 0x380, so 32 becomes 256.
        q3_2.b(
            text,
            androidx.compose.foundation.layout.b_2.C(
                LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true),
                padding,
                0.0f,
                2
            ),
            textColor,
            StrapiUtils.getSp(14),
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composerImpl,
            (defaultsChanged and 0xe) or 0xc00 or ((defaultsChanged shl 3) and 0x380),
            0,
            131056
        )
        composerImpl.V(1542314792)
        // An empty label shows no button. The V(1542314792) group is opened and closed whatever
        // the label holds, so both paths stay balanced.
        if (label.length > 0) {
            androidx.compose.material3.e_2.m(
                onClick, null, false, null, null, null, null, null, null,
                androidx.compose.runtime.internal.b_2.e(1678826195, TextButtonContent(label, textSize), composerImpl),
                composerImpl,
                (buttonChanged and 0xe) or 0x30000000,
                510
            )
        }
        // After the group closes, the first p(true) ends the row and the second ends the outer
        // box.
        composerImpl.p(false)
        composerImpl.p(true)
        composerImpl.p(true)
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // The restart lambda takes all seven parameters and the original changed.
        endRestartGroup.d = BannerLambda(
            text, textColor, containerColor, label, textSize, onClick, alignment, changed
        )
    }
}

/**
 * Snackbar host that shows [message] for [duration] whenever the message changes.
 */
fun SnackBarCompose(
    message: String,
    textColor: Long,
    containerColor: Long,
    duration: SnackbarDuration?,
    label: String,
    textSize: Long,
    action: Function0<Unit>,
    onDismiss: Function0<Unit>,
    onActionClick: Function0<Unit>,
    alignment: androidx.compose.ui.g,
    composer: j_2,
    changed: Int
) {
    // alignment is copied into a var and, unchanged, passed to the snackbar content and to the
    // restart lambda.
    var alignment = alignment
    val composerImpl = composer as n_2
    composerImpl.X(-117900670)
    var defaultsChanged = if ((changed and 6) == 0) {
        (if (composerImpl.g(message)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.f(textColor)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.f(containerColor)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(duration)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(label)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.f(textSize)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(action)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onDismiss)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.i(onActionClick)) 67108864 else 33554432)
    }
    // The tenth field holds alignment. Ten fields sum
    // to 306783378 under mask 0x12492493.
    if ((changed and 0x30000000) == 0) {
        defaultsChanged = defaultsChanged or (if (composerImpl.g(alignment)) 0x20000000 else 0x10000000)
    }
    if ((defaultsChanged and 0x12492493) == 306783378 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val empty = androidx.compose.runtime.i_2.a
        composerImpl.V(909177579)
        // The S2_2 host state is created once, so a snackbar still showing survives later passes.
        var hostState = composerImpl.J()
        if (hostState === empty) {
            hostState = S2_2()
            composerImpl.g0(hostState)
        }
        val snackbarHostState = hostState as S2_2
        composerImpl.p(false)
        var scopeValue = composerImpl.J()
        if (scopeValue === empty) {
            // The coroutine scope comes from b_2.m with EmptyCoroutineContext and is stored once,
            // so every launch below uses this same scope.
            scopeValue = androidx.compose.runtime.b_2.m(EmptyCoroutineContext, composerImpl)
            composerImpl.g0(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScope
        composerImpl.V(909181551)
        // The show block is rebuilt when the fields of message (4), duration (2048), action
        // (1048576) or onDismiss (8388608) hold their higher value, or when i(coroutineScope)
        // returns true.
        val effectInvalid = ((defaultsChanged and 0xe) == 4) or
            composerImpl.i(coroutineScope) or
            ((defaultsChanged and 0x1c00) == 2048) or
            ((0x380000 and defaultsChanged) == 1048576) or
            ((defaultsChanged and 0x1c00000) == 8388608)
        var showEffect = composerImpl.J()
        if (effectInvalid || showEffect === empty) {
            // A non-empty message is shown in the shared scope; the action runs when its button was
            // pressed, onDismiss otherwise.
            val show: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                if (message.isNotEmpty()) {
                    coroutineScope.launch {
                        // This is Material3 showSnackbar: label is the action label, the dismiss
                        // action is off, and a null duration becomes Short. The call suspends
                        // until the snackbar ends, which is why it runs inside launch rather than
                        // in the block itself.
                        val result = snackbarHostState.showSnackbar(message, label, false, duration ?: SnackbarDuration.Short)
                        when (result) {
                            androidx.compose.material3.SnackbarResult.ActionPerformed -> action.invoke()
                            androidx.compose.material3.SnackbarResult.Dismissed -> onDismiss.invoke()
                        }
                    }
                }
            }
            showEffect = show
            composerImpl.g0(showEffect)
        }
        composerImpl.p(false)
        // message is passed to b_2.f together with showEffect. An empty message makes the block do
        // nothing, so no snackbar is launched.
        androidx.compose.runtime.b_2.f(composerImpl, message, showEffect as Function2<*, *, *>)
        // The host receives snackbarHostState and content built by ActionButtonContent.
        // onActionClick reaches only that content, while action runs only on ActionPerformed.
        androidx.compose.material3.e_2.l(
            snackbarHostState,
            null,
            androidx.compose.runtime.internal.b_2.e(
                844669653,
                ActionButtonContent(message, textColor, containerColor, label, textSize, onActionClick, alignment),
                composerImpl
            ),
            composerImpl,
            390,
            2
        )
    }
    val endRestartGroup = composerImpl.r()
    if (endRestartGroup != null) {
        // The restart lambda takes every parameter, including the alignment var, and the original
        // changed.
        endRestartGroup.d = SnackbarLambda(
            message, textColor, containerColor, duration, label, textSize,
            action, onDismiss, onActionClick, alignment, changed
        )
    }
}

/**
 * Finds the [Activity] wrapped by this context, or null if there is none.
 */
fun Context.findActivity(): Activity? {
    // The walk starts from the receiver itself, so an Activity receiver is returned at once.
    var context: Context? = this
    // The loop stops at the first context that is not a ContextWrapper, including null, and then
    // returns null. An Application, for instance, is a ContextWrapper but not an Activity, so the
    // walk continues to its base context.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // baseContext moves one wrapper inward. For example, a ContextThemeWrapper around an
        // Activity needs one step.
        context = context.baseContext
    }
    return null
}

/** An image URL and whether it goes through the image proxy server. */
class ProxyImageUrl(val url: String, val isProxy: Boolean)

/** The app bar composables under the names that their callers use. */
object AppBarComposables {
    @JvmStatic
    fun findActivity(context: Context): Activity? = context.findActivity()

    /**
     * showTitleBar forwards changed1 as well, so the defaulted flags for backgroundColor and
     * textStyle still apply.
     */
    @JvmStatic
    fun showTitleBar(
        modifier: s_2, title: String, onCaretClick: Function0<Unit>, backgroundColor: Long, textStyle: N_2?,
        composer: j_2, changed: Int, changed1: Int,
    ) = com.draratro.nfx.app.sfrc.ui.compose.common.showTitleBar(
        modifier, title, onCaretClick, backgroundColor, textStyle, composer, changed, changed1,
    )

    /**
     * showAppBar forwards to the top-level function. showCaptionBar and showAppBarWithState have
     * no forwarder in this object.
     */
    @JvmStatic
    fun showAppBar(
        appBarElement: AppBarElement, onCaretClick: Function0<Unit>, onMediaLogoClick: Function0<Unit>,
        onLoadingError: Function0<Unit>, composer: j_2, changed: Int,
    ) = com.draratro.nfx.app.sfrc.ui.compose.common.showAppBar(
        appBarElement, onCaretClick, onMediaLogoClick, onLoadingError, composer, changed,
    )

    /**
     * showDeleteBar forwards all six arguments in the same order.
     */
    @JvmStatic
    fun showDeleteBar(modifier: s_2, title: String, onDeleteClick: Function0<Unit>, enabled: Boolean, composer: j_2, changed: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.common.showDeleteBar(modifier, title, onDeleteClick, enabled, composer, changed)

    /**
     * showProxyImage forwards both changed and changed1, so the defaults selected through changed1
     * work the same from Java.
     */
    @JvmStatic
    fun showProxyImage(
        modifier: s_2, imageUrl: String, sizeHint: Int, type: ImageProxyType?, transformation: Transformation?,
        contentScale: androidx.compose.ui.layout.k_2?, placeholderRes: Int, onFailure: Function0<Unit>?, composer: j_2,
        changed: Int, changed1: Int,
    ) = com.draratro.nfx.app.sfrc.ui.compose.common.showProxyImage(
        modifier, imageUrl, sizeHint, type, transformation, contentScale, placeholderRes, onFailure, composer, changed, changed1,
    )

    /**
     * ProxyImage is a second name for showProxyImage and takes the same parameters.
     */
    @JvmStatic
    fun ProxyImage(
        modifier: s_2, imageUrl: String, sizeHint: Int, type: ImageProxyType?, transformation: Transformation?,
        contentScale: androidx.compose.ui.layout.k_2?, placeholderRes: Int, onFailure: Function0<Unit>?, composer: j_2,
        changed: Int, changed1: Int,
    ) = showProxyImage(modifier, imageUrl, sizeHint, type, transformation, contentScale, placeholderRes, onFailure, composer, changed, changed1)

    /**
     * dpToPxSize returns the Coil-backed sizing.Size built by the top-level function.
     */
    @JvmStatic
    fun dpToPxSize(width: Float, height: Float, composer: j_2): sizing.Size =
        com.draratro.nfx.app.sfrc.ui.compose.common.dpToPxSize(width, height, composer)

    /**
     * rememberImageSize is another name for dpToPxSize and adds no state of its own.
     */
    @JvmStatic
    fun rememberImageSize(width: Float, height: Float, composer: j_2): sizing.Size = dpToPxSize(width, height, composer)

    /**
     * showAndroidView forwards changed1 too, so a caller can set bit 4 to use the stored default
     * update.
     */
    @JvmStatic
    fun showAndroidView(modifier: s_2, factory: Function0<View>, update: Function1<*, *>?, composer: j_2, changed: Int, changed1: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.common.showAndroidView(modifier, factory, update, composer, changed, changed1)

    /**
     * The static name showSwipeBackScreen maps to SimpleSwipeBackScreen with content first and
     * callback second.
     */
    @JvmStatic
    fun showSwipeBackScreen(content: androidx.compose.runtime.internal.a_2, callback: Function0<Unit>, composer: j_2, changed: Int) =
        SimpleSwipeBackScreen(content, callback, composer, changed)

    /** The same swipe-back screen in source form: [content], then the action a swipe past the threshold runs. */
    @androidx.compose.runtime.Composable
    fun SwipeBackScreen(content: @androidx.compose.runtime.Composable () -> Unit, callback: () -> Unit) = SimpleSwipeBackScreen(callback, content = content)

    /**
     * showActionRow forwards all seven parameters and changed in the same order.
     */
    @JvmStatic
    fun showActionRow(
        text: String, textColor: Long, containerColor: Long, label: String, textSize: Long, onClick: Function0<Unit>,
        alignment: androidx.compose.ui.g, composer: j_2, changed: Int,
    ) = com.draratro.nfx.app.sfrc.ui.compose.common.showActionRow(
        text, textColor, containerColor, label, textSize, onClick, alignment, composer, changed,
    )

    /**
     * showSnackBar maps to SnackBarCompose with the same twelve arguments in order.
     */
    @JvmStatic
    fun showSnackBar(
        message: String, textColor: Long, containerColor: Long, duration: SnackbarDuration?, label: String, textSize: Long,
        action: Function0<Unit>, onDismiss: Function0<Unit>, onActionClick: Function0<Unit>, alignment: androidx.compose.ui.g,
        composer: j_2, changed: Int,
    ) = SnackBarCompose(
        message, textColor, containerColor, duration, label, textSize, action, onDismiss, onActionClick, alignment, composer, changed,
    )
}
