/*
 * Base AppWidgetProvider that schedules repeating wake-up alarms aimed back at the concrete
 * subclass. It reacts to widget lifecycle, boot and time-change broadcasts by cancelling those
 * alarms and asking the subclass to refresh or stop. Per-widget settings are kept as one JSON
 * string preference. Subclasses supply queryAppWidgetIds, refreshContents and stopUpdates. The
 * companion functions read and rewrite the whole setting list through the Hilt entry point's
 * dataSource, and onDeleted and onDisabled prune that list. Most instance methods return early
 * when w.q() is false.
 */
package com.draratro.nfx.app.sfrc.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import dagger.hilt.EntryPoints
import entrypoint.AppEntryPoint2
import com.google.gson.JsonParser
import java.util.Calendar
import kotlin.reflect.w

abstract class AppWidgetProviderBase : AppWidgetProvider() {

    /**
     * Which layout the widget should show; getCurrentViewType picks one from the setup state and
     * the blend references.
     */
    enum class ViewType {
        DUMMY_CONTENTS_VIEW,
        REAL_CONTENTS_VIEW
    }

    /**
     * Filled only by initAppWidgetIds; reading it before a successful call, or after that call
     * returned early on w.q(), throws UninitializedPropertyAccessException.
     */
    lateinit var appWidgetIds: IntArray
    var cachedWidgetId: kotlin.Int = -1
    var cachedFeedId: kotlin.Int = -1

    // appWidgetIds を更新する
    fun initAppWidgetIds(context: Context) {
        if (!w.q()) {
            return
        }

        val ids = queryAppWidgetIds(context)
        this.appWidgetIds = ids
    }

    /**
     * Each subclass reports the widget ids it owns; initAppWidgetIds stores the result without
     * copying it.
     */
    abstract fun queryAppWidgetIds(context: Context): IntArray

