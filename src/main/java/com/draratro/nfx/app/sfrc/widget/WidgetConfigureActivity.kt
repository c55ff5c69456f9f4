/*
 * Runs the configuration screen for a home-screen widget. onCreate reads the widget id and an
 * optional news id from the launch intent, gathers candidate news sources from the item
 * repository, and then either shows the settings layout or returns a result at once. prepareView
 * fills the list and wires the done button. sendWidgetResult broadcasts selectedNewsId to the
 * provider picked by the launch action and finishes with RESULT_OK. onResume refreshes the weather
 * and interval labels when the user comes back from other screens, and tells every widget provider
 * when the weather location changed.
 */
package com.draratro.nfx.app.sfrc.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.ui.image.WrappedHandler
import com.draratro.nfx.app.sfrc.ui.init.InjectingActivity
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import app.cyvivik.util.DeviceQuirks
import app.tls.AppEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import app.dispatch2.TaggedClickListener
import com.google.gson.JsonParser
import theme.ThemeUtils

@AndroidEntryPoint
class WidgetConfigureActivity : InjectingActivity(2) {

    private var listView: ListView? = null
    var doneButton: TextView? = null
    private var locationNameView: TextView? = null
    var intervalLabel: TextView? = null
    var imageSizeText: TextView? = null
    private var weatherLocation: JwaWeatherLocation? = null
    /**
     * Stays 0 when the launch has no extras; 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so
     * onCreate then finishes without configuring.
     */
    var appWidgetId: Int = 0
    /** The news id the widget result carries: the launch id until the user picks another. */
    var selectedNewsId = ""
    /** The news id the widget was configured with when this screen opened. */
    var initialNewsId: String = ""
    /**
     * "0" selects the title-only label and "1" the title-with-image label; onCreate sets it to ""
     * when no stored setting exists for this widget.
     */
    var imageSize: String = "0"
    /**
     * Indexed by getIntervalIndex, so its five entries must stay in the same order as the keys
     * array in the companion object.
     */
    var intervalNames: Array<out String> = arrayOf("")

    /** Hands the dialogs' choices back to this activity (the handler's target). */
    val imageListener = WrappedHandler(target = this, kind = 0)
    private val widgetItems: ArrayList<WidgetNewsItem> = ArrayList()

    @Inject lateinit var itemRepository: ItemRepository
    var newsAdapter: NewsItemAdapter? = null

    override fun applyLightTheme() {
        setTheme(R.style.NewsSuitePreferencesTheme)
    }

    override fun applyDarkTheme() {
        setTheme(R.style.NewsSuiteNoTitleDialogTheme)
    }

