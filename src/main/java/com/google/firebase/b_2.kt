/*
 * Builds Compose views for skim sections (a bookmark toggle, a bookmark-limit dialog, two card
 * wrappers, and header, loading, badge, text, divider, label and campaign-banner pieces). It also
 * adds plain helpers: a least-squares curve fit, packing of ints and floats into longs, byte-chunk
 * joining, image scale factors, popup-entity strings and mapping, and view and text lookups. Each
 * composable folds its changed argument into a dirty mask, then either calls P() or builds its
 * nodes. It then registers a lambda that calls it again with the same arguments and changed or 1.
 * Services come from the app's Hilt component, looked up again on each run of a body.
 */
package com.google.firebase

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.ExtractedText
import androidx.compose.animation.q_2
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.O_2
import androidx.compose.material3.Z1_2
import androidx.compose.material3.d1_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.s_2
import androidx.compose.ui.text.M_2
import androidx.compose.ui.text.N_2
import androidx.compose.ui.text.input.z_2
import coil.size.Scale
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.AppComponent2 as SingletonComponentImpl
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignInfoParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.DailyCampaignInfoParam
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaStates
import com.draratro.nfx.app.sfrc.elnolia.ShowCoachmark
import com.draratro.nfx.app.sfrc.elnolia.ShowDialog
import com.draratro.nfx.app.sfrc.elnolia.ShowReserved
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.CampaignBannerContent
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadPostLambda
import com.draratro.nfx.app.sfrc.ui.compose.screen.ComposeScreenRenderer
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionActionCallback
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimNotificationHeaderContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCampaignResult
import app.callback.ComposeLocalUtils
import androidx.core.graphics.drawable.toBitmap
import app.tls.AppEntryPoint
import app.ui.compose.ModalSheetContent as BookmarkLimitDialogContent
import app.activitylog.tasks.ActivityLogManager
import dagger.hilt.EntryPoints
import elnolia.ElnoLiaEntity
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType as SmartPopupType
import app.ui.helpers.AppUiUtils
import app.ui.theme.NewsSuiteColors
import app.ui.theme.NewsSuiteMaterialTheme
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Objects
import kotlin.math.sqrt

/**
 * The app's composables and helpers R8 merged under this name (bookmark button, bookmark-limit
 * dialog, skim cards, campaign section, popup log strings, Hilt view model factory). The stream,
 * velocity-tracker and ad-services helpers merged here are library code nothing here calls, and are
 * left to their libraries.
 */
