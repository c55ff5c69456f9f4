/*
 * Static check helpers throw a jsoup ValidationException, IllegalArgumentException or
 * NullPointerException, depending on which one is called, when their condition fails.
 * SettingsScreen passes its navigation controller to SettingsContent. SettingsContent takes its
 * state holders from the composer, building each one only when the composer returns the `empty`
 * sentinel, and hands them to the settings content with the data source and activity. The
 * remaining helpers resolve drawables, check font scale, add ad requests without duplicates and
 * read the fragment-context flag; subclasses supply the five abstract members.
 */
package app.support

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.material3.S2_2
import androidx.compose.material3.i2_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.navigation.NavHostController
import app.callback.ComposeLocalUtils
import com.google.common.collect.ImmutableSet
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.screen.TabbedContentLambda
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenContent
import com.draratro.nfx.app.sfrc.ui.compose.setting.ComposeRenderLambda
import dagger.hilt.EntryPoints
import dagger.hilt.internal.Preconditions
import entrypoint.ContextEntryPoint
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.jsoup.helper.ValidationException

/**
 * The settings screen's lowered composables, the Hilt fragment context flag and small checks. The
 * hashing, tracing, coroutine start, translation, component-registration and tinted-resource
 * helpers R8 had merged here are library code nothing here calls, and are left to their libraries.
 */
abstract class AppUtils {
    /**
     * Subclasses implement these five members; the companion helpers below are static and need no
     * instance.
     */
    abstract fun applyTransformationMethod(transformationMethod: TransformationMethod?): TransformationMethod?

    abstract fun applyInputFilters(inputFilters: Array<InputFilter>): Array<InputFilter>

    abstract fun putBoolean(b: Boolean)

    abstract fun putBooleanFlag(b: Boolean)

    abstract fun isCompatTransformationDisabled(): Boolean