    /**
     * Starts from a StreamWidgetProvider intent with no action, which is what gets sent when the
     * launch action matches neither start action. The same intent is both broadcast and returned
     * as the activity result.
     */
    private fun sendWidgetResult() {
        var intent: Intent = Intent(applicationContext, StreamWidgetProvider::class.java)
        when (this@WidgetConfigureActivity.intent.action) {
            "com.draratro.nfx.app.sfrc.widget.STREAM_START_CONFIGURE" -> {
                intent = Intent(applicationContext, StreamWidgetProvider::class.java)
                intent.action = "com.draratro.nfx.app.sfrc.widget.STREAM_FINISH_CONFIGURE"
            }
            "com.draratro.nfx.app.sfrc.widget.SIMPLE_START_CONFIGURE" -> {
                intent = Intent(applicationContext, SimpleWidgetProvider::class.java)
                intent.action = "com.draratro.nfx.app.sfrc.widget.SIMPLE_FINISH_CONFIGURE"
            }
        }
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra("customExtras", selectedNewsId)
        sendBroadcast(intent)
        // Replaces the RESULT_CANCELED set in onCreate, so the host keeps the widget.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Sends APP_STOP_REFRESH to each provider class DeviceQuirks returns, and only receivers
     * holding the named permission get it.
     */
    fun notifyWidgetSettingChanged() {
        AppLogger.debug(this, "widgetSettingChanged")
        DeviceQuirks.getWidgetProviderClasses().forEach {
            val widgetIntent = Intent(applicationContext, it)
            widgetIntent.action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
            sendBroadcast(widgetIntent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.verbose(this, "onCreate")
        applyNavigationBarColors()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = window
            val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsControllerCompat.isAppearanceLightStatusBars = (ThemeUtils.isLightTheme())
        }

        launchInfoHolder.setUpLaunchInfo(intent)
        // Set before any check, so every early finish() below and any back-out leaves the widget
        // placement cancelled; only sendWidgetResult overrides it.
        setResult(RESULT_CANCELED)

        val launchExtras = intent.extras
        initialNewsId = ""
        if (launchExtras != null) {
            appWidgetId = launchExtras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            val extras = launchExtras.getString("customExtras")
            if (extras != null) {
                AppLogger.verbose(this, "newsId = $extras")
                initialNewsId = extras
                selectedNewsId = extras
            }
        }
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Before setup is finished no settings are shown, and the widget is confirmed straight
        // away with whatever news id came in.
        if (!userInfo.isSetupComplete) {
            sendWidgetResult()
            return
        }

        // Blocks the main thread until the repository calls return, so the layout exists before
        // onCreate ends.
        runBlocking {
            val widgetTargetList = mutableListOf<String>()
            // Candidates are blend tags that are not WebView tags and are shown initially,
            // followed by registered magazine ids. Duplicates are not removed.
            widgetTargetList.addAll(itemRepository.getBlendNewsPostReferences().filter {
                !it.isWebViewTag && it.showInitial
            }.map { it.tagId })

            widgetTargetList.addAll(itemRepository.myMagazineManager.getRegisteredNewsIds())

            // Ranking ids are accepted even though they never appear in the target list, and so is
            // no id: the system's APPWIDGET_CONFIGURE brings none.
            if (initialNewsId.isNotEmpty() && !widgetTargetList.contains(initialNewsId) && !initialNewsId.contains("ranking")) {
                // Leaves without a result, so the RESULT_CANCELED set earlier stands.
                finish()
                return@runBlocking
            }

            // With no candidates there is nothing to choose, so the widget is confirmed with the
            // incoming id.
            if (widgetTargetList.isNotEmpty()) {
                setContentView(R.layout.widget_setting_layout)

                val wc = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
                val checkBox = findViewById<CheckBox>(R.id.widget_weather)
                checkBox.isChecked = wc.getBooleanPref(PrefKey.KEY_WIDGET_WEATHER_ENABLED)
                // Writes the preference on every click, independent of the done button.
                checkBox.setOnClickListener { _ -> wc.setBooleanPref(PrefKey.KEY_WIDGET_WEATHER_ENABLED, checkBox.isChecked) }

                val weatherSettingArea = findViewById<LinearLayout>(R.id.setting_weather_location)
                weatherSettingArea.setOnClickListener(
                    WidgetConfigureClickListener(this@WidgetConfigureActivity, VIEW_ID_WEATHER)
                )
                locationNameView = findViewById(R.id.widget_weather_location_name)
                // Kept so onResume can tell whether the location changed on another screen; the !!
                // assumes the preference always yields a location.
                weatherLocation = preferences.getWeatherLocation1()
                if (weatherLocation!!.name.isEmpty()) {
                    locationNameView?.text = NewsSuiteApplication.instance?.getString(R.string.weather_preview_location_title) ?: ""
                } else {
                    locationNameView?.text = weatherLocation!!.name
                }

                val resources = applicationContext?.resources
                intervalNames = if (resources != null) {
                    arrayOf(
                         resources.getString(R.string.setting_widget_update_interval_not_update),
                         String.format(resources.getString(R.string.setting_widget_update_interval_item_1_hour), SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeKey),
                         String.format(resources.getString(R.string.setting_widget_update_interval_item_hours), SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeKey),
                        String.format(resources.getString(R.string.setting_widget_update_interval_item_hours), SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeKey),
                         String.format(resources.getString(R.string.setting_widget_update_interval_item_1day), SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeKey)
                    )
                } else {
                    arrayOf()
                  }

                intervalLabel = findViewById(R.id.widget_update_interval_name)
                intervalLabel?.let { intervalLabel ->
                    val widgetUpdateIntervalValue = getIntervalIndex(preferences.getStringPref(PrefKey.KEY_WIDGET_UPDATE_INTERVAL))
                    // For example, a stored value equal to THREE_HOURS.timeValue gives index 2,
                    // which is the three-hours label.
                    intervalLabel.text = intervalNames[widgetUpdateIntervalValue]
                }
                val intervalSettingArea = findViewById<LinearLayout>(R.id.setting_update_interval)
                intervalSettingArea.setOnClickListener(
                    WidgetConfigureClickListener(this@WidgetConfigureActivity, VIEW_ID_UPDATE_INTERVAL)
                )

                imageSizeText = findViewById(R.id.widget_item_setting_text)

                val dk = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()

                val optSetting = getWidgetSettings(appWidgetId, dk)

                // With no stored setting for this widget the value is "", neither branch runs, and
                // the text keeps its layout default.
                imageSize = optSetting?.imageSize ?: ""
                if (imageSize == "0") {
                    imageSizeText?.text = getString(R.string.widget_item_setting_entry_title)
                } else if (imageSize == "1") {
                    imageSizeText?.text = getString(R.string.widget_item_setting_entry_title_image)
                }

                val itemSettingVals = arrayOf(
                    getString(R.string.widget_item_setting_entry_title),
                    getString(R.string.widget_item_setting_entry_title_image)
                )
                val itemSettingArea = findViewById<LinearLayout>(R.id.setting_item_view)
                itemSettingArea.setOnClickListener(TaggedClickListener(6, this@WidgetConfigureActivity, itemSettingVals))

                val linearLayout = findViewById<View>(R.id.widget_setting_layout)
                LoggingActivity.applyWindowInsets(linearLayout)

                listView = findViewById(R.id.widget_setting_list)
                prepareView(widgetTargetList)
            } else {
              sendWidgetResult()
            }
        }
    }

    /**
     * Parses the JSON array stored under KEY_WIDGET_SETTING_ITEM_LIST into WidgetSetting objects
     * and returns the first one whose widgetId matches, or null. An empty preference skips parsing
     * and yields null. Entries for which optObject gives null are skipped. A feed id of "news" is
     * stored in the object as "latest".
     */
    private fun getWidgetSettings(appWidgetId : Int, dk: NewsSuitePreferences): WidgetSetting? {
        val itemSettingList = dk.getStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
        val widgetSettingList = if (itemSettingList.isNotEmpty()) mutableListOf<WidgetSetting>().apply {
            val jsonArray = JsonParser.parseString(itemSettingList).asJsonArray
            for (i in 0 until jsonArray.size()) {
                JsonUtils.optObject(jsonArray, i)?.let {
                    val widgetSetting = WidgetSetting().apply {
                        widgetId = JsonUtils.optInt(it, "widget_id")
                        feedId = JsonUtils.optString(it, "feed_id")
                        imageSize = JsonUtils.optString(it, "image_size")
                        if (feedId == "news") feedId = "latest"
                    }
                    add(widgetSetting)
                }
            }
        } else mutableListOf()
        return widgetSettingList.find { it.widgetId == appWidgetId }
    }

    /**
     * Builds the list with the ranking entry always first, followed by one entry per candidate id
     * that getNewsById resolves; ids without an item are dropped. Only an entry whose id equals
     * initialNewsId starts marked.
     */
    private fun prepareView(widgetTargetList: List<String>) {
        AppLogger.verbose(this, "prepareView")

        widgetItems.clear()
        widgetItems.add(WidgetNewsItem("widget_ranking", applicationContext.getString(R.string.magazine_setting_ranking_news_title), applicationContext.getString(R.string.magazine_setting_ranking_news_title), "widget_ranking" == initialNewsId))
        widgetItems.addAll(widgetTargetList.mapNotNull { id -> itemRepository.getNewsById(id)?.run {
            WidgetNewsItem(id, headline, headline, id == initialNewsId)
        } })

        newsAdapter = NewsItemAdapter(applicationContext, widgetItems)
        listView?.adapter = newsAdapter
        listView?.onItemClickListener = ConfigureItemClickListener(this@WidgetConfigureActivity)

        // Resets the selection to the launch id each time the list is rebuilt.
        selectedNewsId = initialNewsId

        doneButton = findViewById(R.id.widget_setting_ok)
        doneButton?.let { _confirmButton ->
            _confirmButton.isEnabled = true
            _confirmButton.setOnClickListener(WidgetConfigureClickListener(this@WidgetConfigureActivity, VIEW_ID_OK))
        }
    }

    /**
     * Runs after onCreate and again after the user returns from the weather or interval screens,
     * so labels show values changed there.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.debug(this, "onResume")

        val location = preferences.getWeatherLocation1()
        if (location.name.isEmpty()) {
            locationNameView?.text = NewsSuiteApplication.instance?.getString(R.string.weather_preview_location_title) ?: ""
        } else {
            locationNameView?.text = location.name
        }

        // Compared with !=, i.e. equals. weatherLocation is null when onCreate never reached the
        // settings layout, so any location counts as changed there.
        if (weatherLocation != location) {
            weatherLocation = location
            notifyWidgetSettingChanged()
        }

        // intervalLabel is null unless the settings layout was shown, so nothing is updated in
        // that case.
        intervalLabel?.let { v ->
            val widgetUpdateIntervalValue = getIntervalIndex(preferences.getStringPref(PrefKey.KEY_WIDGET_UPDATE_INTERVAL))
            intervalLabel?.text = intervalNames[widgetUpdateIntervalValue]
        }
    }

    override fun getScreenId(): ScreenID {
        return ScreenID.WIDGET_CONFIGURE_ACTIVITY
    }

    companion object {
        private const val VIEW_ID_WEATHER = 0
        private const val VIEW_ID_UPDATE_INTERVAL = 1
        private const val VIEW_ID_OK = 2

        @JvmStatic
        fun getIntervalIndex(value: String): Int {
            val keys = arrayOf<String>(
                SettingsFragment.WidgetUpdateInterval.NOT_UPDATE.timeValue,
                SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeValue,
                SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeValue,
                SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeValue,
                SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeValue
            )
            var result = 0
            // Every match overwrites result, so if two keys were equal the later index would win.
            keys.forEachIndexed{ i, it -> if (value == it) result = i }
            return result
        }
    }
}
