/*
 * Runs one deferred piece of work chosen by an integer code, so that a single Runnable type can
 * carry four untyped argument slots to many unrelated call sites. Each constructor fills the slots
 * and either fixes the code or takes it from the caller. run() casts the slots back to whatever
 * types its branch needs, so a constructor whose slots do not match the code fails only when run()
 * executes. Branch 0 posts a string body over HTTPS, the branches up to 17 forward their slots to
 * static SDK helpers, 18 and 19 open a preview screen, and the rest build string lists for the
 * activity log.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.g0_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.google.android.ump.FormError
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Se
import com.inmobi.media.Te
import com.inmobi.media.Y6
import com.inmobi.media.f7
import com.inmobi.media.h_2
import com.inmobi.media.s8
import com.inmobi.media.z5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.TextSelectionItem
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.main.ActionMainToPreviewDirections
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.notification.NotificationToPreviewDirections
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewType
import com.draratro.nfx.app.sfrc.ui.read.ActionReadFragmentToPreviewFragment
import com.draratro.nfx.app.sfrc.ui.web.PlayWebToPreviewAction
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.ActivityLogManager
import app.compose.util.UiHelper
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/**
 * Runs one of several deferred tasks; [kind] selects the task and the other fields hold its arguments.
 */
class DispatchTask : Runnable {

    /**
     * Selects the branch in run(). Any value not matched by a numbered branch, including 28, falls
     * to the final branch. The transport and WorkManager scheduling tasks R8 had merged here (kinds
     * 5 and 6) are library code nothing here calls, and are left out.
     */
    @JvmField
    val kind: Int
    /**
     * These four slots hold the arguments. Which slot a branch reads as which parameter is set per
     * kind, not by the slot's name: kind 18 reads its subscribe origin from first, while kind 19
     * reads it from target.
     */
    @JvmField
    val target: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(uri: Uri, from: LogParam.BaseSubscribeFrom, curPage: ReadReferrer, screenManager: ScreenManager) {
        // Kind 18 opens an RSS preview for uri. The slot order must match the casts in the 18
        // branch of run().
        kind = 18
        target = uri
        first = from
        second = curPage
        third = screenManager
    }

    /**
     * Fixes kind 7. The parameter names match the slots run() reads, so a1_2.b receives target,
     * second, third and first in that order.
     */
    constructor(target: a1_2, second: com.applovin.impl.adview.a_2, third: Activity, first: String) {
        kind = 7
        this.target = target
        this.second = second
        this.third = third
        this.first = first
    }

    /**
     * Fixes kind 9. run() passes third ahead of first and second, so the slot each value lands in,
     * not its parameter position, decides the call order.
     */
    constructor(target: com.applovin.impl.i_2, third: com.applovin.impl.i_2.b_2, first: String, second: String) {
        kind = 9
        this.target = target
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Positional form: the slots are filled as target, first, second, third, and the caller picks
     * kind. Nothing checks that the argument types suit that kind.
     */
    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?, kind: Int) {
        this.kind = kind
        target = p0
        first = p1
        second = p2
        third = p3
    }