    companion object {
        const val NO_FLAGS: Int = 0

        const val START_INDEX: Int = 0

        const val DEFAULT_MODE: Int = 0

        @JvmField
        var cachedVector: androidx.compose.ui.graphics.vector.f? = null

        /**
         * A null message becomes an empty string, so ValidationException always receives a
         * non-null message.
         */
        @JvmStatic
        fun checkTrue(message: String?, condition: Boolean) {
            if (!condition) {
                throw ValidationException(message ?: "")
            }
        }

        /**
         * Same condition check as checkTrue, but throws IllegalArgumentException and passes a null
         * message through unchanged.
         */
        @JvmStatic
        fun checkArgument(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Zero passes; -1 throws an IllegalArgumentException with no message.
         */
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Behaves the same as checkNotNull.
         */
        @JvmStatic
        fun requireNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun requireTrue(expression: Boolean) {
            if (!expression) {
                throw ValidationException("Must be true")
            }
        }

        /**
         * Only length is checked, so null and "" fail but a string of spaces passes.
         */
        @JvmStatic
        fun requireNotEmpty(str: String?) {
            if (str == null || str.length == 0) {
                throw ValidationException("String must not be empty")
            }
        }

        @JvmStatic
        fun requireNotEmptyWithMessage(str: String?, message: String?) {
            if (str == null || str.length == 0) {
                throw ValidationException(message ?: "")
            }
        }

        /**
         * Only the first argument is checked; the second only fills the message. For example, ("",
         * "url") throws with "The 'url' parameter must not be empty."
         */
        @JvmStatic
        fun requireParamNotEmpty(valueName: String?, obj: String?) {
            if (valueName == null || valueName.length == 0) {
                throw ValidationException("The '" + obj + "' parameter must not be empty.")
            }
        }

        /**
         * Unlike checkNotNull, this throws ValidationException rather than NullPointerException
         * for null.
         */
        @JvmStatic
        fun requireNonNull(obj: Any?) {
            if (obj == null) {
                throw ValidationException("Object must not be null")
            }
        }

        @JvmStatic
        fun checkTextParents(
            inputConnection: InputConnection?,
            editorInfo: EditorInfo,
            textView: TextView
        ) {
            // The walk runs only when there is an input connection and the editor has no hint
            // text; it stops at the first parent that is not a View.
            if (inputConnection != null && editorInfo.hintText == null) {
                // Walks up the view hierarchy without acting on any parent.
                var parent: ViewParent? = textView.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun SettingsContent(
            modifier: androidx.compose.ui.Modifier,
            navController: NavHostController,
            changed: androidx.compose.runtime.j_2?,
            reportValidity: Int
        ) {
            val composer = changed as n_2
            composer.X(-1613449159)
            // If neither bit 2 nor bit 4 is set in reportValidity, bit 4 is added when
            // composer.g(modifier) returns true and bit 2 otherwise; bits 16 and 32 are settled
            // the same way for navController below.
            val flags = if ((reportValidity and 6) == 0) {
                reportValidity or (if (composer.g(modifier)) 4 else 2)
            } else reportValidity

            val finalFlags = if ((flags and 48) == 0) {
                flags or (if (composer.i(navController)) 32 else 16)
            } else flags

            // Example: reportValidity 0 with both checks false gives 2 or 16 = 18, and 18 and 19 =
            // 18, so the body is skipped only if composer.x() also returns true; any other mix, or
            // bit 1 set, runs the body.
            if ((finalFlags and 19) != 18 || !composer.x()) {
                composer.V(-585419489)
                // Each holder is built only when the value read back equals `empty`; otherwise the
                // value read is used as is.
                var prefs = composer.J()
                val empty = androidx.compose.runtime.i_2.a
                if (prefs == empty) {
                    prefs = androidx.compose.runtime.b_2.z(null)
                    composer.g0(prefs)
                }
                val prefsSt = prefs as d0_2<Any?>
                composer.p(false)

                // The app component is looked up here and again for the scope provider; if it is
                // null, dataSource and scopeProvider are null and the user-log flag starts as
                // false.
                val componentValue = ComposeLocalUtils.findAppComponent(composer)
                val appComponent = componentValue as AppComponent2?
                val dataSource = appComponent?.getDataSource()
                composer.V(-585414625)
                var initialValue = composer.J()
                if (initialValue == empty) {
                    // The preference is read only when a new holder is built, so a change to
                    // KEY_USER_LOG_ENABLED is not picked up through this line while the stored
                    // holder is reused.
                    val pref = dataSource?.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED) ?: false
                    initialValue = androidx.compose.runtime.b_2.z(pref)
                    composer.g0(initialValue)
                }
                val userLogSt = initialValue as d0_2<Any?>
                composer.p(false)

                val scopeProvider = (ComposeLocalUtils.findAppComponent(composer) as AppComponent2?)?.getScopeProvider()
                var coroutineScope = composer.J()
                if (coroutineScope == empty) {
                    coroutineScope = androidx.compose.runtime.b_2.m(EmptyCoroutineContext, composer)
                    composer.g0(coroutineScope)
                }
                val scope = coroutineScope as CoroutineScope
                composer.V(-585408075)
                var scaffoldState = composer.J()
                if (scaffoldState == empty) {
                    scaffoldState = S2_2()
                    composer.g0(scaffoldState)
                }
                val bottomSheetState = scaffoldState as S2_2
                composer.p(false)

                // The Context comes from a composition local, and findActivity turns it into the
                // activity that the settings content receives.
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val activity = AppBarComposables.findActivity(context)
                val topAppBarScrollBehavior = null
                // SettingsScreenContent gets every holder, the data source, activity, scope
                // provider, coroutine scope and navController, while TabbedContentLambda gets only
                // the bottom-sheet state.
                i2_2.a(
                    null,
                    null,
                    null,
                    androidx.compose.runtime.internal.b_2.e(
                        -110210253,
                        TabbedContentLambda(bottomSheetState, 2),
                        composer
                    ),
                    null,
                    0,
                    0L,
                    0L,
                    topAppBarScrollBehavior,
                    androidx.compose.runtime.internal.b_2.e(
                        -1603508726,
                        SettingsScreenContent(
                            modifier,
                            dataSource,
                            activity,
                            scopeProvider,
                            scope,
                            navController,
                            userLogSt,
                            prefsSt,
                            bottomSheetState,
                            1
                        ),
                        composer
                    ),
                    composer,
                    805309440,
                    503
                )
            } else {
                composer.P()
            }

            // The lambda stores the original reportValidity, not the computed flags; when r()
            // returns null, nothing is stored.
            val scopeUpdate = composer.r()
            if (scopeUpdate != null) {
                scopeUpdate.d = ComposeRenderLambda(modifier, navController, reportValidity, 9)
            }
        }

        @JvmStatic
        fun SettingsScreen(
            modifier: androidx.compose.ui.Modifier,
            navController: NavHostController,
            changed: androidx.compose.runtime.j_2?,
            reportValidity: Int
        ) {
            val composer = changed as n_2
            composer.X(943444907)
            var mutableModifier = modifier
            // Or-ing in 6 sets bits 2 and 4 whatever the caller passed, so the modifier's bits
            // never go through the check that SettingsContent uses.
            val flags = reportValidity or 6
            val fixedModifier = if ((reportValidity and 48) == 0) {
                flags or (if (composer.i(navController)) 32 else 16)
            } else flags
            if ((fixedModifier and 19) != 18 || !composer.x()) {
                // When the body runs, the caller's modifier is replaced by p_2.a; the original is
                // passed on only to the lambda in the skip case.
                mutableModifier = p_2.a
                // Masking with 126 keeps bits 2 through 64 and clears bit 1, so 23 becomes 22.
                SettingsContent(mutableModifier, navController, composer, fixedModifier and 126)
            } else {
                composer.P()
            }
            val scopeUpdate = composer.r()
            if (scopeUpdate != null) {
                scopeUpdate.d = ComposeRenderLambda(mutableModifier, navController, reportValidity, 8)
            }
        }

        /**
         * Uses equals for the check and returns the same list when request is already present;
         * otherwise it returns a new list with request appended, leaving the input unchanged. [a,
         * b] with c gives [a, b, c].
         */
        @JvmStatic
        fun plusIfAbsent(list: List<AdLoadRequest>, request: AdLoadRequest): List<AdLoadRequest> {
            return if (!list.contains(request)) {
                list + request
            } else list
        }

        @JvmStatic
        fun intsEqual(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * A resource ID of 0 means the attribute holds no resource, so StrapiUtils is skipped;
         * when it is skipped or returns null, the TypedArray's own drawable is returned, and that
         * can also be null.
         */
        @JvmStatic
        fun getDrawableFromAttr(context: Context, typedArray: TypedArray, attr: Int): Drawable? {
            if (typedArray.hasValue(attr)) {
                val resourceId = typedArray.getResourceId(attr, 0)
                if (resourceId != 0) {
                    val drawable = StrapiUtils.loadDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return typedArray.getDrawable(attr)
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // 1.3 and above counts as large, so 1.3 is true and 1.15 is false.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun isFragmentContextFixDisabled(context: Context): Boolean {
            // The cast throws ClassCastException if the entry point is not an AppComponent2; the
            // result itself is not kept.
            EntryPoints.get(context.applicationContext, ContextEntryPoint::class.java) as AppComponent2
            val booleans: Set<Boolean> = ImmutableSet.of()
            // The set built above is empty, so this check passes and the method returns true.
            Preconditions.checkState(booleans.size <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
            if (booleans.isEmpty()) {
                return true
            }
            return booleans.iterator().next()
        }
    }
}
