/*
 * Gathers static helpers for a news app, all reached through the companion object. A Compose
 * screen shows one push-notification checkbox: it reads the stored flag once, and a toggle lambda
 * receives the same state holder. A parser turns a push payload's JSON into a Beacon. Other
 * helpers splice arrays, write guarded log lines and classify ads by mediation adapter. Error
 * display first resolves a message from the result code and screen, then picks a display form,
 * then shows a toast or a dialog. The only shared mutable state is the cachedImageVector field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.errorlevel

import B0.AppIdHolder

import app.callback.ComposeLocalUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.ResourceResolutionException
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.WorkContinuationImpl

import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.aps.ads.model.ApsSlotInfoExtra
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.ads.mediation.fyber.FyberMediationAdapter
import com.google.ads.mediation.inmobi.InMobiAdapter
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.ResponseInfo
import com.socdm.d.adgeneration.ADGAdMobMediation
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt
import com.draratro.nfx.app.sfrc.ui.compose.screen.CheckboxPreference
import com.draratro.nfx.app.sfrc.ui.compose.setting.NavigateAction
import com.draratro.nfx.app.sfrc.ui.compose.setting.DailyNotificationToggleLambda
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DescriptionDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment2
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.res.painterResource
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import app.tls.AppEntryPoint
import app.ui.theme.NewsSuiteColors
import app.ui.helpers.AppUiUtils
import app.util.compose.ComposeUtils
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import app.sort.Beacon

import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.TimeZone

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Shared helpers for the news app, exposed as JVM statics through the companion object. The
 * coroutine, WorkManager, lazy grid, APS request and data-binding helpers R8 had merged here are
 * library code nothing here calls, and are left to their libraries.
 */