    /**
     * Like the positional form, but the String parameter goes to first and the second parameter to
     * second. The kind is still the caller's choice and is not checked.
     */
    constructor(target: Any?, second: Any?, first: String, third: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind 3, whose branch forwards the slots as first, target, third, second.
     */
    constructor(first: String, target: s8, third: JSONObject, second: String) {
        kind = 3
        this.first = first
        this.target = target
        this.third = third
        this.second = second
    }

    /**
     * Kind 19 puts the keyword in first and the origin in target, the reverse of kind 18, which
     * keeps the uri in target and the origin in first.
     */
    constructor(keyword: String, from: LogParam.BaseSubscribeFrom, curPage: ReadReferrer, screenManager: ScreenManager) {
        kind = 19
        first = keyword
        target = from
        second = curPage
        third = screenManager
    }

    /**
     * Generic form taking first as a String and third as any Comparable, such as a String, with
     * the kind chosen by the caller.
     */
    constructor(first: String, target: Any?, second: Any?, third: Comparable<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.target = target
        this.second = second
        this.third = third
    }

    /**
     * Only the branch for kind runs. Outside branch 0's try block, a failed cast or a null cast to
     * a non-null type throws out of run() uncaught.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                // For kind 0, first is the endpoint, second the token handed to
                // configureConnection, and third the request body.
                val endpoint = this.first as String
                val authToken = this.second as String
                val eventData = this.third as String
                var inputChannel: BufferedInputStream? = null
                var outputChannel: BufferedOutputStream? = null
                var connection: HttpsURLConnection? = null
                try {
                    // For an endpoint that is not https, this cast throws ClassCastException.
                    // Being a RuntimeException, it is caught and logged below rather than escaping
                    // run().
                    connection = URL(endpoint)
                        .openConnection() as HttpsURLConnection
                    // When configureConnection returns false, the task stops before any body is
                    // written. The finally block still closes the connection.
                    if (!ConfigStore.configureConnection(connection, authToken)) {
                        return
                    }
                    outputChannel = BufferedOutputStream(connection.outputStream)
                    // Kotlin's toByteArray encodes the body as UTF-8.
                    outputChannel.write(eventData.toByteArray())
                    outputChannel.flush()
                    Log.d("c", "Sending the event data: " + eventData)
                    // Reading responseCode completes the request and waits for the reply. Any
                    // status other than 200 ends the task without reading the body.
                    val statusCode = connection.responseCode
                    Log.d("c", "Response code received : " + statusCode)
                    if (statusCode != 200) {
                        return
                    }
                    // Only one read into a 1024-byte buffer is made, and String(responseBuffer)
                    // decodes the whole array, so a longer reply is logged only in part.
                    val responseBuffer = ByteArray(1024)
                    inputChannel = BufferedInputStream(connection.inputStream)
                    inputChannel.read(responseBuffer)
                    Log.d("c", "Response received: " + String(responseBuffer))
                } catch (e: RuntimeException) {
                    Log.e("c", "Error in sendData: ", e)
                } catch (e: IOException) {
                    Log.e("c", "Error in sendData: ", e)
                } finally {
                    // Runs on every exit path, including the early returns, and receives streams
                    // that may still be null.
                    ConfigStore.closeQuietly(inputChannel, outputChannel, connection)
                }
                return
            }
            1 -> {
                // From here through kind 17, each branch only casts the slots and forwards them.
                // The call's parameter order often differs from the field order, so each
                // constructor must put every argument in the slot its branch reads.
                Se.b(
                    target as h_2,
                    first as AdConfig,
                    second as Te,
                    third as z5_2
                )
            }
            2 -> {
                f7.a(
                    target as f7,
                    second as Context,
                    first as String,
                    third as Y6
                )
            }
            3 -> {
                s8.a(
                    first as String,
                    target as s8,
                    third as JSONObject,
                    second as String
                )
            }
            4 -> {
                InMobiSdk.a(
                    target as Context,
                    second as SdkInitializationListener,
                    first as String,
                    third as JSONObject
                )
            }
            7 -> {
                a1_2.b(
                    target as a1_2,
                    second as com.applovin.impl.adview.a_2,
                    third as Activity,
                    first as String
                )
            }
            8 -> {
                h2_2.e(
                    target as h2_2,
                    second as Activity,
                    third as AppLovinFullscreenAdViewObserver,
                    first as ViewGroup
                )
            }
            9 -> {
                com.applovin.impl.i_2.a(
                    target as com.applovin.impl.i_2,
                    third as com.applovin.impl.i_2.b_2,
                    first as String,
                    second as String
                )
            }
            10 -> {
                l2_2.r(
                    target as AppLovinAdViewEventListener,
                    first as AppLovinAd,
                    second as AppLovinAdView,
                    third as AppLovinAdViewDisplayErrorCode
                )
            }
            11 -> {
                MaxFullscreenAdImpl.g(
                    target as MaxFullscreenAdImpl,
                    first as Activity,
                    second as Context,
                    third as com.applovin.impl.h_2
                )
            }
            12 -> {
                MaxFullscreenAdImpl.d(
                    target as MaxFullscreenAdImpl,
                    first as String,
                    second as String,
                    third as Activity
                )
            }
            13 -> {
                // This is the only branch whose call leads with second, then third, target and
                // first.
                com.applovin.impl.privacy.cmp.a_2.g(
                    second as g0_2,
                    third as com.applovin.impl.privacy.cmp.a_2.a_3,
                    target as com.applovin.impl.privacy.cmp.a_2,
                    first as FormError
                )
            }
            14 -> {
                EventServiceImpl.b(
                    target as EventServiceImpl,
                    first as String,
                    second as Map<String, Any?>,
                    third as Map<String, String>
                )
            }
            15 -> {
                com.applovin.impl.sdk.c_2.b(
                    target as com.applovin.impl.sdk.c_2,
                    first as File,
                    second as com.applovin.impl.sdk.c_2.c_3,
                    third as com.applovin.impl.sdk.c_2.a_2
                )
            }
            16 -> {
                // As in kind 3, first is passed ahead of target.
                ImageViewUtils.e(
                    first as String,
                    target as k_2,
                    second as ImageView,
                    third as Uri
                )
            }
            17 -> {
                z1_2.a(
                    target as z1_2,
                    first as String,
                    second as y1_2,
                    third as JSONObject
                )
            }
            18 -> {
                // The Uri goes into PreviewArgs.url as its string form.
                val rssUrl = (target as Uri).toString()
                val origin = first as LogParam.BaseSubscribeFrom
                val referrer = second as ReadReferrer
                val previewType = PreviewType.RSS
                val result = PreviewArgs(
                    type = previewType,
                    subscribeFrom = origin,
                    readReferrer = referrer,
                    url = rssUrl
                )
                val navigator = third as ScreenManager
                // The destination checks run in this order, and only the first match navigates. If
                // the current screen is none of these three, nothing happens and the task ends
                // silently.
                if (navigator.transitionHelper.isMainDestination()) {
                    val directions = ActionMainToPreviewDirections(result)
                    navigator.navController.navigate(directions)
                } else if (navigator.transitionHelper.isReadDestination()) {
                    val directions = ActionReadFragmentToPreviewFragment(result)
                    navigator.navController.navigate(directions)
                } else if (navigator.transitionHelper.isNotificationDestination()) {
                    val directions = NotificationToPreviewDirections(result)
                    navigator.navController.navigate(directions)
                }
            }
            19 -> {
                val keyword = first as String
                val origin = target as LogParam.BaseSubscribeFrom
                val referrer = second as ReadReferrer
                val previewType = PreviewType.KEYWORD
                val result = PreviewArgs(
                    type = previewType,
                    subscribeFrom = origin,
                    readReferrer = referrer,
                    keyword = keyword
                )
                val navigator = third as ScreenManager
                if (navigator.transitionHelper.isMainDestination()) {
                    val directions = ActionMainToPreviewDirections(result)
                    navigator.navController.navigate(directions)
                } else if (navigator.transitionHelper.isReadDestination()) {
                    val directions = ActionReadFragmentToPreviewFragment(result)
                    navigator.navController.navigate(directions)
                } else if (navigator.transitionHelper.currentDestination?.id == R.id.playWebFragment) {
                    val directions = PlayWebToPreviewAction(result)
                    navigator.navController.navigate(directions)
                } else if (navigator.transitionHelper.isNotificationDestination()) {
                    val directions = NotificationToPreviewDirections(result)
                    navigator.navController.navigate(directions)
                }
            }
            20 -> {
                // Event parameters are first, followed by second joined by joinStrings with a
                // comma separator.
                val arrayList = ArrayList<String>()
                arrayList.add(first as String)
                val logManager = target as ActivityLogManager
                arrayList.add(
                    ActivityLogManager.joinStrings(
                        second as List<String>,
                        ","
                    )
                )
                logManager.addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
            21 -> {
                // Stays empty when the keyword is null or empty, or when encoding throws, so the
                // list always has exactly two entries.
                var encodedKeyword = ""
                val arrayList = ArrayList<String>()
                val keyword = first as String?
                if (!TextUtils.isEmpty(keyword)) {
                    try {
                        // Percent-encodes the keyword for the log, for example "a b" becomes
                        // "a+b".
                        encodedKeyword = URLEncoder
                            .encode(keyword, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        // On failure the exception is logged and encodedKeyword keeps its empty
                        // value.
                        AppLogger.logException(e)
                    }
                }
                arrayList.add(encodedKeyword)
                arrayList.add((target as LogParam.RejectPushReason).id)
                (second as ActivityLogManager).addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
            22 -> {
                val arrayList = ArrayList<String>()
                arrayList.add(first as String)
                // Entry order is the string first, then the campaign source id.
                arrayList.add((target as LogParam.CampaignApplyFrom).id)
                (second as ActivityLogManager).addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
            23 -> {
                // A null language code becomes an empty string, so the error log always gets three
                // entries: reason id, language code, and the fixed locale ja_JP.
                val languageCode = (first as String?) ?: ""
                val arrayList = ArrayList<String>()
                arrayList.add((target as LogParam.RecoveryLocaleTarget).id)
                arrayList.add(languageCode)
                arrayList.add("ja_JP")
                (second as ActivityLogManager).addErrorLog(
                    third as ErrorLog,
                    arrayList
                )
            }
            24 -> {
                val arrayList = ArrayList<String>()
                // Entry order is the reason id, then the string, which is the reverse of kind 22.
                arrayList.add((target as LogParam.InvalidPostFrom).id)
                arrayList.add(first as String)
                (second as ActivityLogManager).addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
            25 -> {
                val arrayList = ArrayList<String>()
                val logManager = target as ActivityLogManager
                // Both lists are joined with a comma and false as a third argument, unlike kind
                // 20, which uses the two-argument joinStrings.
                var stringsWith = ActivityLogManager.joinStrings(
                    first as ArrayList<String>,
                    ",",
                    false
                )
                arrayList.add(stringsWith)
                stringsWith = ActivityLogManager.joinStrings(
                    second as ArrayList<String>,
                    ",",
                    false
                )
                arrayList.add(stringsWith)
                logManager.addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
            26 -> {
                val arrayList = ArrayList<String>()
                // The dialog's value, as text, is always the first entry. An empty parameter list
                // adds nothing, which leaves a one-entry log.
                arrayList.add((target as DialogID).value.toString())
                val dialogParams = first as List<String>
                if (!dialogParams.isEmpty()) {
                    arrayList.addAll(dialogParams)
                }
                (second as ActivityLogManager).addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
            27 -> {
                val arrayList = ArrayList<String>()
                // Entries are the tab's id, then the id of where the selection came from.
                arrayList.add((target as LogParam.SwitcherTab).id)
                arrayList.add((first as LogParam.SelectSwitcherTabFrom).id)
                (second as ActivityLogManager).addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
            else -> {
                // Entries are the item id as text, then first passed through UiHelper.truncate
                // with 1000 and false.
                val arrayList = ArrayList<String>()
                arrayList.add((target as TextSelectionItem).itemId.toString())
                arrayList.add(
                    UiHelper.truncate(
                        first as String,
                        1000,
                        false
                    )
                )
                (second as ActivityLogManager).addEventLog(
                    third as LogEvent,
                    arrayList
                )
            }
        }
    }
}