abstract class b_2 {
    companion object {
        @JvmField
        var b = 10

        @JvmField
        var c = 10

        @JvmField
        var d = 10

        @JvmField
        var e = 10

        /**
         * const val values are inlined into each Kotlin use site at compile time, so a changed
         * value only reaches code that is compiled again against it.
         */
        const val f_2 = 0
        const val g_2 = 0

        // Least-squares polynomial fit (degree up to 2) of ys over xs, written into out
        @JvmStatic
        fun A(xs: FloatArray, ys: FloatArray, count: Int, out: FloatArray) {
            // Preconditions: xs and ys hold at least count values, and out holds at least min(2,
            // count - 1) + 1. If count is zero and L.a_2.a returns, degree becomes -1, every array
            // below has size zero, every loop is empty and out is left as it was.
            if (count == 0) {
                L.a_2.a("At least one point must be provided")
            }
            // The degree is capped by the points available: 1 point gives a constant (degree 0), 2
            // points a line, and 3 or more a quadratic, so the fit never has more unknowns than
            // points. out[k] receives the coefficient of x^k.
            val degree = minOf(2, count - 1)

            // 1. Evaluate our Monomial Basis: M[j][i] = xs[i]^j
            val M = Array(degree + 1) { FloatArray(count) }
            // Rows of M are the basis vectors 1, x and x^2 over all points; for xs = [0, 1, 2] and
            // degree 2 the rows are [1,1,1], [0,1,2] and [0,1,4]. Each power is the previous row
            // times x, so no pow call is needed.
            for (i in 0 until count) {
                M[0][i] = 1f
                for (j in 1..degree) {
                    M[j][i] = M[j - 1][i] * xs[i]
                }
            }

            // 2. Modified Gram-Schmidt Orthogonalization
            val O = Array(degree + 1) { FloatArray(count) }
            // Together O and Rt form a QR split of M: the rows of O become orthonormal vectors q_i
            // and Rt[i][j] = q_i · m_j, so m_j is the sum of Rt[i][j] q_i over i up to j.
            val Rt = Array(degree + 1) { FloatArray(degree + 1) }

            for (i in 0..degree) {
                // Initialize our candidate orthogonal basis vector with the raw Monomial basis
                System.arraycopy(M[i], 0, O[i], 0, count)

                // Subtract off the projections onto previously accepted basis vectors
                for (j in 0 until i) {
                    // The dot product uses O[i] as it stands after the earlier subtractions, not
                    // the raw monomial. This is the modified form of Gram-Schmidt, which keeps the
                    // rows closer to orthogonal in float arithmetic than projecting the raw vector
                    // each time.
                    val dot = u(O[i], O[j])
                    for (k in 0 until count) {
                        O[i][k] -= dot * O[j][k]
                    }
                }

                // Calculate magnitude, using 1e-6f epsilon to prevent division by zero
                val magnitude = sqrt(u(O[i], O[i]))
                // A column can be nearly dependent on earlier ones, for example when three points
                // share one x value, so the x and x^2 rows are multiples of the constant row. Its
                // residual length then falls below 1e-6, and the divisor is held at 1e-6 so the
                // scaling stays finite instead of dividing by zero.
                val safeMagnitude = if (magnitude < 1e-6f) 1e-6f else magnitude
                val invMagnitude = 1.0f / safeMagnitude

                // Scale the vector to a length of 1 (normalize)
                for (k in 0 until count) {
                    O[i][k] *= invMagnitude
                }

                // Project the original Monomial basis onto our new accepted Q basis to fill the upper-triangular R
                for (j in 0..degree) {
                    // Entries below the diagonal are written as 0 so Rt is upper triangular; the
                    // back-substitution below reads only entries with k at or above j, so it never
                    // depends on them.
                    Rt[i][j] = if (j < i) 0f else u(O[i], M[j])
                }
            }

            // 3. Back-Substitution
            // Evaluates the coefficients, solving for the highest powers of x first
            for (j in degree downTo 0) {
                // Calculate RHS: ys dot q_j
                var rhs = u(O[j], ys)

                // Subtract the portion already solved by higher-order coefficients
                for (k in degree downTo j + 1) {
                    // Because j runs from the highest degree down, every out[k] with k above j was
                    // already written in this call, so old contents of out never leak into the
                    // result.
                    rhs -= Rt[j][k] * out[k]
                }

                // Divide by the diagonal of R to get the final scaled coefficient
                out[j] = rhs / Rt[j][j]
            }
        }

        /**
         * Joins display timing value, priority, frequency and expiration timestamp with commas, in
         * that fixed order. joinToString writes each through toString, so a null field would
         * appear as the text null, and a comma inside a value is not escaped.
         */
        @JvmStatic
        fun ElnoLiaEntity.B(): String =
            listOf(displayTiming.value, displayPriority, displayFrequency, displayExpirationTimestamp).joinToString(",")


        /**
         * Copies this value's text and selection into an Android ExtractedText. The whole text is
         * sent: startOffset 0 and partialStartOffset -1 mark it as the full content rather than a
         * changed slice, and partialEndOffset is the text length.
         */
        @JvmStatic
        fun z_2.D(): ExtractedText {
            return ExtractedText().also {
                it.text = this.a.b
                it.startOffset = 0
                it.partialEndOffset = this.a.b.length
                it.partialStartOffset = -1
                // Both selection bounds come from the packed range in this.b, read through M_2.f
                // for the start and M_2.e for the end.
                it.selectionStart = M_2.f(this.b)
                it.selectionEnd = M_2.e(this.b)
                // FLAG_SINGLE_LINE is set only when the text has no newline character; any text
                // with a line break leaves flags at 0.
                it.flags = if (!this.a.b.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
            }
        }

        // Converts a packed pair of ints into a packed pair of floats
        @JvmStatic
        fun E(bits: Long): Long {
            // The high and low 32 bits are read as signed ints, each turned into a float, and the
            // float bits are packed back into the same halves. A value from e(3, 5) gives floats
            // 3.0 and 5.0, with bits 0x40400000 high and 0x40A00000 low, and a low half of
            // 0xFFFFFFFF becomes -1.0.
            val high = (bits shr 32).toInt()
            val low = (bits and 0xFFFFFFFFL).toInt()
            // The low float's bits are masked to 32 bits before the or, because a negative float's
            // bits would otherwise sign-extend into the long and fill the high half with ones.
            return (low.toFloat().toRawBits().toLong() and 0xFFFFFFFFL) or (high.toFloat().toRawBits().toLong() shl 32)
        }

        /**
         * Maps a popup entity to the UI item that shows it; each Show item holds this same entity
         * instance rather than a copy of its fields.
         */
        @JvmStatic
        fun ElnoLiaEntity.F(): ElnoLiaItem {
            // The when covers every SmartPopupType, so a new type needs its own branch here.
            // INVALID maps to the shared ElnoLiaStates.IDLE instead of a new item.
            return when (popupType) {
                SmartPopupType.DIALOG -> ShowDialog(this)
                SmartPopupType.COACH_MARK -> ShowCoachmark(this)
                SmartPopupType.RESERVED_DIALOG -> ShowReserved(this)
                SmartPopupType.INVALID -> ElnoLiaStates.IDLE
            }
        }

        /**
         * Draws a clickable row with a bookmark icon and an optional label; isBookmarked picks the
         * icon resource and the tint, and onClick is wrapped in a lambda that the row's click
         * modifier gets. The changed mask assigns slots in the order modifier (bits 1-3),
         * isBookmarked (bits 4-6), onClick (bits 7-9), which differs from the parameter list.
         */
        @JvmStatic
        fun a(
            changed: Int,
            composer: androidx.compose.runtime.j_2,
            modifier: s_2,
            onClick: Function0<Unit>,
            isBookmarked: Boolean
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(630147550)
            // A slot whose two low bits the caller left clear is compared here. g, h or i
            // returning true adds 4, 32 or 256, and false adds 2, 16 or 128. With changed 0 and
            // all three comparisons false, dirty becomes 2 | 16 | 128 = 146.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.g(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(isBookmarked)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.i(onClick)) 256 else 128)
            }
            // 0x93 keeps bit 0 and the low bit of each slot, and the result equals 146 only when
            // bit 0 is clear and every slot holds its lower value. Traced: dirty 146 gives 146 and
            // x() decides; if g(modifier) was true, dirty is 148, 148 and 0x93 is 144, and the
            // body runs.
            if ((dirty and 0x93) == 146 && composerImpl.x()) {
                composerImpl.P()
            } else {
                val empty = androidx.compose.runtime.i_2.a
                val application = NewsSuiteApplication.instance
                // The app instance must be set before the first run, since !! throws on null. The
                // app-info flag is fetched through the Hilt entry point on every run of the body,
                // so a changed flag shows on the next run.
                val showText = (EntryPoints.get(application!!, AppEntryPoint::class.java) as SingletonComponentImpl)
                    .appInfoManager()
                    .getBoolean(AppInfoBoolean.BOOKMARK_BUTTON_TEXT_VISIBLE)
                composerImpl.V(1840198626)
                // 0x380 isolates onClick's slot, and 256 there comes from the caller's changed or
                // from i(onClick) returning true. The wrapper captures onClick, so it is rebuilt
                // and handed to g0 when the slot reads 256 or J() returns the value in empty.
                // Otherwise the wrapper J() returns is reused.
                val onClickChanged = (dirty and 0x380) == 256
                var clickAction = composerImpl.J()
                if (onClickChanged || clickAction === empty) {
                    clickAction = { onClick.invoke() }
                    composerImpl.g0(clickAction)
                }
                val click = clickAction as Function0<Unit>
                composerImpl.p(false)
                val clickable = androidx.compose.foundation.i_2.k(7, modifier, null, click, false)
                // The 12f value serves twice: as the first spacing value given to b_2.E, and,
                // through B on the U.c_2 read by k(e0_2.h), as the label's font size.
                val horizontalPadding = 12f
                val padded = androidx.compose.foundation.layout.b_2.E(clickable, horizontalPadding, 2f, 0f, 0f, 12)
                val centerVertically = androidx.compose.ui.d_2.k
                val rowPolicy = z0_2.a(androidx.compose.foundation.layout.k_2.a, centerVertically, composerImpl, 48)
                val keyHash = composerImpl.P
                val locals = composerImpl.m()
                val materialized = androidx.compose.ui.a_2.d(composerImpl, padded)
                val factory = androidx.compose.ui.node.g.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, androidx.compose.ui.node.g.f)
                androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
                val setKeyHash = androidx.compose.ui.node.g.g
                if (composerImpl.O || composerImpl.J() != keyHash) {
                    D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
                // Bookmarked and unbookmarked states load different drawable ids, each between its
                // own V key and a p(false).
                val icon = if (isBookmarked) {
                    composerImpl.V(377604182)
                    val vector = Q4.d_2.H(composerImpl, 2131230920)
                    composerImpl.p(false)
                    vector
                } else {
                    composerImpl.V(377693710)
                    val vector = Q4.d_2.H(composerImpl, 2131230921)
                    composerImpl.p(false)
                    vector
                }
                // The content description uses skim_bookmark_add in both states.
                val description = AppUiUtils.getStringRes(composerImpl, R.string.skim_bookmark_add)
                val base = p_2.a
                val iconModifier = F0_2.m(base, 20f)
                val tint: Long
                // A bookmarked item uses one of two fixed colours chosen by isDarkTheme, and an
                // unbookmarked one uses iconTint. The bookmarked branch opens two V keys and
                // closes the inner one itself. The p(false) after the if closes the outer key of
                // whichever branch ran.
                if (isBookmarked) {
                    composerImpl.V(12191627)
                    NewsSuiteColors.stability
                    composerImpl.V(-378753107)
                    tint = if (NewsSuiteColors.isDarkTheme(composerImpl)) {
                        NewsSuiteColors.bookmarkIconOnDark
                    } else {
                        NewsSuiteColors.bookmarkIconOnLight
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.V(12192421)
                    tint = NewsSuiteColors.iconTint(composerImpl)
                }
                composerImpl.p(false)
                d1_2.c(icon, description, iconModifier, tint, composerImpl, 384, 0)
                composerImpl.V(12194311)
                // The label is non-empty only when the item is not bookmarked and the app-info
                // flag is true; in the other three cases the text call still runs, with an empty
                // string.
                val label = if (!isBookmarked && showText) AppUiUtils.getStringRes(composerImpl, R.string.skim_bookmark_add) else ""
                composerImpl.p(false)
                composerImpl.V(-905559090)
                val textColor = NewsSuiteColors.secondaryText(composerImpl)
                val fontFamily = androidx.compose.ui.text.font.k_2.b
                val fontWeight = androidx.compose.ui.text.font.s_2.d
                val fontSize = (composerImpl.k(e0_2.h) as U.c_2).B(horizontalPadding)
                val style = N_2(textColor, fontSize, fontWeight, fontFamily, 0L, 0, 0, 0L, 16777176)
                composerImpl.p(false)
                q3_2.b(
                    label, q_2.a(F0_2.u(base)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    style, composerImpl, 0, 3072, 57340
                )
                // The single p(true) pairs with the Z() that opened the row, after the icon and
                // the label.
                composerImpl.p(true)
            }
            // The lambda captures the original arguments and calls a again with changed or 1
            // passed through b_2.J, so a later call reuses the same modifier, onClick and
            // isBookmarked.
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { c: Any?, _: Any? -> a(androidx.compose.runtime.b_2.J(changed or 1), c as androidx.compose.runtime.j_2, modifier, onClick, isBookmarked) }
            }
        }

        /**
         * Shows the bookmark-limit dialog inside ThemedContainer: it reads the text-size and
         * bookmark auto-delete preferences and logs the dialog show. It then hands both callbacks,
         * the chosen cancel action, the dialog properties, the preferences, the log manager, the
         * auto-delete state and the font size to BookmarkLimitDialogContent.
         */
        @JvmStatic
        fun b(
            onDismissRequest: Function0<Unit>,
            onConfirm: Function0<Unit>,
            onCancel: Function0<Unit>?,
            properties: androidx.compose.ui.window.k_2?,
            composer: androidx.compose.runtime.j_2,
            changed: Int
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(-1134515582)
            // Only onDismissRequest (bits 1-3) and onConfirm (bits 4-6) are compared; onCancel and
            // properties get no comparison.
            val dirty = if ((changed and 6) == 0) {
                changed or (if (composerImpl.i(onDismissRequest)) 4 else 2)
            } else {
                changed
            }
            val cancel: Function0<Unit>?
            val dialogProperties: androidx.compose.ui.window.k_2?
            val dirtyAll = if ((changed and 0x30) == 0) {
                dirty or (if (composerImpl.i(onConfirm)) 32 else 16)
            } else {
                dirty
            }
            // Or-ing 0xd80 fills the slots of onCancel and properties, so after and 0x493 the test
            // only needs bit 0 clear and bits 1 and 4 set. Traced: changed 0 with both comparisons
            // false gives 18, 18 or 0xd80 is 0xd92, and 0xd92 and 0x493 is 0x492 = 1170, so x()
            // decides. A change in onCancel or properties alone does not alter this result.
            if (((dirtyAll or 0xd80) and 0x493) == 1170 && composerImpl.x()) {
                composerImpl.P()
                cancel = onCancel
                dialogProperties = properties
            } else {
                val empty = androidx.compose.runtime.i_2.a
                composerImpl.V(315272666)
                var defaultCancel = composerImpl.J()
                if (defaultCancel === empty) {
                    defaultCancel = {}
                    composerImpl.g0(defaultCancel)
                }
                cancel = (onCancel ?: defaultCancel) as Function0<Unit>
                composerImpl.p(false)
                // The body never reads the passed properties. cancel is the passed onCancel, or a
                // cached NoOpLambda when it is null, and the dialog always gets k_2(7); the passed
                // properties reach the restart lambda only when the run is skipped.
                dialogProperties = androidx.compose.ui.window.k_2(7)
                // Without a component found here, preferences and the log manager stay null:
                // FontSize.fromValue gets null, auto-delete starts false and no show is logged.
                val entryPoint = ComposeLocalUtils.findAppComponent(composerImpl)
                val preferences = if (entryPoint != null) {
                    (entryPoint as SingletonComponentImpl).preferences()
                } else {
                    null
                }
                val textSize = if (preferences != null) {
                    preferences.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
                } else {
                    null
                }
                val fontSize = FontSize.fromValue(textSize)
                // The component is looked up a second time here instead of reusing the one above;
                // both lookups pass the same composer.
                val logEntryPoint = ComposeLocalUtils.findAppComponent(composerImpl)
                val logManager = if (logEntryPoint != null) {
                    (logEntryPoint as SingletonComponentImpl).activityLogManager()
                } else {
                    null
                }
                composerImpl.V(315283267)
                // The auto-delete preference is read only when J() returns the value in empty;
                // otherwise the object J() returns is used without reading the preference again.
                var autoDelete = composerImpl.J()
                if (autoDelete === empty) {
                    autoDelete = androidx.compose.runtime.b_2.z(
                        if (preferences != null) {
                            preferences.getBoolean(NewsSuitePreferences.PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED)
                        } else {
                            false
                        }
                    )
                    composerImpl.g0(autoDelete)
                }
                val autoDeleteState = autoDelete as d0_2<Any?>
                composerImpl.p(false)
                // The show is logged in the body itself, so it is logged again on every run that
                // does not take the P() branch.
                if (logManager != null) {
                    logManager.logDialogShow(DialogID.EXCEED_MAX_BOOKMARK_NUM)
                }
                // The content lambda gets the caller's onDismissRequest and onConfirm, the
                // preferences and log manager that may be null, and the shared auto-delete state
                // object.
                NewsSuiteMaterialTheme.ThemedContainer(
                    false,
                    androidx.compose.runtime.internal.b_2.e(
                        1817848305,
                        BookmarkLimitDialogContent(
                            onDismissRequest, dialogProperties, onConfirm, preferences, logManager,
                            autoDeleteState, fontSize, cancel
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    48
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // After a run of the body, the lambda passes the substituted cancel, so a null
                // onCancel arrives as the cached no-op lambda on the next call.
                scope.d = { c: Any?, _: Any? -> b(onDismissRequest, onConfirm, cancel, dialogProperties, c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1)) }
            }
        }

        // Packs the same float into both halves
        @JvmStatic
        fun c(value: Float): Long {
            // Both halves hold the same raw float bits, so 1.0f gives 0x3F8000003F800000. The low
            // copy is masked because a negative float such as -1.0f (0xBF800000) would otherwise
            // sign-extend and fill the high half with ones.
            return (value.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        /**
         * Wraps content in a card with the surface colour, elevation value 6f and shape value
         * u.g.a(4). It matches i except for the starting modifier, which is b_2.C(p_2.a, 6f, 0f,
         * 2) here and b_2.A(p_2.a, 6f) in i.
         */
        @JvmStatic
        fun d(content: androidx.compose.runtime.internal.a_2, composer: androidx.compose.runtime.j_2, changed: Int) {
            val composerImpl = composer as n_2
            composerImpl.X(1270156059)
            val dirty = if ((changed and 6) == 0) {
                (if (composerImpl.i(content)) 4 else 2) or changed
            } else {
                changed
            }
            // With one parameter, (dirty and 3) == 2 means bit 0 clear and bit 1 set; a caller
            // passing changed 6 gets 6 and 3 = 2, so the choice is left to x().
            if ((dirty and 3) == 2 && composerImpl.x()) {
                composerImpl.P()
            } else {
                val elevation = 6f
                val cardElevation = androidx.compose.material3.e_2.r(62, elevation)
                val cardModifier = F0_2.s(
                    F0_2.c(androidx.compose.foundation.layout.b_2.C(p_2.a, elevation, 0f, 2), 1f)
                )
                val colors = androidx.compose.material3.e_2.v(NewsSuiteColors.surface(composerImpl), composerImpl, 0)
                // Under the same layout of three bits per argument, (dirty shl 12) and 0xe000
                // moves content's slot from bits 1-3 to bits 13-15, the slot of the fifth argument
                // where content is passed. Or 6 fills the first argument's slot.
                androidx.compose.material3.e_2.f(
                    cardModifier, u.g.a(4), colors, cardElevation, content, composerImpl,
                    ((dirty shl 12) and 0xe000) or 6, 0
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { c: Any?, _: Any? -> d(content, c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1)) }
            }
        }

        // Packs two ints into one long, first in the high half
        @JvmStatic
        fun e(first: Int, second: Int): Long {
            // first goes to the high half and second to the low half, masked so a negative second
            // does not spill ones upward. e(1, 2) is 0x0000000100000002 and e(0, -1) is
            // 0x00000000FFFFFFFF, and E reads the halves back in the same order.
            return (second.toLong() and 0xFFFFFFFFL) or (first.toLong() shl 32)
        }

        /**
         * Lays out a column of two o_2.a children that both start from base with the 4f value. The
         * first adds u.f built from u.c_2(0), u.c_2(0), u.c_2(4), u.c_2(4) and a surface-coloured
         * background. With no parameters, the P() branch is possible only when changed is 0, so a
         * call with changed or 1 always runs the body.
         */
        @JvmStatic
        fun f(composer: androidx.compose.runtime.j_2, changed: Int) {
            val composerImpl = composer as n_2
            composerImpl.X(1377135036)
            if (changed == 0 && composerImpl.x()) {
                composerImpl.P()
            } else {
                val base = p_2.a
                val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                    androidx.compose.foundation.layout.k_2.c, androidx.compose.ui.d_2.m, composerImpl, 0
                )
                val keyHash = composerImpl.P
                val locals = composerImpl.m()
                val materialized = androidx.compose.ui.a_2.d(composerImpl, base)
                val factory = androidx.compose.ui.node.g.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, androidx.compose.ui.node.g.f)
                androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
                val setKeyHash = androidx.compose.ui.node.g.g
                if (composerImpl.O || composerImpl.J() != keyHash) {
                    D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
                val size = 4f
                val barModifier = androidx.compose.foundation.layout.b_2.C(
                    androidx.compose.ui.a_2.f(F0_2.c(F0_2.d(base, size), 1f), 2f), size, 0f, 2
                )
                val zero = 0f
                o_2.a(
                    androidx.compose.foundation.i_2.f(
                        androidx.compose.ui.draw.e_2.b(
                            barModifier,
                            u.f(u.c_2(zero), u.c_2(zero), u.c_2(size), u.c_2(size))
                        ),
                        NewsSuiteColors.surface(composerImpl),
                        androidx.compose.ui.graphics.v_2.a
                    ),
                    composerImpl,
                    0
                )
                o_2.a(F0_2.d(base, size), composerImpl, 6)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { c: Any?, _: Any? -> f(c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1)) }
            }
        }

        /**
         * Draws a header row with the notification's header text and, when newsId is not empty, a
         * clickable read-more label after a spacer. Text sizes come from FontSize.DEFAULT on every
         * run of the body; the fontSize argument only passes through the P() branch into the
         * restart object.
         */
        @JvmStatic
        fun g(
            item: SkimNotificationHeaderContent,
            listener: SkimActionListener,
            fontSize: FontSize?,
            composer: androidx.compose.runtime.j_2,
            changed: Int
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(1995418855)
            val dirty = if ((changed and 6) == 0) {
                changed or (if (composerImpl.i(item)) 4 else 2)
            } else {
                changed
            }
            val dirtyAll = (if ((changed and 0x30) == 0) {
                // Bit 0x40 of changed chooses whether the listener is compared with g or with i,
                // and the result adds 32 or 16.
                dirty or (if (if ((changed and 0x40) == 0) composerImpl.g(listener) else composerImpl.i(listener)) 32 else 16)
            } else {
                // 0x180 fills the fontSize slot without a comparison, so the test below reduces to
                // bit 0 clear and bits 1 and 4 set.
                dirty
            }) or 0x180
            var size: FontSize?
            if ((dirtyAll and 0x93) == 146 && composerImpl.x()) {
                composerImpl.P()
                size = fontSize
            } else {
                size = FontSize.DEFAULT
                val base = p_2.a
                val rowModifier = androidx.compose.ui.a_2.f(F0_2.c(base, 1f), 2f)
                val spacing = 4f
                val padded = androidx.compose.foundation.layout.b_2.E(rowModifier, spacing, spacing, spacing, 0f, 8)
                val zero = 0f
                val background = androidx.compose.foundation.layout.b_2.A(
                    androidx.compose.foundation.i_2.f(
                        androidx.compose.ui.draw.e_2.b(
                            padded,
                            u.f(u.c_2(spacing), u.c_2(spacing), u.c_2(zero), u.c_2(zero))
                        ),
                        NewsSuiteColors.surface(composerImpl),
                        androidx.compose.ui.graphics.v_2.a
                    ),
                    6f
                )
                val centerVertically = androidx.compose.ui.d_2.k
                val rowPolicy = z0_2.a(androidx.compose.foundation.layout.k_2.a, centerVertically, composerImpl, 48)
                val keyHash = composerImpl.P
                val locals = composerImpl.m()
                val materialized = androidx.compose.ui.a_2.d(composerImpl, background)
                val factory = androidx.compose.ui.node.g.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, androidx.compose.ui.node.g.f)
                androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
                val setKeyHash = androidx.compose.ui.node.g.g
                if (composerImpl.O || composerImpl.J() != keyHash) {
                    D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
                if (!(1.0f > 0.0)) {
                    t.a_2.a("invalid weight; must be greater than zero")
                }
                // Weight 1 with fill true gives the header text the width the row has left after
                // its other children, so the read-more spacer and label keep their own width.
                val weight = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                q3_2.b(
                    item.loadResult.headerText, weight, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppUiUtils.bodyTextStyle(size), composerImpl, 0, 0, 65532
                )
                composerImpl.V(1790289866)
                // An empty newsId drops the spacer and the read-more label; the V key opened just
                // above is still closed by the p(false) after the if.
                if (item.newsId.isNotEmpty()) {
                    androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(base, spacing))
                    val linkModifier = androidx.compose.foundation.layout.b_2.A(base, spacing)
                    composerImpl.V(1790296419)
                    // listenerChanged is true when the listener slot reads 32, or when bit 0x40 is
                    // set and i(listener) returns true. Together with i(item), it decides whether
                    // a new DispatchAction(17, listener, item) replaces the click action from J().
                    val listenerChanged = (dirtyAll and 0x70) == 32 ||
                        (dirtyAll and 0x40) != 0 && composerImpl.i(listener)
                    val invalid = composerImpl.i(item) or listenerChanged
                    var readMore = composerImpl.J()
                    if (invalid || readMore === androidx.compose.runtime.i_2.a) {
                        readMore = androidx.lifecycle.DispatchAction(17, listener, item)
                        composerImpl.g0(readMore)
                    }
                    val onReadMore = readMore as Function0<Unit>
                    composerImpl.p(false)
                    val clickable = androidx.compose.foundation.i_2.k(7, linkModifier, null, onReadMore, false)
                    val label = AppUiUtils.getStringRes(composerImpl, 2131952812)
                    composerImpl.V(-867394558)
                    val textColor = NewsSuiteColors.secondaryText(composerImpl)
                    val fontFamily = androidx.compose.ui.text.font.k_2.b
                    val fontWeight = androidx.compose.ui.text.font.s_2.d
                    // The link text size is fontSizeExtra plus 12, so an extra of 2 gives 14; size
                    // here is always FontSize.DEFAULT.
                    val textSize = (composerImpl.k(e0_2.h) as U.c_2).B((size.fontSizeExtra + 12).toFloat())
                    val style = N_2(textColor, textSize, fontWeight, fontFamily, 0L, 0, 0, 0L, 16777176)
                    composerImpl.p(false)
                    q3_2.b(
                        label, clickable, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composerImpl, 0, 0, 65532
                    )
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The restart object gets item, listener, the size variable, the original changed
                // and 9; after a run of the body, size is FontSize.DEFAULT rather than the passed
                // fontSize.
                scope.d = androidx.lifecycle.compose.c_2(item, listener, size, changed, 9)
            }
        }

        /**
         * Draws order as badge text in the badge colours at font size 18 with weight s_2.f, with
         * 24f passed twice to F0_2.n. Bit 0 of defaults means the caller gave no modifier: the
         * slot is filled with 6 without a comparison, and the body uses p_2.a instead.
         */
        @JvmStatic
        fun h(modifier: s_2?, order: String, composer: androidx.compose.runtime.j_2, changed: Int, defaults: Int) {
            val composerImpl = composer as n_2
            composerImpl.X(1502243097)
            val modifierDefault = defaults and 1
            var dirty: Int
            var actualModifier: s_2?
            if (modifierDefault != 0) {
                dirty = changed or 6
                actualModifier = modifier
            } else if ((changed and 6) == 0) {
                actualModifier = modifier
                dirty = changed or (if (composerImpl.g(modifier)) 4 else 2)
            } else {
                actualModifier = modifier
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.g(order)) 32 else 16)
            }
            // 0x13 checks bit 0 and the low bits of the modifier and order slots, and 18 means bit
            // 0 clear with bits 1 and 4 set. For example, changed 0 with g(modifier) and g(order)
            // both false gives 2 | 16 = 18.
            if ((dirty and 0x13) == 18 && composerImpl.x()) {
                composerImpl.P()
            } else {
                if (modifierDefault != 0) {
                    actualModifier = p_2.a
                }
                composerImpl.V(1995193402)
                val textColor = NewsSuiteColors.badgeText
                val fontFamily = androidx.compose.ui.text.font.k_2.b
                val fontWeight = androidx.compose.ui.text.font.s_2.f
                val textSize = (composerImpl.k(e0_2.h) as U.c_2).B(18f)
                val style = N_2(textColor, textSize, fontWeight, fontFamily, 0L, 0, 0, 0L, 16777176)
                composerImpl.p(false)
                val background = androidx.compose.foundation.i_2.f(
                    actualModifier!!, NewsSuiteColors.badgeBackground, androidx.compose.ui.graphics.v_2.a
                )
                val badgeSize = 24f
                // (dirty shr 3) and 0xe moves order's slot from bits 4-6 to bits 1-3, the first
                // argument's slot, since order is passed first.
                q3_2.b(
                    order,
                    androidx.compose.foundation.layout.b_2.E(F0_2.n(background, badgeSize, badgeSize), 0f, 2f, 0f, 0f, 13),
                    0L, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.j_2(3), 0L, 0, false, 0, 0, null,
                    style, composerImpl, (dirty shr 3) and 0xe, 0, 65020
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The restart object gets actualModifier as it stands (the passed value after the
                // P() branch, p_2.a after a body run) with the original changed and defaults.
                scope.d = ReadPostLambda(actualModifier, order, changed, defaults, 2)
            }
        }

        /** The card of [i] for callers that hand the content as a plain composable block. */
        @JvmStatic
        fun i(content: () -> Unit) = i(
            androidx.compose.runtime.internal.b_2.e(-1671606088, { _: Any?, _: Any? -> content() }, androidx.compose.runtime.currentComposer),
            androidx.compose.runtime.currentComposer, 0,
        )

        /**
         * Card wrapper that l uses for the campaign banner, called there with changed 6; d
         * describes how its modifier differs.
         */
        @JvmStatic
        fun i(content: androidx.compose.runtime.internal.a_2, composer: androidx.compose.runtime.j_2, changed: Int) {
            val composerImpl = composer as n_2
            composerImpl.X(-1671606088)
            val dirty = if ((changed and 6) == 0) {
                (if (composerImpl.i(content)) 4 else 2) or changed
            } else {
                changed
            }
            if ((dirty and 3) == 2 && composerImpl.x()) {
                composerImpl.P()
            } else {
                val elevation = 6f
                val cardElevation = androidx.compose.material3.e_2.r(62, elevation)
                val cardModifier = F0_2.s(F0_2.c(androidx.compose.foundation.layout.b_2.A(p_2.a, elevation), 1f))
                val colors = androidx.compose.material3.e_2.v(NewsSuiteColors.surface(composerImpl), composerImpl, 0)
                androidx.compose.material3.e_2.f(
                    cardModifier, u.g.a(4), colors, cardElevation, content, composerImpl,
                    ((dirty shl 12) and 0xe000) or 6, 0
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { c: Any?, _: Any? -> i(content, c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1)) }
            }
        }

        /**
         * Draws a clickable section row: the whole row calls SectionActionCallback(listener, item,
         * 1), and its first child, an icon, calls SectionActionCallback(listener, item, 2). A
         * column beside the icon shows two fixed strings in captionTextStyle. The body reads
         * neither the modifier nor the fontSize argument and uses p_2.a and FontSize.DEFAULT.
         */
        @JvmStatic
        fun j(
            modifier: s_2?,
            item: com.draratro.nfx.app.sfrc.ui.skim.SkimSection,
            listener: SkimActionListener,
            fontSize: FontSize?,
            composer: androidx.compose.runtime.j_2,
            changed: Int
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(1564907964)
            // Or 6 fills the modifier slot without a comparison.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.i(item)) 32 else 16)
            }
            val dirtyAll = (if ((changed and 0x180) == 0) {
                dirty or (if (if ((changed and 0x200) == 0) composerImpl.g(listener) else composerImpl.i(listener)) 256 else 128)
            } else {
                // 0xc00 fills the fontSize slot, so the 0x493 test reduces to bit 0 clear with
                // bits 4 and 7 set. Traced: changed 0 with i(item) and g(listener) false gives 6 |
                // 16 | 128 | 0xc00 = 0xc96, and 0xc96 and 0x493 is 1170.
                dirty
            }) or 0xc00
            var actualModifier: s_2?
            var size: FontSize?
            if ((dirtyAll and 0x493) == 1170 && composerImpl.x()) {
                composerImpl.P()
                actualModifier = modifier
                size = fontSize
            } else {
                actualModifier = p_2.a
                size = FontSize.DEFAULT
                composerImpl.V(-939535324)
                val listenerBits = dirtyAll and 0x380
                // Each click object captures listener and item, so it is rebuilt when the listener
                // slot reads 256, when bit 0x200 is set and i(listener) returns true, or when
                // i(item) returns true. The icon repeats the same test below.
                val invalid = (listenerBits == 256 || (dirtyAll and 0x200) != 0 && composerImpl.i(listener)) or
                    composerImpl.i(item)
                var rowClick = composerImpl.J()
                val empty = androidx.compose.runtime.i_2.a
                if (invalid || rowClick === empty) {
                    rowClick = SectionActionCallback(listener, item, 1)
                    composerImpl.g0(rowClick)
                }
                val onRowClick = rowClick as Function0<Unit>
                composerImpl.p(false)
                val rowModifier = F0_2.c(
                    androidx.compose.foundation.i_2.k(7, actualModifier, null, onRowClick, false), 1f
                )
                val iconSize = 24f
                val padded = androidx.compose.foundation.layout.b_2.C(rowModifier, 0f, iconSize, 1)
                val rowPolicy = z0_2.a(
                    androidx.compose.foundation.layout.k_2.e, androidx.compose.ui.d_2.j, composerImpl, 6
                )
                val rowKeyHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowMaterialized = androidx.compose.ui.a_2.d(composerImpl, padded)
                val factory = androidx.compose.ui.node.g.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = androidx.compose.ui.node.g.f
                androidx.compose.runtime.b_2.F(composerImpl, rowPolicy, setMeasurePolicy)
                val setLocals = androidx.compose.ui.node.g.e
                androidx.compose.runtime.b_2.F(composerImpl, rowLocals, setLocals)
                val setKeyHash = androidx.compose.ui.node.g.g
                if (composerImpl.O || composerImpl.J() != rowKeyHash) {
                    D2.a_2.B(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                val setModifier = androidx.compose.ui.node.g.d
                androidx.compose.runtime.b_2.F(composerImpl, rowMaterialized, setModifier)
                // The icon starts again from actualModifier rather than from the row's chain, with
                // 24f given to F0_2.m, and is aligned through VerticalAlignElement on d_2.k.
                val iconModifier = F0_2.m(actualModifier, iconSize)
                val centerVertically = androidx.compose.ui.d_2.k
                val alignedIcon = iconModifier.z(VerticalAlignElement(centerVertically))
                composerImpl.V(1652883635)
                val iconInvalid = (listenerBits == 256 || (dirtyAll and 0x200) != 0 && composerImpl.i(listener)) or
                    composerImpl.i(item)
                var iconClick = composerImpl.J()
                if (iconInvalid || iconClick === empty) {
                    iconClick = SectionActionCallback(listener, item, 2)
                    composerImpl.g0(iconClick)
                }
                val onIconClick = iconClick as Function0<Unit>
                composerImpl.p(false)
                // The icon's own click modifier is chained after the alignment, so it carries the
                // tag 2 callback while the row around it carries tag 1.
                val clickableIcon = alignedIcon.z(
                    androidx.compose.foundation.i_2.k(7, actualModifier, null, onIconClick, false)
                )
                d1_2.c(
                    Q4.d_2.H(composerImpl, 2131231292), null, clickableIcon, NewsSuiteColors.iconTint(composerImpl),
                    composerImpl, 48, 0
                )
                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(actualModifier, 4f))
                val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                    androidx.compose.foundation.layout.k_2.c, androidx.compose.ui.d_2.m, composerImpl, 0
                )
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnMaterialized = androidx.compose.ui.a_2.d(composerImpl, actualModifier)
                // The column reuses the factory and setter values read for the row, with its own
                // key hash, locals and modifier.
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != columnKeyHash) {
                    D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, columnMaterialized, setModifier)
                q3_2.b(
                    AppUiUtils.getStringRes(composerImpl, 2131952594), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, AppUiUtils.captionTextStyle(size),
                    composerImpl, 0, 0, 65534
                )
                q3_2.b(
                    AppUiUtils.getStringRes(composerImpl, 2131952595), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, AppUiUtils.captionTextStyle(size),
                    composerImpl, 0, 0, 65534
                )
                // There is one p(true) for each Z() above: the first closes the column and the
                // second the row.
                composerImpl.p(true)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = androidx.lifecycle.compose.b_2(changed, 10, actualModifier, item, listener, size)
            }
        }

        /**
         * Draws a column with an indicator from Z1_2.c and a message string below it, in the
         * primaryText colour at fontSizeExtra + 14. Bit 1 (value 2) of defaults means the caller
         * gave no fontSize, and FontSize.DEFAULT is used. The body never reads the modifier
         * argument.
         */
        @JvmStatic
        fun k(modifier: s_2?, fontSize: FontSize?, composer: androidx.compose.runtime.j_2, changed: Int, defaults: Int) {
            val composerImpl = composer as n_2
            composerImpl.X(-254455174)
            var dirty = changed or 6
            val sizeDefault = defaults and 2
            var size: FontSize?
            if (sizeDefault != 0) {
                // With fontSize omitted, 0x36 fills both the modifier and fontSize slots and no
                // comparison happens; the test below then needs only bit 0 of changed clear.
                dirty = changed or 0x36
                size = fontSize
            } else if ((changed and 0x30) == 0) {
                size = fontSize
                dirty = dirty or (if (composerImpl.g(fontSize)) 32 else 16)
            } else {
                size = fontSize
            }
            val actualModifier: s_2?
            if ((dirty and 0x13) == 18 && composerImpl.x()) {
                composerImpl.P()
                actualModifier = modifier
            } else {
                val base = p_2.a
                if (sizeDefault != 0) {
                    size = FontSize.DEFAULT
                }
                val columnModifier = androidx.compose.foundation.layout.b_2.C(F0_2.c(base, 1f), 0f, 16f, 1)
                val centerHorizontally = androidx.compose.ui.d_2.n
                val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                    androidx.compose.foundation.layout.k_2.c, centerHorizontally, composerImpl, 48
                )
                val keyHash = composerImpl.P
                val locals = composerImpl.m()
                val materialized = androidx.compose.ui.a_2.d(composerImpl, columnModifier)
                val factory = androidx.compose.ui.node.g.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, androidx.compose.ui.node.g.f)
                androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
                val setKeyHash = androidx.compose.ui.node.g.g
                if (composerImpl.O || composerImpl.J() != keyHash) {
                    D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
                val indicatorModifier = F0_2.q(base, 32f)
                val colorScheme = androidx.compose.material3.Q_2.a
                Z1_2.c(
                    0.0f, 0, 6, 20, (composerImpl.k(colorScheme) as O_2).f, (composerImpl.k(colorScheme) as O_2).r,
                    composerImpl, indicatorModifier
                )
                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.d(base, 4f))
                val message = AppUiUtils.getStringRes(composerImpl, 2131952593)
                composerImpl.V(1010464107)
                val textColor = NewsSuiteColors.primaryText(composerImpl)
                val fontFamily = androidx.compose.ui.text.font.k_2.b
                val fontWeight = androidx.compose.ui.text.font.s_2.f
                // size is null only if the caller passed null with bit 1 of defaults clear, and
                // then !! throws; an extra of 0 gives size 14.
                val textSize = (composerImpl.k(e0_2.h) as U.c_2).B((size!!.fontSizeExtra + 14).toFloat())
                val style = N_2(textColor, textSize, fontWeight, fontFamily, 0L, 0, 0, 0L, 16777176)
                composerImpl.p(false)
                q3_2.b(
                    message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composerImpl, 0, 0, 65534
                )
                composerImpl.p(true)
                // actualModifier becomes p_2.a after a body run, so the restart object sees the
                // passed modifier only after the P() branch.
                actualModifier = base
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = ReadPostLambda(actualModifier, size, changed, defaults, 1)
            }
        }