abstract class NewsUtils {
    companion object {
        const val NO_FLAGS = 0
        const val NO_OFFSET = 0
        const val NO_INDEX = 0

        @JvmField
        var cachedImageVector: ImageVector? = null

        /**
         * Builds the push settings page: a title bar with a back action, a divider and a single
         * checkbox row. The row's checked value lives in a remembered state that
         * DailyNotificationToggleLambda receives along with preferences, the activity log manager,
         * a coroutine scope and the executor.
         */
        @Composable
        @JvmStatic
        fun PushNotificationSettingContent(modifier: Modifier, navController: NavHostController) {
            // Without an entry point, the executor stays null and is passed to the toggle lambda
            // as null.
            val entryPoint: AppEntryPoint? = ComposeLocalUtils.entryPoint()
            val strapiApiExecutor = if (entryPoint != null) {
                (entryPoint as AppComponent2).strapiApiExecutorProvider.get() as StrapiApiExecutor
            } else {
                null
            }
            val coroutineScope = rememberCoroutineScope()
            Column(modifier = modifier.fillMaxSize().background(NewsSuiteColors.backgroundColor(), RectangleShape)) {
                val title = AppUiUtils.getString(2131952460)
                // Keying remember on navController rebuilds the back action only when the
                // controller changes; the 6 is passed through unchanged.
                val onBack = remember(navController) { NavigateAction(navController, 6) }
                AppBarComposables.showTitleBar(modifier, title, onBack, NewsSuiteColors.getBackgroundColor(currentComposer), AppUiUtils.appBarTitleStyle(), currentComposer, 0, 0)
                HorizontalDivider(Modifier.fillMaxWidth())
                // Each line asks for the entry point again; either result is null when no entry
                // point is available.
                val preferences = ComposeLocalUtils.entryPoint()?.let { (it as AppComponent2).newsSuitePreferences() }
                val activityLogManager = ComposeLocalUtils.entryPoint()?.let { (it as AppComponent2).activityLogManager() }
                // remember has no keys, so the stored flag is read only on the first composition.
                // After that only the state holder changes it, and it starts as false when
                // preferences are missing.
                val pushEnabledState = remember {
                    mutableStateOf(
                        if (preferences != null) {
                            preferences.getBoolean(NewsSuitePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED)
                        } else {
                            false
                        }
                    )
                }
                // textSize is null when preferences are missing and goes to FontSize.fromValue as
                // it is.
                val textSize = preferences?.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
                val fontSize = FontSize.fromValue(textSize)
                val enableTitle = AppUiUtils.getString(2131952490)
                // Reading .value during composition subscribes this screen to the state, so a
                // toggle redraws the checkbox.
                val checked = pushEnabledState.value
                // pushEnabledState is not a key because it is itself remembered and keeps the same
                // instance across recompositions.
                val onCheckedChange = remember(preferences, activityLogManager, coroutineScope, strapiApiExecutor) {
                    DailyNotificationToggleLambda(
                        preferences,
                        activityLogManager,
                        coroutineScope,
                        pushEnabledState,
                        strapiApiExecutor,
                        4
                    )
                }
                // The list holds one CheckboxPreference, keyed by the string
                // "push_notification_settings_enable".
                SettingsScreenKt.SettingItemList(
                    listOf(
                        CheckboxPreference(
                            "push_notification_settings_enable",
                            enableTitle,
                            checked,
                            onCheckedChange,
                            fontSize
                        )
                    )
                )
            }
        }

        // The passed modifier is not used; the content always starts from a plain Modifier.
        @Composable
        @JvmStatic
        fun PushNotificationSettingScreen(modifier: Modifier, navController: NavHostController) {
            PushNotificationSettingContent(Modifier, navController)
        }

        /** The push settings content for lowered callers, which pass their composer and flags last. */
        @JvmStatic
        fun PushSettingsContent(modifier: Modifier, navController: NavHostController, composer: Any?, changed: Int) =
            PushNotificationSettingContent(modifier, navController)

        /** The push settings screen for lowered callers. */
        @JvmStatic
        fun PushSettingsPreview(modifier: Modifier, navController: NavHostController, composer: Any?, changed: Int) =
            PushNotificationSettingScreen(modifier, navController)

        /**
         * Pulls the four x-prc-* fields out of a push payload, requires a parsable time, and keeps
         * every remaining key as a string parameter of the returned Beacon. It returns null when
         * the time is missing or unparsable.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createBeaconInfo(from: JSONObject): Beacon? {
            // optString returns an empty string and optInt returns 0 when a key is absent, so only
            // the time is checked for presence.
            val prcToken = from.optString("x-prc-token")
            val prcMsgId = AppIdHolder(from.optString("x-prc-msg-id"), 1)
            val prcActionId = from.optInt("x-prc-action-id")
            val prcTime = from.optString("x-prc-time")
            if (prcTime.isEmpty()) {
                return null
            }

            // The pattern expects eight date digits, a literal T, six time digits and a literal Z.
            // The digits are read as GMT and Locale.US fixes the digit handling, so a value like
            // that becomes an absolute instant.
            val simpleDateFormat =
                SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }
            val date = try {
                // parse(String) reads from the start and ignores any characters after a match; a
                // failed match becomes null here.
                simpleDateFormat.parse(prcTime)
            } catch (e: ParseException) {
                null
            }
            date ?: return null

            // The removals mutate the caller's object. They come after both early returns, so a
            // null result leaves the payload untouched.
            from.remove("x-prc-token")
            from.remove("x-prc-msg-id")
            from.remove("x-prc-action-id")
            from.remove("x-prc-time")

            val map = hashMapOf<String, Any?>()
            val keysIterator = from.keys()
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                // Every remaining value must be a JSON string; a number or nested object fails
                // this cast.
                val value = from.get(key) as String
                map[key] = value
            }
            return Beacon(
                deviceToken = prcToken,
                messageId = prcMsgId,
                actionId = prcActionId,
                parameters = map,
                time = date,
            )
        }

        /**
         * Returns a new array two slots longer with obj0 and obj1 at pos and pos + 1, shifting
         * later elements right. For example, [a, b, c] with pos 1 gives [a, obj0, obj1, b, c]. pos
         * must lie in 0..size; pos equal to size appends.
         */
        @JvmStatic
        fun insertTwo(array: Array<Any?>, pos: Int, obj0: Any?, obj1: Any?): Array<Any?> {
            val n = array.size
            val out = arrayOfNulls<Any>(n + 2)
            // The first copy keeps elements before pos; the second moves the tail from pos up by
            // two, leaving the two slots for the new objects.
            System.arraycopy(array, 0, out, 0, pos)
            System.arraycopy(array, pos, out, pos + 2, n - pos)
            out[pos] = obj0
            out[pos + 1] = obj1
            return out
        }

        /**
         * Returns a new array without the two elements at position and position + 1, for example
         * [a, b, c, d] with position 1 gives [a, d]. It needs position + 2 <= size.
         */
        @JvmStatic
        fun removeTwo(position: Int, array: Array<Any?>): Array<Any?> {
            val out = arrayOfNulls<Any>(array.size - 2)
            System.arraycopy(array, 0, out, 0, position)
            // out.size - position equals the count of elements after the removed pair, so the tail
            // copy ends exactly at the source's last element.
            System.arraycopy(array, position + 2, out, position, out.size - position)
            return out
        }

        /**
         * Same splice as removeTwo for a single element: [a, b, c] with position 1 gives [a, c];
         * position must be below size.
         */
        @JvmStatic
        fun removeOne(position: Int, array: Array<Any?>): Array<Any?> {
            val out = arrayOfNulls<Any>(array.size - 1)
            System.arraycopy(array, 0, out, 0, position)
            System.arraycopy(array, position + 1, out, position, out.size - position)
            return out
        }


        /** The intent that adds [info] as a shortcut, as the launcher's pin confirmation sends it. */
        @JvmStatic
        fun createShortcutIntent(c: Context, info: ShortcutInfoCompat): Intent =
            ShortcutManagerCompat.createShortcutResultIntent(c, info)

        /**
         * Writes a debug line under the tag prefixed with "TRuntime.". The isLoggable check comes
         * first, so the string is formatted only when debug logging is enabled for that tag; args
         * fills the format as a single argument.
         */
        @JvmStatic
        fun stripe(tag: String, format: String, args: Any?) {
            val fullTag = "TRuntime.".plus(tag)
            if (Log.isLoggable(fullTag, Log.DEBUG)) {
                Log.d(fullTag, String.format(format, args))
            }
        }

        /**
         * Error-level counterpart of stripe, logging the exception's stack trace with the text
         * when one is given.
         */
        @JvmStatic
        fun stripeError(tag: String, stripeText: String, tie: Exception?) {
            val fullTag = "TRuntime.".plus(tag)
            if (Log.isLoggable(fullTag, Log.ERROR)) {
                Log.e(fullTag, stripeText, tie)
            }
        }

        @JvmStatic
        fun intsEqual(left: Int, right: Int): Boolean = left == right

        /**
         * Classifies an ad response by comparing the mediation adapter's class name against known
         * adapter classes. A null response or a null class name counts as ADMOB, like AdMobAdapter
         * itself, and any other name gives OTHERS_OR_UNKNOWN.
         */
        @JvmStatic
        fun getAdSubType(info: ResponseInfo?): AdSubType {
            return when (info?.mediationAdapterClassName) {
                ADGAdMobMediation::class.java.name -> AdSubType.ADGEN_BANNER
                FacebookMediationAdapter::class.java.name -> AdSubType.FAN
                PangleMediationAdapter::class.java.name -> AdSubType.PANGLE
                InMobiAdapter::class.java.name -> AdSubType.INMOBI
                APSAdMobCustomEvent::class.java.name -> AdSubType.APS
                FyberMediationAdapter::class.java.name -> AdSubType.DT
                ApplovinAdapter::class.java.name -> AdSubType.APPLOVIN
                AdMobAdapter::class.java.name -> AdSubType.ADMOB
                null -> AdSubType.ADMOB
                else -> AdSubType.OTHERS_OR_UNKNOWN
            }
        }

        /**
         * Shifts right by texts and keeps the low five bits, giving a value in 0..31. For example,
         * 1000 shr 3 is 125, and 125 and 0x1F is 29.
         */
        @JvmStatic
        inline fun extractField(localFloat: Int, texts: Int) = (localFloat shr texts) and 0x1F

        /**
         * getExponent returns MAX_EXPONENT + 1 only for NaN and infinities, so this is false for
         * those and true for every finite value, including zero and subnormals.
         */
        @JvmStatic
        inline fun isNormalRange(p1: Double): Boolean {
            return Math.getExponent(p1) <= java.lang.Double.MAX_EXPONENT
        }

        /**
         * The painter of a drawable resource, as Compose's painterResource loads it; lowered callers
         * pass their composer and flags too.
         */
        @JvmStatic
        @JvmOverloads
        fun loadResourcePainter(resId: Int, composer: Any? = null, changed: Int = 0): Painter = painterResource(resId)

        /**
         * Skips OK and otherwise shows the message with screen id 0, which selects only the common
         * message table.
         */
        @JvmStatic
        fun showResultError(activity: Activity?, resultCode: ResultCode) {
            if (resultCode == ResultCode.OK) {
                return
            }
            showErrorMessage(activity, resultCode, 0)
        }

        /**
         * Resolves a message for the result code, decides how to show it, then shows a toast or a
         * dialog. A null context or an OK code does nothing.
         */
        @JvmStatic
        fun showErrorMessage(context: Context?, resultCode: ResultCode, screenId: Int) {
            if (context == null || resultCode == ResultCode.OK) {
                return
            }
            AppLogger.debug(NewsUtils::class.java, "resultCode:" + resultCode.toString())
            val code = resultCode.code
            val messages = ErrorMessageMap.messages
            // Screen specific message first, then the screen's fallback, then the common message
            val messageId: Int = if (screenId == 0) {
                messages.get(code) ?: R.string.error_common
            } else {
                val screenMessages = ErrorMessageMap.screenMessages.get(screenId)
                if (screenMessages != null) {
                    // Lookup order for a known screen: the screen's entry for the code, then the
                    // screen's entry under key 0, then the common entry, then error_common. A
                    // screen without a table skips straight to the common entry.
                    screenMessages.get(code) ?: screenMessages.get(0) ?: messages.get(code) ?: R.string.error_common
                } else {
                    messages.get(code) ?: R.string.error_common
                }
            }
            var message = context.getString(messageId)
            // A placeholder is filled with an empty string so no raw "%s" appears in the shown
            // text.
            if (message.contains("%s")) {
                message = String.format(message, "")
            }
            // A LoggingActivity that has not reached STARTED gets type 1. That value matches no
            // display branch below, so nothing appears, although the message is still logged for a
            // FragmentActivity. Any other context always gets its level from ErrorLevelMapper.
            val displayType = if (context !is LoggingActivity) {
                ErrorLevelMapper.lookupLevel(resultCode.code, screenId)
            } else if (context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                ErrorLevelMapper.lookupLevel(resultCode.code, screenId)
            } else {
                1
            }
            // A toast needs only a Context. Every other type needs a FragmentActivity, so a plain
            // Context shows nothing for them.
            if (displayType == 3) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } else if (context is FragmentActivity) {
                val launcher = DialogManager(context)
                // Types 2, 4 and 5 share MessageDialogFragment2 with the text under "text" and
                // differ only in dialog ID. Type 8 uses DescriptionDialogFragment with the key
                // "description", and any other type shows no dialog.
                when (displayType) {
                    2 -> {
                        val bundle = Bundle()
                        bundle.putString("text", message)
                        DialogManager.show(launcher, MessageDialogFragment2(), DialogID.ERROR_MESSAGE, false, bundle)
                    }
                    8 -> {
                        val bundle = Bundle()
                        bundle.putString("description", message)
                        DialogManager.show(launcher, DescriptionDialogFragment(), DialogID.OBSOLETE_FUNCTION, false, bundle)
                    }
                    4 -> {
                        val bundle = Bundle()
                        bundle.putString("text", message)
                        DialogManager.show(launcher, MessageDialogFragment2(), DialogID.ERROR_FINISH, false, bundle)
                    }
                    5 -> {
                        val bundle = Bundle()
                        bundle.putString("text", message)
                        DialogManager.show(launcher, MessageDialogFragment2(), DialogID.ERROR_MARKET, false, bundle)
                    }
                }
                AppLogger.debug(NewsUtils::class.java, message)
            }
        }

        /**
         * Asks the launcher to pin the shortcut through ShortcutManagerCompat, which does nothing
         * on launchers that cannot pin.
         */
        @JvmStatic
        fun requestPinShortcut(context: Context, info: ShortcutInfoCompat, sender: IntentSender?) {
            // sender may be null; it hears of the user's confirmation.
            ShortcutManagerCompat.requestPinShortcut(context, info, sender)
        }
    }

    /**
     * Concrete subclasses supply both abstract members; the companion helpers never call them.
     */
    abstract fun applyTypeface(p0: Typeface?, boolean: Boolean)
    abstract fun setPosition(p0: Int)

}
