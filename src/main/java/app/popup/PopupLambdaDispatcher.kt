/*
 * Runs one of several one-argument behaviours chosen by caseId, each working on the constructor's
 * captured value and, for most cases, on the argument p0. The cases draw a painter, filter posts
 * by keyword sets, load every smart_popup row into ElnoLiaEntity objects, fill WebViews with
 * article or analytics HTML, create and feed a weather view model, format collection and map
 * elements, and append strings to a list. Neither captured nor p0 is checked against caseId, so a
 * dispatcher built with a mismatched pair fails with ClassCastException only when invoked. Both
 * fields are val; every effect lands on the captured object or the argument.
 */
package app.popup

import android.text.Html
import android.text.TextUtils
import android.webkit.WebView
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.ads.MultiWebViewClient
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import elnolia.ElnoLiaEntity
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaStore
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle
import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType
import com.draratro.nfx.app.sfrc.ui.read.DescriptionWeb
import com.draratro.nfx.app.sfrc.ui.weather.WeatherContentViewModel
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation

/**
 * Holds the bodies of several one-argument lambdas; [caseId] selects the body and
 * [captured] is the value that body closes over. (R8 had also merged lambdas of Room, coil and
 * Compose into this class; nothing here creates those kinds and they stay in their libraries.)
 */
class PopupLambdaDispatcher(val captured: Any?, val caseId: Int) : (Any?) -> Any?
{