    /**
     * The same delay sets both the first trigger and the repeat interval. For example, delay
     * 1800000 fires 30 minutes from now and then every 30 minutes, waking the device because
     * RTC_WAKEUP is used.
     */
    fun setAlarm(context: Context, delay: Int, action: String) {
        if (!w.q()) {
            return
        }

        // タイマーをセット
        val setTimeDate = Calendar.getInstance()
        // 何ミリ秒後に実行するかを指定
        setTimeDate.add(Calendar.MILLISECOND, delay)
        AppLogger.log(
            this,
            "setAlarm: action = " + action + ", time = " + setTimeDate.time + ", delay = " + delay
        )

        val i = createAlarmIntent(context, action)
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, setTimeDate.timeInMillis, delay.toLong(), i)
    }

    /**
     * Cancels the four alarm actions one by one, because each action yields its own PendingIntent
     * and cancelling one leaves the others scheduled.
     */
    fun cancelAllAlarms(context: Context) {
        cancelAlarm(context, "com.draratro.nfx.app.sfrc.widget.REQUEST_CRAWLING")
        cancelAlarm(context, "com.draratro.nfx.app.sfrc.widget.AUTO_UPDATE_DATA")
        cancelAlarm(context, "com.draratro.nfx.app.sfrc.widget.AUTO_UPDATE")
        cancelAlarm(context, "com.draratro.nfx.app.sfrc.widget.ROTATE")
    }

    /**
     * Cancelling works because createAlarmIntent rebuilds an intent with the same component,
     * action and request code, so AlarmManager matches the alarm set by setAlarm.
     */
    fun cancelAlarm(context: Context, action: String) {
        if (!w.q()) {
            return
        }
        val i = createAlarmIntent(context, action)
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmMgr.cancel(i)
        AppLogger.log(this, "cancelAlarm: action = $action")
    }

    /**
     * Every alarm shares one request code and targets this.javaClass. PendingIntents still stay
     * distinct per action, since intent equality compares the action.
     */
    fun createAlarmIntent(context: Context, action: String): PendingIntent {
        val i = Intent(context, this.javaClass)
        i.setAction(action)

        val flag: Int
        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added there;
        // FLAG_UPDATE_CURRENT reuses an existing matching intent and replaces its extras.
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pi: PendingIntent =
            PendingIntent.getBroadcast(context, PendingRequestCode.WIDGET_ALARM_UPDATE.requestCode, i, flag);

        return pi
    }

    abstract fun refreshContents(context: Context)

    abstract fun stopUpdates(context: Context)

    override fun onEnabled(context: Context) {
        AppLogger.logEvent(AppWidgetProviderBase::class.java, "#### onEnabled")
        super.onEnabled(context)
    }

    /**
     * Cancelling the alarms first clears any earlier schedule before the subclass refreshes its
     * contents. The cached id list is then re-queried so later code sees the current widgets.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        AppLogger.logEvent(AppWidgetProviderBase::class.java, "#### onUpdate")
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        if (!w.q()) {
            return
        }

        cancelAllAlarms(context)
        refreshContents(context)
        initAppWidgetIds(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive still routes the standard widget broadcasts to onUpdate, onDeleted and
        // the other callbacks, so this override only adds handling for extra actions.
        super.onReceive(context, intent)

        if (!w.q()) {
            return
        }

        // Interval changes, boot and clock, date or time-zone changes all trigger a refresh. Every
        // other action, including the four alarm actions, is ignored here.
        intent.action?.let { action ->
            when (action) {
                "com.draratro.nfx.app.sfrc.widget.CHANGE_UPDATE_INTERVAL",
                Intent.ACTION_BOOT_COMPLETED,
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_DATE_CHANGED -> {
                    AppLogger.logEvent(AppWidgetProviderBase::class.java, "#### onReceive: action = $action")
                    refreshContents(context)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only the first deleted id is pruned from the stored setting list; an empty array skips the
     * pruning but the alarms are still cancelled.
     */
    override fun onDeleted(context: Context, appWidgetIds:  IntArray) {
        AppLogger.logEvent(AppWidgetProviderBase::class.java, "#### onDeleted")
        super.onDeleted(context, appWidgetIds)

        if (!w.q()) {
            return
        }

        cancelAllAlarms(context)

        // 複数ウィジェット同時削除ケースでの処理 （未実装）
        val appWidgetId: Int? = if (appWidgetIds.isEmpty()) null else appWidgetIds[0]
        appWidgetId?.let {
            val dataSource = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint2::class.java).dataSource
            val settingItemListStr = dataSource.getStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
            val settingItemList = WidgetSettingList(settingItemListStr, 0)
            // The filter builds a separate list first, so removing the matches from items does not
            // modify the collection being iterated.
            settingItemList.items.filterIsInstance<WidgetSetting>().filter { item -> item.widgetId == appWidgetId }
                .forEach { settingItemList.items.remove(it) }
            saveItemList(settingItemList)
        }
    }

    /**
     * Runs when the last widget instance is removed. It stops updates, cancels the alarms and
     * deletes the stream widget id and feed id maps and the whole setting list from preferences.
     */
    override fun onDisabled(context: Context) {
        AppLogger.logEvent(AppWidgetProviderBase::class.java, "#### onDisabled")
        super.onDisabled(context)

        if (!w.q()) {
            return
        }

        stopUpdates(context)
        cancelAllAlarms(context)

        if (w.q()) {
            val dataSource = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint2::class.java).dataSource
            dataSource.editor.remove(PrefKey.KEY_STREAM_WIDGET_WID_MAP.key).apply()
            dataSource.editor.remove(PrefKey.KEY_STREAM_WIDGET_FID_MAP.key).apply()
        }
        val dataSource = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint2::class.java).dataSource
        dataSource.editor.remove(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST.key).apply()
    }

    /**
     * Returns REAL_CONTENTS_VIEW only when setup is complete and at least one blend news post
     * reference exists. An incomplete setup, an empty reference list or a false w.q() all give the
     * dummy view.
     */
    suspend fun getCurrentViewType(): ViewType {
        if (!w.q()) {
            return ViewType.DUMMY_CONTENTS_VIEW
        }
        // setup 状態、blend配信中の状態によってWidetに表示するViewを変更する
        val setupManager = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint2::class.java).accountProfile
        val repository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint2::class.java).itemRepository
        val blendNewsPostRefs = repository.getBlendNewsPostReferences()
        return if (setupManager.isSetupComplete && !blendNewsPostRefs.isEmpty()) {
            // View: setup 済みの場合
            ViewType.REAL_CONTENTS_VIEW
        } else {
            ViewType.DUMMY_CONTENTS_VIEW
        }
    }

    companion object {

        // widget value
        val DEFAULT_VALUE: Int = 0

        /**
         * Reads the stored list, lets WidgetSettingList.add apply the new values for wid, and
         * writes the whole list back through saveItemList.
         */
        fun updateWidgetItem(wid: Int, newsId: String, imageSize: String) {
            val app = NewsSuiteApplication.instance!!
            val dataSource = EntryPoints.get(
                app, AppEntryPoint2::class.java).dataSource
            val settingItemListStr = dataSource.getStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
            val settingItemList = WidgetSettingList(settingItemListStr, 0)
            settingItemList.add(wid, newsId, imageSize)
            saveItemList(settingItemList)
        }

        // get data
        fun getFeedId(wid: Int): String {
            val app = NewsSuiteApplication.instance!!
            val dataSource = EntryPoints.get(
                app, AppEntryPoint2::class.java).dataSource
            val settingItemListStr = dataSource.getStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
            val settingItemList: List<WidgetSetting> = if (settingItemListStr.isEmpty()) {
                ArrayList()
            } else {
                val jsonArray = JsonParser.parseString(settingItemListStr).asJsonArray
                val list = ArrayList<WidgetSetting>()
                for (index in 0 until jsonArray.size()) {
                    val jsonObj = JsonUtils.optObject(jsonArray, index)
                    if (jsonObj != null) {
                        val setting = WidgetSetting()
                        setting.widgetId = JsonUtils.optInt(jsonObj, "widget_id")
                        setting.feedId = JsonUtils.optString(jsonObj, "feed_id")
                        setting.imageSize = JsonUtils.optString(jsonObj, "image_size")
                        // 旧フィードID "news" は "latest" として扱う
                        if (setting.feedId == "news") {
                            setting.feedId = "latest"
                        }
                        list.add(setting)
                    }
                }
                list
            }
            return settingItemList.firstOrNull { it.widgetId == wid }?.feedId
                ?: ""
        }

        /** The image size stored for wid ("0" headlines only, "1" with images), "" when none is stored. */
        fun getImageSize(wid: Int): String {
            val dataSource = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint2::class.java).dataSource
            // Only WidgetSetting items are searched, and the first match wins; this path does not
            // apply the "news" to "latest" mapping used by getFeedId.
            return WidgetSettingList(dataSource.getStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST), 0).items
                .filterIsInstance<WidgetSetting>().firstOrNull { it.widgetId == wid }?.imageSize ?: ""
        }

        // edit data table
        fun saveItemList(info: WidgetSettingList) {
            val dataSource = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint2::class.java).dataSource
            val storeText = info.toJson()
            dataSource.putStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST, storeText)
        }

    }
}
