/*
 * Builds the parameter list for one activity-log event and hands it to an ActivityLogManager. It
 * is a Runnable, and the type field picks the branch. Type 0 gathers a snapshot of settings,
 * weather locations, feed counts, widget settings and NG words into a fixed-order list. Types 1
 * and 2 log the event with no parameters. Any other type builds launch-log fields from the owner's
 * start-screen and timing state and writes the built JSON straight to its log database. Every
 * value is read from the owner inside run(), so it reflects the moment the task executes.
 */
package app.activitylog.tasks

import app.compose.util.UiHelper
import service.isFeedGroupService
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.widget.WidgetSetting
import crypto.UrlUtil

class ActivityLogTask(
    private val owner: ActivityLogManager,
    private val event: LogEvent,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val preferences = owner.preferences
                val pushNotificationEnabled =
                    preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED)
                val textSize = preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
                val webPreload = preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WEB_PRELOAD)
                val widgetUpdateInterval =
                    preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_UPDATE_INTERVAL)
                val weatherHistoryEnabled =
                    preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WEATHER_LOCATION_HISTORY).length > 0
                val bookmarkAutoDeleteEnabled =
                    preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED)
                val bookmarkPushNotificationEnabled =
                    preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE)
                val theme = preferences.getTheme()
                val location1 = preferences.getWeatherLocation1()
                val location2 = preferences.getWeatherLocation2()
                // location2 is appended only when location1 is set. A set location2 alone gives
                // "", and both set give "loc1,loc2".
                var locationIds = ""
                if (!location1.isNotSetData) {
                    locationIds += location1.locationForLog
                    if (!location2.isNotSetData) {
                        locationIds += ",${location2.locationForLog}"
                    }
                }

                // The order is fixed: RSS news id count, keyword feed count, then the count of
                // registered posts that are feed-group services.
                val feedSizeList = mutableListOf<Int>().apply {
                    // The lazy value is cast to ItemRepository, so any other type throws
                    // ClassCastException here and no log is written.
                    val myMagazineManager = (owner.lazyUserAgent.value as ItemRepository).myMagazineManager
                    add(myMagazineManager.getRssNewsIds().size)
                    add(myMagazineManager.countMyKeywordFeeds())
                    // Registered ids with no post in newsHolder are dropped by mapNotNull before
                    // the filter, so they never count.
                    add(myMagazineManager.getRegisteredNewsIds().mapNotNull { newsId ->
                        myMagazineManager.newsHolder.getPost(newsId)
                    }.filter { news -> news.isFeedGroupService() }.size)
                }

                val widgetWeatherEnabled =
                    preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_WEATHER_ENABLED)
                val ngList = preferences.getNgWords()
                val settingItemList =
                    preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
                val widgetSettings = mutableListOf<WidgetSetting>().apply {
                    if (settingItemList.isNotEmpty()) {
                        // Parsing happens only for a non-empty stored string, and array slots for
                        // which optObject returns null add no WidgetSetting.
                        JsonUtils.parseJsonString(settingItemList).asJsonArray?.let { jsonArray ->
                            for (i in 0 until jsonArray.size()) {
                                JsonUtils.optObject(jsonArray, i)?.let {
                                    add(WidgetSetting().apply {
                                        widgetId =
                                            JsonUtils.optInt(it, "widget_id")
                                        updateFeedId(
                                            JsonUtils.optString(
                                                it,
                                                "feed_id"
                                            )
                                        )
                                        updateImageSize(
                                            JsonUtils.optString(
                                                it,
                                                "image_size"
                                            )
                                        )
                                        // This check runs after updateFeedId, so a widget on feed
                                        // "news" is logged as "latest".
                                        if (feedId == "news") {
                                            feedId = "latest"
                                        }
                                    })
                                }
                            }
                        }
                    }
                }

                // Each widget becomes "widgetId:imageSize:feedId", and the entries are joined by
                // commas. For example, widget 3 on feed "news" yields "3:<imageSize>:latest".
                val widgetSettingLog = mutableListOf<String>().apply {
                    for (i in widgetSettings.indices) {
                        add("${widgetSettings[i].widgetId}:${widgetSettings[i].imageSize}:${widgetSettings[i].feedId}")
                    }
                }.joinToString(",")

                // The 24 entries are positional, and the blank, "-1" and "1" entries only hold
                // slots. Removing or reordering any entry shifts every later field.
                val params = mutableListOf<String>().apply {
                    add("")
                    add("")
                    add("")
                    add("")
                    add(UiHelper.toFlagString(pushNotificationEnabled))
                    add(textSize.toString())
                    add(webPreload)
                    add(widgetUpdateInterval)
                    add(UiHelper.toFlagString(weatherHistoryEnabled))
                    add("")
                    add("-1")
                    add("1")
                    add("")
                    add("")
                    add(UiHelper.toFlagString(bookmarkAutoDeleteEnabled))
                    add(UiHelper.toFlagString(bookmarkPushNotificationEnabled))
                    add(theme.id)
                    // This records whether location1 is set, which is also the condition under
                    // which locationIds is non-empty.
                    add(UiHelper.toFlagString(!location1.isNotSetData))
                    add(locationIds)
                    add(ActivityLogManager.joinIntList(feedSizeList))
                    add(UiHelper.toFlagString(widgetWeatherEnabled))
                    // The NG words are joined by commas and followed by their count, so an empty
                    // list logs "" and "0".
                    add(ngList.joinToString(","))
                    add(ngList.size.toString())
                    add(widgetSettingLog)
                }
                owner.addEventLog(event, params)
            }

            // Types 1 and 2 behave identically and send only the event with an empty parameter
            // list.
            1 -> {
                owner.addEventLog(event, mutableListOf())
            }

            2 -> {
                owner.addEventLog(event, mutableListOf())
            }

            else -> { // Launch log
                // The start screen id is logged as blank when it is null, so every later field
                // keeps its position.
                val params = mutableListOf<String>().apply {
                    add(owner.appStartFrom.id)
                    add(owner.currentStartScreenId?.id ?: "")
                    add(owner.previousScreenId.id)
                    // The same tabStartTime is logged twice, once hex-encoded as its decimal
                    // string and once as a formatted timestamp.
                    add(UrlUtil.hexEncode(owner.tabStartTime.toString()))
                    add(UiHelper.formatTimestamp(owner.tabStartTime))
                    val startTime = owner.tabStartTime
                    val currentTime = System.currentTimeMillis()
                    // A start time equal to or after the current time logs "0" instead of a
                    // negative value. For example, start 1000 and now 1500 give "500".
                    add(
                        if (startTime >= currentTime) "0"
                        else (currentTime - startTime).toString()
                    )
                    add(owner.pushActionId)
                }
                // When buildEventJson returns null nothing is stored, and a null logDatabase also
                // skips the write. This branch bypasses addEventLog.
                owner.buildEventJson(event, params)?.let {
                    // This value is used only in the debug message and does not affect whether the
                    // entry is stored.
                    val isMaintenance = event.isMaintenanceLog && !owner.isLogEnabled
                    AppLogger.debug(
                        ActivityLogManager::class.java,
                        "addLaunchLog: event = $event, isMaintenanceLog = $isMaintenance, params = $params"
                    )
                    owner.logDatabase?.add(it)
                }
            }
        }
    }
}