        // Shows the campaign result banner of a section, or an empty divider while it is not ready
        @JvmStatic
        fun l(
            sectionItem: SkimSection,
            listener: SkimActionListener?,
            composer: androidx.compose.runtime.j_2,
            changed: Int
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(2051050289)
            val dirty = if ((changed and 6) == 0) {
                (if (composerImpl.i(sectionItem)) 4 else 2) or changed
            } else {
                changed
            }
            val dirtyAll = if ((changed and 0x30) == 0) {
                dirty or (if (if ((changed and 0x40) == 0) composerImpl.g(listener) else composerImpl.i(listener)) 32 else 16)
            } else {
                dirty
            }
            // 0x13 needs bit 0 clear with bits 1 and 4 set, so both sectionItem and listener must
            // hold their lower slot values.
            if ((dirtyAll and 0x13) == 18 && composerImpl.x()) {
                composerImpl.P()
            } else {
                // Each manager comes from its own component lookup. Without a component, both stay
                // null and bannerUrl stays empty, which leads to the divider below.
                val entryPoint = ComposeLocalUtils.findAppComponent(composerImpl)
                var dailyCampaignManager: DailyCampaignManager? = null
                val campaignManager = if (entryPoint != null) {
                    (entryPoint as SingletonComponentImpl).campaignManagerProvider.get() as CampaignManager
                } else {
                    null
                }
                val dailyEntryPoint = ComposeLocalUtils.findAppComponent(composerImpl)
                if (dailyEntryPoint != null) {
                    dailyCampaignManager = (dailyEntryPoint as SingletonComponentImpl).dailyCampaignRepository()
                }
                val campaignInfo = sectionItem.header.campaignInfo
                // A null campaignInfo counts as not daily, so the regular CampaignManager path is
                // taken; a daily campaign with no daily manager does not fall back to the regular
                // one.
                val isDailyCampaign = if (campaignInfo != null) campaignInfo.isDailyCampaign else false
                var bannerUrl = ""
                if (isDailyCampaign) {
                    if (dailyCampaignManager != null) {
                        val param: DailyCampaignInfoParam? = dailyCampaignManager.appInfoManager.getDailyCampaignInfoParam()
                        // A null param gives an empty URL, and a null resultBannerUrl leaves the
                        // empty default, so bannerUrl is never null.
                        val resultBannerUrl = if (param == null) "" else param.resultBannerUrl
                        if (resultBannerUrl != null) {
                            bannerUrl = resultBannerUrl
                        }
                    }
                } else if (campaignManager != null) {
                    val param: CampaignInfoParam? = campaignManager.appInfoManager.getCampaignInfoParam()
                    val resultBannerUrl = if (param == null) "" else param.resultBannerUrl
                    if (resultBannerUrl != null) {
                        bannerUrl = resultBannerUrl
                    }
                }
                val state = sectionItem.state
                val initial = SectionState.INITIAL
                // Calls onSectionSelected during composition, on every run of the body while the state
                // stays INITIAL and a listener exists.
                if (state == initial && listener != null) {
                    listener.onSectionSelected(sectionItem)
                }
                composerImpl.V(705806698)
                // The state is read again after onSectionSelected, so a change it makes at once takes
                // effect in this pass.
                val currentState = sectionItem.state
                // The banner shows only when the state is none of GONE, INITIAL or LOADING and the
                // URL is not empty; LOADING with a URL set still gives the divider.
                if (currentState == SectionState.GONE || currentState == initial ||
                    currentState == SectionState.LOADING || bannerUrl.length == 0
                ) {
                    androidx.compose.material3.e_2.i(
                        null, 1f, NewsSuiteColors.goneDividerColor, composerImpl, 432, 1
                    )
                    // This branch returns early, so it closes the V key and sets the same restart
                    // lambda itself before skipping the shared ending below.
                    composerImpl.p(false)
                    val scope = composerImpl.r()
                    if (scope != null) {
                        scope.d = { c: Any?, _: Any? -> l(sectionItem, listener, c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1)) }
                    }
                    return
                }
                composerImpl.p(false)
                // The banner body is CampaignBannerContent(listener, 1, sectionItem, bannerUrl),
                // placed inside the card i called with changed 6.
                i(
                    androidx.compose.runtime.internal.b_2.e(
                        -628198389,
                        CampaignBannerContent(listener, 1, sectionItem, bannerUrl),
                        composerImpl
                    ),
                    composerImpl,
                    6
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { c: Any?, _: Any? -> l(sectionItem, listener, c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1)) }
            }
        }

        /**
         * Draws text with bodyTextStyle(fontSize) on a chain built from actualModifier with 8f and
         * 1f, using j_2(5). Bit 0 of defaults means no modifier was given, and p_2.a is used;
         * otherwise a null modifier makes !! throw.
         */
        @JvmStatic
        fun m(
            modifier: s_2?,
            text: String,
            fontSize: FontSize,
            composer: androidx.compose.runtime.j_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(208183489)
            val modifierDefault = defaults and 1
            var dirty: Int
            var actualModifier: s_2?
            if (modifierDefault != 0) {
                dirty = changed or 6
                actualModifier = modifier
            } else if ((changed and 6) == 0) {
                actualModifier = modifier
                dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
            } else {
                actualModifier = modifier
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.g(text)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.g(fontSize)) 256 else 128)
            }
            // 0x93 checks bit 0 and the low bit of each of the three slots; with changed 0 and all
            // three comparisons false, dirty is 2 | 16 | 128 = 146, so x() decides.
            if ((dirty and 0x93) == 146 && composerImpl.x()) {
                composerImpl.P()
            } else {
                if (modifierDefault != 0) {
                    actualModifier = p_2.a
                }
                val style = AppUiUtils.bodyTextStyle(fontSize)
                // (dirty shr 3) and 0xe moves text's slot from bits 4-6 to the first argument's
                // slot, where text is passed.
                q3_2.b(
                    text,
                    F0_2.s(F0_2.c(androidx.compose.foundation.layout.b_2.A(actualModifier!!, 8f), 1f)),
                    0L, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.j_2(5), 0L, 0, false, 0, 0, null,
                    style, composerImpl, (dirty shr 3) and 0xe, 0, 65020
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { c: Any?, _: Any? -> m(actualModifier, text, fontSize, c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1), defaults) }
            }
        }

        /**
         * Draws a divider in the divider colour on a chain built from p_2.a with 1f, 8f and 1f.
         * Having no parameters, it can take the P() branch only when changed is 0.
         */
        @JvmStatic
        fun n(composer: androidx.compose.runtime.j_2, changed: Int) {
            val composerImpl = composer as n_2
            composerImpl.X(1879637435)
            if (changed == 0 && composerImpl.x()) {
                composerImpl.P()
            } else {
                androidx.compose.material3.e_2.i(
                    F0_2.d(androidx.compose.foundation.layout.b_2.C(F0_2.c(p_2.a, 1f), 8f, 0f, 2), 1f),
                    0f,
                    NewsSuiteColors.divider(composerImpl),
                    composerImpl,
                    6,
                    2
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { c: Any?, _: Any? -> n(c as androidx.compose.runtime.j_2, androidx.compose.runtime.b_2.J(changed or 1)) }
            }
        }

        /**
         * Draws a label image from a drawable in the context read through LocalContext, with 34f
         * and 24f given to F0_2.n and the label background and tint colours around it. When
         * getDrawable returns null nothing is drawn, but the restart object is still set.
         */
        @JvmStatic
        fun o(modifier: s_2, composer: androidx.compose.runtime.j_2, changed: Int) {
            val composerImpl = composer as n_2
            composerImpl.X(1245270470)
            val dirty = if ((changed and 6) == 0) {
                (if (composerImpl.g(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((dirty and 3) == 2 && composerImpl.x()) {
                composerImpl.P()
            } else {
                composerImpl.V(-145658486)
                // The drawable is fetched and turned into a bitmap at its intrinsic size on every
                // run of the body; nothing here keeps the bitmap between runs.
                val drawable = (composerImpl.k(LocalContext) as Context).getDrawable(2131231415)
                var image: androidx.compose.ui.graphics.c_2? = null
                if (drawable != null) {
                    val bitmap = drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, null)
                    if (bitmap != null) {
                        image = androidx.compose.ui.graphics.c_2(bitmap)
                    }
                }
                composerImpl.p(false)
                if (image != null) {
                    val labelModifier = F0_2.n(modifier, 34f, 24f)
                    val corner = 2f
                    val background = androidx.compose.foundation.i_2.f(
                        androidx.compose.ui.draw.e_2.b(
                            androidx.compose.foundation.layout.b_2.E(labelModifier, 0f, 0f, corner, corner, 3),
                            u.g.a(corner)
                        ),
                        NewsSuiteColors.labelBackground,
                        androidx.compose.ui.graphics.v_2.a
                    )
                    // labelTint goes both to i_2.g with 1f and as the image's tint.
                    val tint = NewsSuiteColors.labelTint
                    d1_2.a(
                        image, null, androidx.compose.foundation.i_2.g(background, 1f, tint, u.g.a(corner)), tint,
                        composerImpl, 3120, 0
                    )
                }
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The restart object gets the modifier, the original changed and 11.
                scope.d = ComposeScreenRenderer(modifier, changed, 11)
            }
        }

        /**
         * Writes the popup type's value and adds the reserved dialog type's value after a comma
         * only for RESERVED_DIALOG, so every other type gives a single field.
         */
        @JvmStatic
        fun ElnoLiaEntity.p(): String {
            val parts = mutableListOf(popupType.value)
            when (popupType) {
                SmartPopupType.RESERVED_DIALOG -> parts.add(reservedDialogType.value)
                else -> {}
            }
            return parts.joinToString(",")
        }


        // Joins the chunks into one array of the given total length
        @JvmStatic
        fun r(chunks: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            // An empty deque gives an empty array whatever totalLength is. Otherwise chunks are
            // taken from the head and removed, so the caller's deque is changed.
            if (chunks.isEmpty()) {
                return ByteArray(0)
            }
            val first = chunks.remove()
            // A first chunk of exactly totalLength is returned itself, not a copy. One longer than
            // totalLength is cut by copyOf, remaining goes negative and the loop is skipped.
            if (first.size == totalLength) {
                return first
            }
            var remaining = totalLength - first.size
            // copyOf pads the tail with zeros, which the loop then overwrites. Traced: chunks
            // [1,2] and [3,4,5] with total 4 give [1,2,0,0], then 2 bytes from the second chunk at
            // offset 2, so [1,2,3,4], and byte 5 is dropped with its chunk.
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                // If the chunks hold fewer than totalLength bytes, remove() on the emptied deque
                // throws NoSuchElementException; chunks beyond the ones needed stay in the deque.
                val next = chunks.remove()
                val count = minOf(remaining, next.size)
                System.arraycopy(next, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }

        /**
         * Returns the factor that scales the source to the destination from the two per-axis
         * ratios: the larger for FILL so both sides are covered, the smaller for FIT so both sides
         * fit. For 100 by 50 into 200 by 200 the ratios are 2.0 and 4.0, so FILL gives 4.0 and FIT
         * gives 2.0.
         */
        @JvmStatic
        fun s(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
            // The division is in Double, so a zero source side gives Infinity, or NaN when the
            // destination side is also zero, instead of throwing.
            val widthPercent = dstWidth.toDouble() / srcWidth
            val heightPercent = dstHeight.toDouble() / srcHeight
            return when (scale) {
                Scale.FILL -> Math.max(widthPercent, heightPercent)
                Scale.FIT -> Math.min(widthPercent, heightPercent)
            }
        }

        /**
         * The popup's display conditions in the entity's order; counts are written through
         * toString(), so reordering changes the output string.
         */
        @JvmStatic
        fun ElnoLiaEntity.t(): String =
            listOf(
                minOsVersion,
                maxOsVersion,
                minClientVersion,
                maxClientVersion,
                vendors,
                subcategories,
                weeklyLaunchNum.toString(),
                weeklyReadNum.toString(),
                subscribeFeedNum.toString(),
                subscribeKeywordNum.toString(),
                appWidgetNum.toString(),
                weatherLocationCustomized,
                notificationChannelEnable,
                pushNotificationChannelEnable,
                dailyNotificationChannelEnable,
                weatherNotificationChannelEnable,
                pushNotificationSettingEnable,
                dailyNotificationSettingEnable,
                weatherNotificationSettingEnable
            ).joinToString(",")

        // Dot product over the length of the first array
        @JvmStatic
        fun u(first: FloatArray, second: FloatArray): Float {
            // second must have at least first.size entries, or indexing throws, and its extra
            // entries are ignored; A passes O rows first, so ys only needs count values.
            val length = first.size
            var sum = 0f
            for (index in 0 until length) {
                sum += first[index] * second[index]
            }
            return sum
        }


        // Halves both packed 32-bit components
        @JvmStatic
        fun w(packed: Long): Long {
            // Each half is shifted right arithmetically by one, keeping its sign and rounding
            // down. The low half is moved to the top and shifted back by 33, and the mask drops
            // the sign-extended upper bits, while shr 33 alone halves the high half. A value from
            // e(6, -3) becomes e(3, -2), since -3 shr 1 is -2.
            return (((packed shl 32) shr 33) and 0xFFFFFFFFL) or ((packed shr 33) shl 32)
        }

        /**
         * Returns the view model factory Hilt builds for this fragment through
         * DefaultViewModelFactories.getFragmentFactory, with delegateFactory as the factory it
         * wraps.
         */
        @JvmStatic
        fun x(fragment: androidx.fragment.app.Fragment, delegateFactory: androidx.lifecycle.ViewModelProvider.Factory): androidx.lifecycle.ViewModelProvider.Factory =
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory)

        // Falls back to a parent stored in the view's tag when the view is detached
        @JvmStatic
        fun View.y(): ViewParent? {
            // A set parent is always returned first; only with no parent is the tag read, and a
            // tag that is missing or not a ViewParent gives null.
            val parent = this.parent
            if (parent != null) {
                return parent
            }
            val tag = this.getTag(2131297355)
            return if (tag is ViewParent) tag else null
        }

        // Whether any annotation of the matching kind covers part of the text
        @JvmStatic
        fun z(text: androidx.compose.ui.text.h_2): Boolean {
            // Walks the list in text.a in order and returns true at the first entry whose item a
            // is an n_2 and for which i_2.b(0, text length, entry.b, entry.c) returns true; a null
            // list or no such entry gives false.
            val length = text.b.length
            val found = false
            val ranges = text.a
            if (ranges != null) {
                val size = ranges.size
                for (index in 0 until size) {
                    val range = ranges[index]
                    if (range.a is androidx.compose.ui.text.n_2 &&
                        androidx.compose.ui.text.i_2.b(0, length, range.b, range.c)
                    ) {
                        return true
                    }
                }
                return found
            }
            return found
        }
    }
}
