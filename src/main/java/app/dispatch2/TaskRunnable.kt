/*
 * Defers one action, chosen by an integer kind, onto captured positional arguments so it can be
 * posted as a Runnable and run later. Five untyped fields carry the arguments, and run() casts
 * each one back to the type its kind expects, so the creating call and the matching branch must
 * agree on both the kind and the argument order. A few kinds pass their arguments to ad-library
 * entry points. Two kinds navigate through a screen manager after checking the current
 * destination. The rest build a list of string parameters and hand it to an activity log manager
 * together with an event or error code.
 */
package app.dispatch2

import android.app.Activity
import android.os.Handler
import android.os.Trace
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.applovin.impl.h2_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.t2_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.media.l2_2
import com.inmobi.media.q2
import com.inmobi.media.r2_2
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CampaignPageEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateShortcutIconResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.KeywordSearchService
import com.draratro.nfx.app.sfrc.activitylog.LogParam.PreviewFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePostFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShareTo
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowPlayImageFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterSequence
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.OfficialState
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.main.ActionMainToPreviewDirections
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewType
import com.draratro.nfx.app.sfrc.ui.read.ActionReadFragmentToImageFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.compose.util.UiHelper
import app.activitylog.tasks.ActivityLogManager
import crypto.UrlUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Runs one of several deferred tasks, selected by [kind], on the captured arguments. WorkManager's
 * traced operation and an ad SDK's layout listener (kinds 1 and 4), which R8 had merged here, are
 * library code nothing here calls, and are left out.
 */