    /**
     * Case 9 returns a Boolean, case 10 a list, case 14 a view model and cases 16 and 17 a String;
     * every other case returns Unit. Any caseId without its own branch, such as 1 or 11, does
     * nothing.
     */
    override fun invoke(p0: Any?): Any? {
        when (this.caseId) {
            0 -> {
                // Case 0 draws the captured Painter over the whole draw area.
                val drawScope = p0 as DrawScope
                val size = drawScope.size
                // with brings the Painter into scope so that its DrawScope.draw extension can be
                // called; alpha 1.0 draws fully opaque and a null colorFilter leaves colours
                // unchanged.
                with(this.captured as Painter) {
                    drawScope.draw(size, 1.0f, null)
                }
                return Unit
            }
            9 -> {
                // Case 9 is a predicate over posts: a post is kept unless one of the captured
                // keyword lists rejects it.
                val subCategoryPost = p0 as Post
                @Suppress("UNCHECKED_CAST")
                val value: Collection<List<String>> = (this.captured as Map<*, List<String>>).values
                // An empty map skips the loop and accepts every post.
                if (value.isNotEmpty()) {
                    // With values [[a,b,c]] and post keywords [a,b], the list has three entries
                    // and holds both keywords, so the result is false. With values [[a,b]] the
                    // size test fails and the post is kept, so a two-entry list never rejects. A
                    // post with no keywords is rejected by any list of three or more, because
                    // containsAll of an empty list is true.
                    for (element: List<String> in value) {
                        // A keyword set of more than two entries that covers all of the post's keywords rejects it.
                        if (element.size > 2 && element.containsAll(subCategoryPost.getKeywordList())) {
                            return false
                        }
                    }
                }
                return true
            }
            10 -> {
                // Case 10 reads every row of smart_popup through the given connection and returns
                // them as ElnoLiaEntity objects.
                val _connection = p0 as SQLiteConnection
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM smart_popup")
                try {
                    // Each column index is looked up by name once, before stepping.
                    // getColumnIndexOrThrow throws if the table lacks a column, which ends the
                    // read before any row is built.
                    val _cursorIndexOfPopupId: Int = getColumnIndexOrThrow(_stmt, "popupId")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                    val _cursorIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
                    val _cursorIndexOfMinOsVersion: Int = getColumnIndexOrThrow(_stmt, "minOsVersion")
                    val _cursorIndexOfMaxOsVersion: Int = getColumnIndexOrThrow(_stmt, "maxOsVersion")
                    val _cursorIndexOfMinClientVersion: Int = getColumnIndexOrThrow(_stmt, "minClientVersion")
                    val _cursorIndexOfMaxClientVersion: Int = getColumnIndexOrThrow(_stmt, "maxClientVersion")
                    val _cursorIndexOfVendors: Int = getColumnIndexOrThrow(_stmt, "vendors")
                    val _cursorIndexOfSubcategories: Int = getColumnIndexOrThrow(_stmt, "subcategories")
                    val _cursorIndexOfWeeklyLaunchNum: Int = getColumnIndexOrThrow(_stmt, "weeklyLaunchNum")
                    val _cursorIndexOfWeeklyReadNum: Int = getColumnIndexOrThrow(_stmt, "weeklyReadNum")
                    val _cursorIndexOfSubscribeFeedNum: Int = getColumnIndexOrThrow(_stmt, "subscribeFeedNum")
                    val _cursorIndexOfSubscribeKeywordNum: Int = getColumnIndexOrThrow(_stmt, "subscribeKeywordNum")
                    val _cursorIndexOfAppWidgetNum: Int = getColumnIndexOrThrow(_stmt, "appWidgetNum")
                    val _cursorIndexOfWeatherLocationCustomized: Int = getColumnIndexOrThrow(_stmt, "weatherLocationCustomized")
                    val _cursorIndexOfNotificationChannelEnable: Int = getColumnIndexOrThrow(_stmt, "notificationChannelEnable")
                    val _cursorIndexOfPushNotificationChannelEnable: Int = getColumnIndexOrThrow(_stmt, "pushNotificationChannelEnable")
                    val _cursorIndexOfDailyNotificationChannelEnable: Int = getColumnIndexOrThrow(_stmt, "dailyNotificationChannelEnable")
                    val _cursorIndexOfWeatherNotificationChannelEnable: Int = getColumnIndexOrThrow(_stmt, "weatherNotificationChannelEnable")
                    val _cursorIndexOfPushNotificationSettingEnable: Int = getColumnIndexOrThrow(_stmt, "pushNotificationSettingEnable")
                    val _cursorIndexOfDailyNotificationSettingEnable: Int = getColumnIndexOrThrow(_stmt, "dailyNotificationSettingEnable")
                    val _cursorIndexOfWeatherNotificationSettingEnable: Int = getColumnIndexOrThrow(_stmt, "weatherNotificationSettingEnable")
                    val _cursorIndexOfDisplayTiming: Int = getColumnIndexOrThrow(_stmt, "displayTiming")
                    val _cursorIndexOfDisplayPriority: Int = getColumnIndexOrThrow(_stmt, "displayPriority")
                    val _cursorIndexOfDisplayFrequency: Int = getColumnIndexOrThrow(_stmt, "displayFrequency")
                    val _cursorIndexOfDisplayExpirationTimestamp: Int = getColumnIndexOrThrow(_stmt, "displayExpirationTimestamp")
                    val _cursorIndexOfPopupType: Int = getColumnIndexOrThrow(_stmt, "popupType")
                    val _cursorIndexOfDialogTitle: Int = getColumnIndexOrThrow(_stmt, "dialogTitle")
                    val _cursorIndexOfDialogMessage: Int = getColumnIndexOrThrow(_stmt, "dialogMessage")
                    val _cursorIndexOfDialogImageUrl: Int = getColumnIndexOrThrow(_stmt, "dialogImageUrl")
                    val _cursorIndexOfDialogPositive: Int = getColumnIndexOrThrow(_stmt, "dialogPositive")
                    val _cursorIndexOfDialogNegative: Int = getColumnIndexOrThrow(_stmt, "dialogNegative")
                    val _cursorIndexOfDialogNeutral: Int = getColumnIndexOrThrow(_stmt, "dialogNeutral")
                    val _cursorIndexOfDialogPositiveAction: Int = getColumnIndexOrThrow(_stmt, "dialogPositiveAction")
                    val _cursorIndexOfDialogNeutralAction: Int = getColumnIndexOrThrow(_stmt, "dialogNeutralAction")
                    val _cursorIndexOfCoachmarkMessage: Int = getColumnIndexOrThrow(_stmt, "coachmarkMessage")
                    val _cursorIndexOfCoachmarkStyle: Int = getColumnIndexOrThrow(_stmt, "coachmarkStyle")
                    val _cursorIndexOfCoachmarkImageUrl: Int = getColumnIndexOrThrow(_stmt, "coachmarkImageUrl")
                    val _cursorIndexOfCoachmarkPosition: Int = getColumnIndexOrThrow(_stmt, "coachmarkPosition")
                    val _cursorIndexOfReservedDialogType: Int = getColumnIndexOrThrow(_stmt, "reservedDialogType")
                    // An empty table never enters the loop and returns an empty list.
                    val _result: ArrayList<ElnoLiaEntity> = ArrayList<ElnoLiaEntity>()
                    // step() moves to the next row and returns false after the last one.
                    while (_stmt.step()) {
                        val _item: ElnoLiaEntity
                        val _tmpPopupId: String
                        _tmpPopupId = _stmt.getText(_cursorIndexOfPopupId)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                        val _tmpEnabled: Boolean
                        val _tmp: Int
                        // enabled is stored as an integer, and any nonzero value maps to true: 0
                        // gives false, while 1 or 5 gives true.
                        _tmp = _stmt.getLong(_cursorIndexOfEnabled).toInt()
                        _tmpEnabled = _tmp != 0
                        val _tmpMinOsVersion: String
                        _tmpMinOsVersion = _stmt.getText(_cursorIndexOfMinOsVersion)
                        val _tmpMaxOsVersion: String
                        _tmpMaxOsVersion = _stmt.getText(_cursorIndexOfMaxOsVersion)
                        val _tmpMinClientVersion: String
                        _tmpMinClientVersion = _stmt.getText(_cursorIndexOfMinClientVersion)
                        val _tmpMaxClientVersion: String
                        _tmpMaxClientVersion = _stmt.getText(_cursorIndexOfMaxClientVersion)
                        val _tmpVendors: String
                        _tmpVendors = _stmt.getText(_cursorIndexOfVendors)
                        val _tmpSubcategories: String
                        _tmpSubcategories = _stmt.getText(_cursorIndexOfSubcategories)
                        val _tmpWeeklyLaunchNum: Int
                        // Integer columns are read as 64-bit values and narrowed with toInt, which
                        // keeps only the low 32 bits, so a stored 4294967297 becomes 1.
                        _tmpWeeklyLaunchNum = _stmt.getLong(_cursorIndexOfWeeklyLaunchNum).toInt()
                        val _tmpWeeklyReadNum: Int
                        _tmpWeeklyReadNum = _stmt.getLong(_cursorIndexOfWeeklyReadNum).toInt()
                        val _tmpSubscribeFeedNum: Int
                        _tmpSubscribeFeedNum = _stmt.getLong(_cursorIndexOfSubscribeFeedNum).toInt()
                        val _tmpSubscribeKeywordNum: Int
                        _tmpSubscribeKeywordNum = _stmt.getLong(_cursorIndexOfSubscribeKeywordNum).toInt()
                        val _tmpAppWidgetNum: Int
                        _tmpAppWidgetNum = _stmt.getLong(_cursorIndexOfAppWidgetNum).toInt()
                        val _tmpWeatherLocationCustomized: String
                        _tmpWeatherLocationCustomized = _stmt.getText(_cursorIndexOfWeatherLocationCustomized)
                        val _tmpNotificationChannelEnable: String
                        _tmpNotificationChannelEnable = _stmt.getText(_cursorIndexOfNotificationChannelEnable)
                        val _tmpPushNotificationChannelEnable: String
                        _tmpPushNotificationChannelEnable = _stmt.getText(_cursorIndexOfPushNotificationChannelEnable)
                        val _tmpDailyNotificationChannelEnable: String
                        _tmpDailyNotificationChannelEnable = _stmt.getText(_cursorIndexOfDailyNotificationChannelEnable)
                        val _tmpWeatherNotificationChannelEnable: String
                        _tmpWeatherNotificationChannelEnable = _stmt.getText(_cursorIndexOfWeatherNotificationChannelEnable)
                        val _tmpPushNotificationSettingEnable: String
                        _tmpPushNotificationSettingEnable = _stmt.getText(_cursorIndexOfPushNotificationSettingEnable)
                        val _tmpDailyNotificationSettingEnable: String
                        _tmpDailyNotificationSettingEnable = _stmt.getText(_cursorIndexOfDailyNotificationSettingEnable)
                        val _tmpWeatherNotificationSettingEnable: String
                        _tmpWeatherNotificationSettingEnable = _stmt.getText(_cursorIndexOfWeatherNotificationSettingEnable)
                        val _tmpDisplayTiming: String
                        _tmpDisplayTiming = _stmt.getText(_cursorIndexOfDisplayTiming)
                        val _tmp_1: ElnoLiaDisplayTiming
                        // Typed columns are stored as text and turned into their types by the
                        // ElnoLiaStore converters. What happens to text those converters do not
                        // recognise is decided by them.
                        _tmp_1 = ElnoLiaStore.toElnoLiaDisplayTiming(_tmpDisplayTiming)
                        val _tmpDisplayPriority: Int
                        _tmpDisplayPriority = _stmt.getLong(_cursorIndexOfDisplayPriority).toInt()
                        val _tmpDisplayFrequency: Int
                        _tmpDisplayFrequency = _stmt.getLong(_cursorIndexOfDisplayFrequency).toInt()
                        val _tmpDisplayExpirationTimestamp: Long
                        // The expiration timestamp keeps the full Long, unlike the other numeric
                        // columns.
                        _tmpDisplayExpirationTimestamp = _stmt.getLong(_cursorIndexOfDisplayExpirationTimestamp)
                        val _tmpPopupType: String
                        val _tmp_2: ElnoLiaType
                        _tmpPopupType = _stmt.getText(_cursorIndexOfPopupType)
                        _tmp_2 = ElnoLiaStore.toElnoLiaType(_tmpPopupType)
                        val _tmpDialogTitle: String
                        _tmpDialogTitle = _stmt.getText(_cursorIndexOfDialogTitle)
                        val _tmpDialogMessage: String
                        _tmpDialogMessage = _stmt.getText(_cursorIndexOfDialogMessage)
                        val _tmpDialogImageUrl: String
                        _tmpDialogImageUrl = _stmt.getText(_cursorIndexOfDialogImageUrl)
                        val _tmpDialogPositive: String
                        _tmpDialogPositive = _stmt.getText(_cursorIndexOfDialogPositive)
                        val _tmpDialogNegative: String
                        _tmpDialogNegative = _stmt.getText(_cursorIndexOfDialogNegative)
                        val _tmpDialogNeutral: String
                        _tmpDialogNeutral = _stmt.getText(_cursorIndexOfDialogNeutral)
                        val _tmpDialogPositiveAction: String
                        _tmpDialogPositiveAction = _stmt.getText(_cursorIndexOfDialogPositiveAction)
                        val _tmpDialogNeutralAction: String
                        _tmpDialogNeutralAction = _stmt.getText(_cursorIndexOfDialogNeutralAction)
                        val _tmpCoachmarkMessage: String
                        _tmpCoachmarkMessage = _stmt.getText(_cursorIndexOfCoachmarkMessage)
                        val _tmpCoachmarkStyle: String
                        val _tmp_3: CoachmarkStyle
                        _tmpCoachmarkStyle = _stmt.getText(_cursorIndexOfCoachmarkStyle)
                        _tmp_3 = ElnoLiaStore.toCoachmarkStyle(_tmpCoachmarkStyle)
                        val _tmpCoachmarkImageUrl: String
                        _tmpCoachmarkImageUrl = _stmt.getText(_cursorIndexOfCoachmarkImageUrl)
                        val _tmpCoachmarkPosition: String
                        val _tmp_4: CoachmarkPosition
                        _tmpCoachmarkPosition = _stmt.getText(_cursorIndexOfCoachmarkPosition)
                        _tmp_4 = ElnoLiaStore.toCoachmarkPosition(_tmpCoachmarkPosition)
                        val _tmpReservedDialogType: String
                        val _tmp_5: ReservedDialogType
                        _tmpReservedDialogType = _stmt.getText(_cursorIndexOfReservedDialogType)
                        _tmp_5 = ElnoLiaStore.toReservedDialogType(_tmpReservedDialogType)
                        // Arguments are positional and must follow the ElnoLiaEntity constructor
                        // order exactly. Swapping two String columns would still compile but would
                        // put the values in the wrong fields.
                        _item = ElnoLiaEntity(_tmpPopupId,_tmpDescription,_tmpEnabled,_tmpMinOsVersion,_tmpMaxOsVersion,_tmpMinClientVersion,_tmpMaxClientVersion,_tmpVendors,_tmpSubcategories,_tmpWeeklyLaunchNum,_tmpWeeklyReadNum,_tmpSubscribeFeedNum,_tmpSubscribeKeywordNum,_tmpAppWidgetNum,_tmpWeatherLocationCustomized,_tmpNotificationChannelEnable,_tmpPushNotificationChannelEnable,_tmpDailyNotificationChannelEnable,_tmpWeatherNotificationChannelEnable,_tmpPushNotificationSettingEnable,_tmpDailyNotificationSettingEnable,_tmpWeatherNotificationSettingEnable,_tmp_1,_tmpDisplayPriority,_tmpDisplayFrequency,_tmpDisplayExpirationTimestamp,_tmp_2,_tmpDialogTitle,_tmpDialogMessage,_tmpDialogImageUrl,_tmpDialogPositive,_tmpDialogNegative,_tmpDialogNeutral,_tmpDialogPositiveAction,_tmpDialogNeutralAction,_tmpCoachmarkMessage,_tmp_3,_tmpCoachmarkImageUrl,_tmp_4,_tmp_5)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // finally releases the statement whether the loop returns normally or throws.
                    _stmt.close()
                }
            }
            12 -> {
                // Case 12 renders the captured article HTML into the WebView.
                val webView = p0 as WebView
                // Internal marker tags are renamed to plain div elements before display.
                var html = (this.captured as DescriptionWeb).webHtml.replace("newssuite_webview_inner_mark", "div")
                val style: String
                // Only HTML containing youtube-view gets the wrapper and its stylesheet; any other
                // content loads with an empty style.
                if (html.contains("youtube-view")) {
                    // Wrap embedded videos so they keep a 16:9 box at full width.
                    html = "<div class=\"ns-youtube-container\"><div class=\"ns-youtube-embed-inner\">" + html + "</div></div>"
                    // A padding-bottom of 56.25% is 9/16 of the box width, so a 360px-wide view
                    // gives a 202.5px-tall box. The iframe is absolutely positioned to fill that
                    // box.
                    style = "<style type=\"text/css\"> <!-- .ns-youtube-container { position: relative; max-width: 100%; height: auto; overflow: hidden;} .ns-youtube-embed-inner { position: relative; padding-bottom: 56.25%; } .ns-youtube-container iframe { position: absolute; top: 0; left: 0; width: 100%; height: 100%;} --> </style>"
                } else {
                    style = ""
                }
                // Relative links in the HTML resolve against the fixed base URL, the page is
                // declared as UTF-8 HTML and no history URL is set. The viewport fits the page to
                // the device width, disables user zoom and starts at 0.95 scale. trimIndent drops
                // the blank first and last lines, and it strips leading spaces only when every
                // non-blank line, including those inside the article HTML, shares them.
                webView.loadDataWithBaseURL(
                    "http://reader.example/web/",
                    ("\n            <html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=0.95\">" + style + "</head>\n            <body>" + html + "</body></html>\n            ").trimIndent(),
                    "text/html; charset=utf-8", "UTF-8", null)
                return Unit
            }
            13 -> {
                // Case 13 prepares the WebView for the captured post's analytics markup.
                val post = this.captured as Post
                (p0 as WebView).apply({
                    // The client is installed before anything is loaded, so it gets the callbacks
                    // for the page; it is built from the post's uid.
                    webViewClient = MultiWebViewClient(post.uid)
                    // With JavaScript on, scripts in the analytics markup run when the page loads.
                    settings.javaScriptEnabled = true
                    // escapeHtml turns characters such as < and & into entities, so a title like
                    // A&B becomes A&amp;B and cannot break the title tag.
                    val title: String = "[NewsSuite]" + Html.escapeHtml(post.title)
                    val content = post.analytics
                    // Null or empty analytics leaves the WebView without a page; otherwise the
                    // markup goes inside head, after the title.
                    if (TextUtils.isEmpty(content).not()) { loadDataWithBaseURL("http://reader.example/web/","<html><head><title>${title}</title>${content}</head></html>","text/html; charset=utf-8","UTF-8",null) }
                })
                return Unit
            }
            14 -> {
                // Case 14 builds a new WeatherContentViewModel for the captured location on every
                // call, and p0 is ignored.
                return WeatherContentViewModel(this.captured as JwaWeatherLocation)
            }
            15 -> {
                val viewModel = this.captured as WeatherContentViewModel
                // Case 15 requests ads for the weather interspace placement and publishes them on
                // the captured view model.
                val type = AdPlaceType.WEATHER_VIEW_INTERSPACE
                val list = viewModel.adRepository.getAdRequests(type, "jwa_weather_view", null)
                // setValue replaces the whole state with a one-entry map, so any ad lists held
                // under other placements are dropped.
                viewModel.adStates.setValue(mapOf(Pair(type, list)))
                return Unit
            }
            16 -> {
                // Case 16 formats one element for a collection's text form. An element that is the
                // collection itself, compared by identity, prints as (this Collection) instead of
                // recursing. A null element prints as null, since Kotlin's toString on a nullable
                // value returns that text.
                return if (p0 === (this.captured as AbstractCollection<*>)) {
                    "(this Collection)"
                } else {
                    p0.toString()
                }
            }
            17 -> {
                // Case 17 formats a map entry as key=value, so key a with value 1 gives a=1. A key
                // or value that is the map itself, compared by identity, prints as (this Map).
                val entry = p0 as Map.Entry<*, *>
                val map = this.captured as AbstractMap<*, *>
                val key = entry.key
                val value = entry.value
                return (if (key === map) "(this Map)" else key.toString())
                    .plus('=').plus(if (value !== map) value.toString() else "(this Map)")
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                (this.captured as ArrayList<String>).add(p0 as String)
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}