class TaskRunnable(
    val first : Any?,
    val second : Any?,
    val third : Any?,
    val fourth : Any?,
    val fifth : Any?,
    val kind : Int
) : Runnable
{
    // Convenience constructor for the feed-group preview navigation: it fixes kind to 5 and stores
    // the screen manager, URL list, group name, subscribe source and referrer in the positions the
    // kind 5 branch reads them from.
    constructor(
        screenManager: ScreenManager,
        multiUrl: ArrayList<*>,
        groupName: String,
        from: BaseSubscribeFrom,
        referrer: ReadReferrer
    ) : this(screenManager, multiUrl, groupName, from, referrer, 5)

    // Every branch casts the stored values without checking them, so a kind paired with arguments
    // of other types fails with a ClassCastException when this runs, not when the object is built.
    // Each logging branch builds a fresh list on every run, so running the same instance twice
    // logs two separate entries.
    override fun run() {
        // Any kind not listed below is handled by the final else branch as a keyword search log
        // entry.
        when (kind) {
            0 -> {
                // Forwards the five captured objects unchanged and in order to a static method on
                // the class of the first one; nothing is logged or checked here.
                q2.a(first as q2, second as l2_2, third as Handler, fourth as r2_2, fifth as WebView)
            }
            // Kinds 2 and 3 likewise pass their arguments straight through to static ad-library
            // methods, with the owning object first and the Activity among the rest.
            2 -> {
                h2_2.b(first as h2_2, second as Lifecycle, third as AppLovinAd, fourth as ViewGroup, fifth as Activity)
            }
            3 -> {
                MediationServiceImpl.d(first as MediationServiceImpl, second as t2_2, third as com.applovin.impl.mediation.h_2, fourth as Activity, fifth as com.applovin.impl.mediation.ads.a_2.a_3)
            }
            5 -> {
                val screenManager = first as ScreenManager
                // The preview opens only while the main destination is current; if that
                // destination is no longer current when this runs, the task does nothing and logs
                // nothing.
                if (screenManager.transitionHelper.isMainDestination()) {
                    val multiUrl = second as ArrayList<String>
                    val groupName = third as String
                    val from = fourth as BaseSubscribeFrom
                    val referrer = fifth as ReadReferrer
                    // A FEED_GROUP preview shows several feed URLs under one group name, and the
                    // subscribe source and referrer travel in the same args object.
                    val args = PreviewArgs(
                        type = PreviewType.FEED_GROUP,
                        subscribeFrom = from,
                        readReferrer = referrer,
                        multiUrl = multiUrl,
                        groupName = groupName
                    )
                    screenManager.navController.navigate(
                        ActionMainToPreviewDirections(args)
                    )
                }
            }
            6 -> {
                val screenManager = first as ScreenManager
                // Same guard for the read screen: the image screen opens only while the read
                // destination is current.
                if (screenManager.transitionHelper.isReadDestination()) {
                    val logManager = screenManager.logClient
                    val newsId = second as String
                    val postId = third as String
                    val url = fourth as String
                    val from = fifth as ShowPlayImageFrom
                    // The log entry is handed over before navigating, with parameters news id,
                    // post id, image URL and source id in that order; addEventLog runs inside the
                    // lambda given to postLogTask, so postLogTask decides when it executes.
                    val event = LogEvent.SHOW_PLAYIMAGE_SCREEN
                    logManager.postLogTask(
                        event,
                        { logManager.addEventLog(event, arrayListOf(newsId, postId, url, from.id)) }
                    )
                    // Navigation needs only url and postId; the news id and the source are used
                    // only in the log entry.
                    screenManager.navController.navigate(
                        ActionReadFragmentToImageFragment(url, postId)
                    )
                }
            }
            7 -> {
                // The logging kinds share one layout: the first three fields become string
                // parameters, the fourth is the log manager and the fifth the event. Here the
                // campaign page event id comes first, followed by two raw strings.
                val args: MutableList<String> = ArrayList()
                args.add((first as CampaignPageEvent).id)
                args.add(second as String)
                args.add(third as String)
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            8 -> {
                val args: MutableList<String> = ArrayList()
                // The body text goes through UiHelper.truncateBody before it is logged, while the
                // referrer contributes only its id.
                args.add(UiHelper.truncateBody(first as String))
                args.add((second as WebReferrer).id)
                args.add(third as String)
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            9 -> {
                val args: MutableList<String> = ArrayList()
                args.add(first as String)
                args.add(second as String)
                // In this kind the log manager sits in third and the list in fourth, unlike the
                // usual layout; the parameters are first, second, then the fourth list passed to
                // joinStrings with a comma and false.
                args.add(
                    ActivityLogManager.joinStrings(
                        fourth as ArrayList<String>,
                        ",",
                        false
                    )
                )
                (third as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            10 -> {
                val args: MutableList<String> = ArrayList()
                args.add((first as SharePosition).id)
                args.add((second as SharePostFrom).id)
                args.add((third as ShareTo).id)
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            11 -> {
                val args: MutableList<String> = ArrayList()
                // The preview type and referrer ids are converted with toString, while the preview
                // source id is added as it is.
                args.add((first as PreviewType).id.toString())
                args.add((second as PreviewFrom).id)
                args.add((third as ReadReferrer).id.toString())
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            12 -> {
                val mutableList = ArrayList<String>()
                // Here second holds the log manager. The third and fourth lists each become one
                // comma-joined parameter, the fourth with false passed as well, so the entry has
                // the sequence id plus two joined values.
                mutableList.add((first as WeatherRegisterSequence).id)
                mutableList.add(
                    ActivityLogManager.joinStrings(
                        third as List<String>,
                        ","
                    )
                )
                mutableList.add(
                    ActivityLogManager.joinStrings(
                        fourth as ArrayList<String>,
                        ",",
                        false
                    )
                )
                (second as ActivityLogManager).addEventLog(
                    fifth as LogEvent,
                    mutableList
                )
            }
            13 -> {
                val str4: String
                val args: MutableList<String> = ArrayList()
                // A null ad place logs an empty first parameter, and a null logId becomes empty
                // through orEmpty; this entry goes to addErrorLog with an ErrorLog code instead of
                // an event.
                if (first == null) {
                    str4 = ""
                } else {
                    str4 = (first as AdPlaceType?)!!.logId.orEmpty()
                }
                args.add(str4)
                args.add(second as String)
                args.add(third as String)
                (fourth as ActivityLogManager).addErrorLog(fifth as ErrorLog, args)
            }
            14 -> {
                val args: MutableList<String> = ArrayList()
                args.add(first as String)
                args.add((second as CreateTabShortcutFrom).id)
                args.add((third as CreateShortcutIconResult).id)
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            15 -> {
                val subscribeFrom =
                    first as SubscribeFrom?
                val from2 =
                    if (subscribeFrom == null) SubscribeFrom.UNKNOWN else subscribeFrom
                val args: MutableList<String> = ArrayList()
                args.add(from2.id)
                // The second value is hex-encoded through UrlUtil and the third is passed through
                // UiHelper.truncateShort.
                args.add(UrlUtil.hexEncode(second as String))
                args.add(UiHelper.truncateShort(third as String))
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            16 -> {
                val args: MutableList<String> = ArrayList()
                // A null first value is hex-encoded as an empty string; the state and the result
                // contribute only their ids.
                args.add(UrlUtil.hexEncode((first as String?) ?: ""))
                args.add((second as OfficialState).id)
                args.add((third as SubscribeResult).id)
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            17 -> {
                val args: MutableList<String> = ArrayList()
                val source = first as String?
                val encodedSource: String
                // A null source is replaced by the literal NA run through URLEncoder, while a
                // present source is hex-encoded instead, so the two cases use different encodings.
                if (source == null) {
                    encodedSource = if (!TextUtils.isEmpty("NA")) {
                        try {
                            URLEncoder.encode("NA", "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            AppLogger.logException(e)
                            ""
                        }
                    } else {
                        ""
                    }
                } else {
                    encodedSource = UrlUtil.hexEncode(source)
                }
                args.add(encodedSource)
                args.add((second as SharePosition).id)
                // Null or empty text logs an empty parameter; otherwise the text is URL-encoded as
                // UTF-8, and an UnsupportedEncodingException is reported through AppLogger and
                // also yields an empty value.
                val text = third as String?
                var encodedText = if (!TextUtils.isEmpty(text)) {
                    try {
                        URLEncoder.encode(text, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        AppLogger.logException(e)
                        ""
                    }
                } else {
                    ""
                }
                // Keep only the last 256 characters
                val length = encodedText.length
                // Characters are trimmed from the front: an encoded text of 300 characters becomes
                // substring(44, 300), while a text of 256 characters or fewer is kept whole.
                if (length > 256) {
                    encodedText = encodedText.substring(length - 256, length)
                }
                args.add(encodedText)
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            18 -> {
                val subscribeFrom =
                    first as SubscribeKeywordFrom?
                val from2 =
                    if (subscribeFrom == null) SubscribeKeywordFrom.UNKNOWN else subscribeFrom
                val args: MutableList<String> = ArrayList()
                args.add(from2.id)
                args.add(UrlUtil.hexEncode(second as String))
                // The third parameter is always truncateShort applied to an empty string, so this
                // kind logs four parameters and only the fourth carries the third argument.
                args.add(UiHelper.truncateShort(""))
                // Unlike kind 17, this text is not URL-encoded and is cut at the end rather than
                // the front: a 250-character value keeps indices 0 to 199, and null becomes an
                // empty string.
                val firstStr = third as String?
                args.add(
                    if (firstStr != null && firstStr.length > 200) firstStr.substring(
                        0,
                        200
                    ) else firstStr ?: "")
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
            else -> {
                val args: MutableList<String> = ArrayList()
                // Keyword search entry: the service id, the raw second string, and the third value
                // through truncateBody, logged with the event in fifth.
                args.add((first as KeywordSearchService).id)
                args.add(second as String)
                args.add(UiHelper.truncateBody(third as String))
                (fourth as ActivityLogManager).addEventLog(fifth as LogEvent, args)
            }
        }
    }
}
