/*
 * Builds the settings screen in Compose: SettingsScreen collects the view model's state and passes
 * it to SettingsComposeRender, which reads stored preferences, assembles an ordered list of row
 * objects (category headers, clickable rows, a checkbox, a promotion card and a trailing blank
 * row) and hands it to PreferenceScreen, whose LazyColumn picks a render function by each row's
 * type. Taps either log an action and navigate, write a preference straight away, or call
 * view-model methods that change the collected state. Below the column, the theme, text-size,
 * update-interval and promotion dialogs appear whenever that state says so, and closing them goes
 * back through the view model. SettingsScreenKt forwards to the same composables with extra
 * composer and changed parameters, and the two suspend helpers at the end fill MutableState
 * holders owned by their callers.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.WebDialogFragment
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragmentDirections
import com.draratro.nfx.app.sfrc.ui.settings.SettingsComposeState
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel
import android.os.Bundle
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.j_2
import androidx.navigation.NavHostController
import app.callback.ComposeLocalUtils
import app.ui.compose.TextSizeDialog
import app.ui.compose.ThemeDialog
import app.ui.compose.UpdateIntervalPicker
import app.ui.helpers.AppUiUtils
import app.ui.helpers.AppUiUtils.Companion.getStringRes
import app.ui.theme.NewsSuiteColors
import kotlinx.coroutines.launch
import app.ui.theme.NewsSuiteColors.ColorDarkGrey
import app.ui.theme.NewsSuiteColors.ColorPeach
import app.ui.theme.NewsSuiteColors.backgroundColor
import app.ui.theme.NewsSuiteColors.isDarkTheme
import app.activitylog.tasks.ActivityLogManager
import androidx.compose.runtime.MutableState
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowDocumentFrom
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID

/**
 * Entry composable: subscribes to the view model's settingsState and recomposes the render
 * function with each new value, using a fresh SettingsComposeState until the first value arrives.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier,
    navController: NavController,
    activity: FragmentActivity,
    viewModel: SettingsViewModel
) {
    SettingsComposeRender(
        modifier = modifier,
        navController = navController,
        activity = activity,
        viewModel = viewModel,
        state = viewModel.settingsState.collectAsState(SettingsComposeState()).value
    )
}

/**
 * Draws the whole screen from preferences, local state holders and the given state. The view model
 * may be null: every view-model call then does nothing and the CHANGING branches are skipped,
 * while rows that only log, navigate or write preferences keep working.
 */
@Composable
fun SettingsComposeRender(
    modifier: Modifier,
    navController: NavController,
    activity: FragmentActivity,
    viewModel: SettingsViewModel?,
    state: SettingsComposeState
) {
    // Scope for the promotion row's click handler, which needs to call the suspend fetch from
    // outside composition.
    val scope = rememberCoroutineScope()

    // Read from the app entry point on each composition; only the promotion row's fetch uses it.
    val accountRepository = ComposeLocalUtils.appEntryPoint().accountRepository()

    // Holds the promotion HTML that the promotion row fetches; the promotion dialog effect copies
    // it into the dialog arguments, so it must be filled before the show flag is raised.
    val notificationsSettingSummary = remember {
        mutableStateOf("")
    }
    // Filled by loadSettingStates together with the next two holders; of the three, only this one
    // changes the list, by adding the daily campaign row.
    val showDailyCampaignEntry = remember {
        mutableStateOf(false)
    }
    val weatherSettingIsEnabled = remember {
        mutableStateOf(false)
    }
    val pushNotification = remember {
        mutableStateOf(false)
    }

    // The constant key makes this run once when the screen enters composition, not on each
    // recomposition; when the view model writes showDailyCampaignEntry, the list is rebuilt with
    // or without the campaign row.
    LaunchedEffect("aaa") {
        viewModel?.loadSettingStates(showDailyCampaignEntry, weatherSettingIsEnabled, pushNotification)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor())
    ) {
        // The back action finishes the whole activity rather than popping the navigation stack.
        AppBarComposables.showTitleBar(
            modifier,
            // screen title
            getStringRes(R.string.update_interval_label),
            { activity.finish() },
            NewsSuiteColors.getBackgroundColor(currentComposer),
            AppUiUtils.appBarTitleStyle(),
            currentComposer, 0, 0
        )
        // One-pixel-high divider between the title bar and the list.
        HorizontalDivider(modifier = Modifier.height(1.dp))

        // The entry point may be absent, so preferences and logClient may be null; every read
        // below then falls back to its default and every log call is skipped.
        val preferences = ComposeLocalUtils.currentEntryPoint()?.preferences()
        val logClient = ComposeLocalUtils.currentEntryPoint()?.logClient()

        // Read from preferences only on first composition; after that only the checkbox handler
        // changes it, writing the preference and this state together so that the box and the
        // stored value stay the same.
        val isShowWeather =
            remember { mutableStateOf(preferences?.getBooleanPref(PrefKey.KEY_WIDGET_WEATHER_ENABLED) ?: false) }

        // A missing location, or missing preferences, shows the not-set text instead of a place
        // name.
        val weatherSettingSummary1 = preferences?.getWeatherLocation1()?.name
            ?: getStringRes(R.string.settings_not_set_weather_location)
        val weatherSettingSummary2 = preferences?.getWeatherLocation2()?.name
            ?: getStringRes(R.string.settings_not_set_weather_location)

        // falls back to the default theme summary
        val textSizeSummary = preferences?.getTheme()?.let { getStringRes(it.summaryResourcId) } ?: getStringRes(R.string.text_size_summary)
        // Maps a stored size of 0 to 3 to its summary; null (no preferences) or any other number
        // shows the summary for size 1, so a stored 7 reads as size 1.
        val textSize = getStringRes(
            when (preferences?.getIntPref(PrefKey.KEY_TEXT_SIZE)) {
                0 -> R.string.settings_preferences_summary_text_size_0
                1 -> R.string.settings_preferences_summary_text_size_1
                2 -> R.string.settings_preferences_summary_text_size_2
                3 -> R.string.settings_preferences_summary_text_size_3
                else -> R.string.settings_preferences_summary_text_size_1
            }
        )
        // One FontSize for the whole screen; every row below gets this same value, so all rows are
        // drawn at one size.
        val initialFontSize = FontSize.fromInteger(preferences?.getIntPref(PrefKey.KEY_TEXT_SIZE))

        // With no stored interval, three hours is assumed.
        val interval = preferences?.getStringPref(PrefKey.KEY_WIDGET_UPDATE_INTERVAL)
            ?: SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeValue

        // Index into the summary array below. indexOf gives -1 for a stored value not in this
        // list, and coerceAtLeast turns that into 0. For example, the THREE_HOURS value gives 2,
        // while an unknown value gives 0, the not-update entry.
        val pos = arrayOf<String>(
            SettingsFragment.WidgetUpdateInterval.NOT_UPDATE.timeValue,
            SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeValue,
            SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeValue,
            SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeValue,
            SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeValue,
        ).indexOf(interval).coerceAtLeast(0)

        // Built in the same order as the array behind pos, so pos selects the matching text; the
        // three-hour and six-hour entries share one format string and differ only in the timeKey
        // inserted into it.
        val updateIntervalSummary = arrayOf<String>(
            getStringRes(R.string.settings_dialog_title_weather_widget_update_interval_0),
            String.format(
                getStringRes(R.string.settings_dialog_title_weather_widget_update_interval_1),
                SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeKey
            ),
            String.format(
                getStringRes(R.string.settings_dialog_title_weather_widget_update_interval_2),
                SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeKey
            ),
            String.format(
                getStringRes(R.string.settings_dialog_title_weather_widget_update_interval_2),
                SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeKey
            ),
            String.format(
                getStringRes(R.string.settings_dialog_title_weather_widget_update_interval_3),
                SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeKey
            ),
        )[pos]

        // Whether the promotion card shows its badge; read from preferences once, on first
        // composition, and not re-read later in this composition.
        val singleNoticeIcon =
            remember {
                mutableStateOf(preferences?.getBooleanPref(PrefKey.KEY_NOTICE_ICON) ?: false)
            }

        // Promotion card: its click fetches the promotion text, stores it in the holder above and
        // raises the dialog flag through the view model, in that order.
        val promotionButton = CustomClickablePreference(
            title = getStringRes(R.string.settings_preferences_title_promotion),
            onClick = {
                scope.launch {
                    // The message is fetched before the dialog flag is set, so the dialog opens
                    // with the fetched text. The coroutine belongs to this composition's scope and
                    // is cancelled if the screen leaves composition first.
                    // The promotion text comes with the terms and privacy policy texts; after a failed
                    // fetch the dialog does not open.
                    if (accountRepository.updateTosPpPromotion(false) == ResultCode.OK) {
                        // Missing promotion data stores an empty string, and the dialog still
                        // opens.
                        notificationsSettingSummary.value = accountRepository.tosPromotionData?.promotionWebHtml ?: ""
                        viewModel?.updateShowPromotionDialogState(true)
                    }
                }
            },
            fontSize = initialFontSize,
            noticeIcon = singleNoticeIcon.value
        )

        // Rebuilt on every recomposition, so each row picks up current summaries and states; the
        // order of this list is the order on screen.
        val preferenceSettings = mutableListOf(
            promotionButton,
            CategoryHeader(
                title = getStringRes(R.string.settings_preferences_category_weather_settings),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "weather_setting_location1",
                title = getStringRes(R.string.weather_widget_settings_location1_title),
                summary = weatherSettingSummary1,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_WEATHER_PLACE_1)
                    navController.navigate(R.id.weatherLocationSettingsFragment)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "weather_setting_location2",
                title = getStringRes(R.string.weather_widget_settings_location2_title),
                summary = weatherSettingSummary2,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_WEATHER_PLACE_2)
                    navController.navigate(R.id.weatherLocationSettingsFragment)
                },
                fontSize = initialFontSize
            ),
            CheckboxPreference(
                id = "widget_show_weather",
                title = getStringRes(R.string.settings_preferences_title_show_weather),
                isChecked = isShowWeather.value,
                onCheckedChange = { checked ->
                    preferences?.putBooleanPref(PrefKey.KEY_WIDGET_WEATHER_ENABLED, checked)
                    isShowWeather.value = checked
                },
                fontSize = initialFontSize
            ),
            CategoryHeader(
                title = getStringRes(R.string.settings_preferences_category_daily_campaign_settings),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "pref_edit_tab",
                title = getStringRes(R.string.setting_tab_edit_title),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_TAG_EDIT)
                    navController.navigate(R.id.itemEditActivity)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "pref_theme",
                title = getStringRes(R.string.settings_preferences_title_theme),
                summary = textSizeSummary,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_THEME)
                    viewModel?.showThemeDialog()
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "pref_font_size",
                title = getStringRes(R.string.settings_preferences_title_text_size),
                summary = textSize,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_FONT_SIZE)
                    viewModel?.showTextSizeDialog()
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "widget_update_interval",
                title = getStringRes(R.string.weather_widget_settings_update_interval_title),
                summary = updateIntervalSummary,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTINGS_APP_WIDGET_INTERVAL)
                    viewModel?.showWidgetUpdateIntervalDialog()
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "common_read_later",
                title = getStringRes(R.string.settings_preferences_title_read_later),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_BOOKMARK)
                    navController.navigate(R.id.bookmarkSettingsFragment)
                },
                fontSize = initialFontSize
            ),
            CategoryHeader(
                title = getStringRes(R.string.settings_preferences_category_notification_settings),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "weather_notification_title",
                title = getStringRes(R.string.weather_notification_settings_title),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_WEATHER_NOTIFICATION)
                    navController.navigate(R.id.weatherNotificationPreference)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "notification_news_settings_title",
                title = getStringRes(R.string.notification_news_settings_title),
                summary = null,
                onClick = {
                    navController.navigate(R.id.notificationPreference)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "pref_push_notification",
                title = getStringRes(R.string.settings_preferences_title_push_notification),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_PUSH_NOTIFICATION)
                    navController.navigate(R.id.pushPreference)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "custom_notification_title",
                title = getStringRes(R.string.custom_notification_settings_title),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_CUSTOM_NOTIFICATION)
                    activity.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    )
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "read_later_notification_settings_title",
                title = getStringRes(R.string.read_later_notification_settings_title),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_BOOKMARK_NOTIFICATION)
                    navController.navigate(R.id.bookmarkNotificationPreference)
                },
                fontSize = initialFontSize
            ),
            CategoryHeader(
                title = getStringRes(R.string.settings_preferences_category_help),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "menu_feedback",
                title = getStringRes(R.string.settings_preferences_title_feedback),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_FEEDBACK)
                    navController.navigate(
                        SettingsFragmentDirections.actionSettingToPlayWeb(
                            activity.getString(R.string.feedback_url) + activity.getString(R.string.feedback_lang) +
                                activity.getString(R.string.feedback_path)
                        )
                    )
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "menu_help",
                title = getStringRes(R.string.help_setting),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_HELP)
                    navController.navigate(
                        SettingsFragmentDirections.actionSettingToPlayWeb(
                            activity.getString(R.string.help_url) + activity.getString(R.string.help_path) +
                                activity.getString(R.string.help_directory)
                        )
                    )
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                id = "pref_detailed_settings",
                title = getStringRes(R.string.settings_preferences_title_detailed_settings),
                summary = null,
                onClick = {
                    logClient?.log(ActionLog.TAP_SETTING_DETAILS)
                    navController.navigate(R.id.detailSettingsFragment)
                },
                fontSize = initialFontSize
            )
        )

        // The daily campaign row goes after the detailed settings row, and only when
        // loadSettingStates has set the flag.
        if (showDailyCampaignEntry.value) {
            preferenceSettings.add(
                ClickablePreference(
                    id = "pref_daily_campaign_entry",
                    title = getStringRes(R.string.pref_daily_campaign_entry_title),
                    summary = null,
                    onClick = {
                        logClient?.log(ActionLog.TAP_SETTING_DAILY_CAMPAIGN)
                        // No view model or no campaign URL: nothing opens (the tap is logged).
                        val url = viewModel?.dailyCampaignManager?.getCampaignPageUrlFromParam() ?: ""
                        if (url.isNotEmpty()) {
                            navController.navigate(SettingsFragmentDirections.actionSettingToPlayWeb(url))
                        }
                    },
                    fontSize = initialFontSize
                )
            )
        }

        // Blank trailing row that only adds padding; it is added last, so it stays at the bottom
        // whether or not the campaign row is present.
        preferenceSettings.add(
            InfoPreference(
                id = "pref_space",
                title = "",
                summary = null,
                fontSize = initialFontSize
            )
        )

        // Hands the finished list to the lazy column, which fills the rest of the column below the
        // divider.
        PreferenceScreen(preferenceSettings)
    }

    /* ダイアログ部用 */
    //現テーマ
    if (state.themeDialogState == SettingsViewModel.ThemeDialogState.SHOW) {
        // Confirming selects the theme through the view model and then recreates the activity, so
        // the screen is rebuilt under the new theme; dismissing only closes the dialog.
        ThemeDialog(
            { viewModel?.dismissThemeDialog() },
            null,
            {
                viewModel?.selectTheme()
                activity.recreate()
            },
            null
        )
    }
    // The null check lets applyTheme be called directly; it runs while the state reads CHANGING,
    // and with no view model nothing is applied.
    if (state.themeDialogState == SettingsViewModel.ThemeDialogState.CHANGING && viewModel != null) {
        viewModel.applyTheme()
    }

    // Text size goes through the same SHOW and CHANGING states as the theme, but the activity is
    // not recreated afterwards.
    if (state.textSizeDialogState == SettingsViewModel.TextSizeDialogState.SHOW) {
        TextSizeDialog(
            { viewModel?.dismissTextSizeDialog() },
            null,
            { viewModel?.selectTextSize() },
            null
        )
    }
    if (state.textSizeDialogState == SettingsViewModel.TextSizeDialogState.CHANGING && viewModel != null) {
        viewModel.applyTextSize()
    }

    // onFirst and onSecond only close the picker; onThird also tells the widgets that the interval
    // changed before closing it.
    if (state.showWidgetUpdateIntervalDialog) {
        UpdateIntervalPicker(
            onFirst = { viewModel?.dismissWidgetUpdateIntervalDialog() },
            onSecond = { viewModel?.dismissWidgetUpdateIntervalDialog() },
            onThird = {
                // setPackage limits the broadcast to this app's own widget providers, which then redraw
                // and update at the chosen interval (APPWIDGET_UPDATE with no widget ids reached none).
                activity.sendBroadcast(
                    Intent("com.draratro.nfx.app.sfrc.widget.CHANGE_UPDATE_INTERVAL").setPackage(activity.packageName)
                )
                viewModel?.dismissWidgetUpdateIntervalDialog()
            },
        )
    }

    if (state.showPromotionDialog) {
        // The promotion text fetched by the promotion row is shown in the web dialog of the
        // settings screen (TAB_PROMOTION), once per opening; the flag goes back through the view
        // model right away, since the dialog fragment closes itself.
        LaunchedEffect(Unit) {
            // The keys text and document pass the fetched HTML and the promotion document id to
            // the dialog fragment.
            val args = Bundle().apply {
                putString("text", notificationsSettingSummary.value)
                putString("document", Document.PROMOTION.docId)
            }
            DialogManager(activity).show(WebDialogFragment(), DialogID.TAB_PROMOTION, true, args)
            viewModel?.updateShowPromotionDialogState(false)
        }
    }
}

/**
 * Picks a render function by the runtime type of each row and passes the row's own fontSize; the
 * card row also passes its noticeIcon as the badge switch.
 */
@Composable
fun PreferenceScreen(preferenceItemList: List<ComposeScreenBase>) {
    LazyColumn(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxWidth()
    ) {
        // No key is given, so rows are identified by position, which shifts when the campaign row
        // is present.
        items(preferenceItemList) { item ->
            when (item) {
                is CategoryHeader -> renderTitleItem(item, item.fontSize)
                is CheckboxPreference -> renderSwitchItem(item, item.fontSize)
                is ClickablePreference -> renderActionItem(item, item.fontSize)
                is CustomClickablePreference -> renderCardItem(item, item.fontSize, item.noticeIcon)
                is InfoPreference -> renderDescriptionItem(item, item.fontSize)
                is InfoRowPreference -> renderTextItem(item, item.fontSize)
            }
        }
    }
}

/** The preference list under the name the weather and notification settings screens use. */
@Composable
fun SettingItemList(preferenceItemList: List<ComposeScreenBase>) = PreferenceScreen(preferenceItemList)

/**
 * The settings screen and its rows in the lowered form (composer and changed flags last) that the
 * restart and dispatch lambdas call, and the list under the name Kotlin callers reach through it.
 */
object SettingsScreenKt {
    // Forwards to SettingsComposeRender; composer and changed are accepted but not used, and the
    // given modifier, passed through orEmpty, is chained after Modifier.
    @JvmStatic
    fun renderSettingsScreen(
        modifier: androidx.compose.ui.s_2?, navController: NavHostController, activity: FragmentActivity,
        viewModel: SettingsViewModel?, state: SettingsComposeState, composer: j_2, changed: Int,
    ) = SettingsComposeRender(Modifier.then(modifier.orEmpty()), navController, activity, viewModel, state)

    // Same list as the top-level SettingItemList, without the composer and changed parameters.
    @JvmStatic
    fun SettingItemList(preferenceItemList: List<ComposeScreenBase>) = PreferenceScreen(preferenceItemList)

    // Takes composer and changed like the members around it, ignores both and renders the list.
    @JvmStatic
    fun SettingsList(preferenceItemList: List<ComposeScreenBase>, composer: j_2, changed: Int) =
        PreferenceScreen(preferenceItemList)

    // Each render forwarder below drops composer and changed and passes the item and font size to
    // the top-level function of the same name.
    @JvmStatic
    fun renderTitleItem(item: CategoryHeader, fontSize: FontSize, composer: j_2, changed: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.screen.renderTitleItem(item, fontSize)

    @JvmStatic
    fun renderSwitchItem(item: CheckboxPreference, fontSize: FontSize, composer: j_2, changed: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.screen.renderSwitchItem(item, fontSize)

    @JvmStatic
    fun renderActionItem(item: ClickablePreference, fontSize: FontSize, composer: j_2, changed: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.screen.renderActionItem(item, fontSize)

    // isEnabled is passed on as the badge switch of the card row.
    @JvmStatic
    fun renderCardItem(item: CustomClickablePreference, fontSize: FontSize, isEnabled: Boolean, composer: j_2, changed: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.screen.renderCardItem(item, fontSize, isEnabled)

    @JvmStatic
    fun renderDescriptionItem(item: InfoPreference, fontSize: FontSize, composer: j_2, changed: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.screen.renderDescriptionItem(item, fontSize)

    @JvmStatic
    fun renderTextItem(item: InfoRowPreference, fontSize: FontSize, composer: j_2, changed: Int) =
        com.draratro.nfx.app.sfrc.ui.compose.screen.renderTextItem(item, fontSize)
}

/**
 * Category header in semi-bold sans-serif: peach on the dark theme, dark grey otherwise.
 */
@Composable
fun renderTitleItem(item: CategoryHeader, fontSize: FontSize) {
    item.apply {
        // The size is fontSizeExtra plus 20 pixels, turned into sp using the current density: with
        // fontSizeExtra 4, a density of 2 and a font scale of 1, that is 24 px, or 12 sp.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 20.dp),
            fontWeight = FontWeight.SemiBold,
            style = TextStyle(
                color = if (isDarkTheme())
                    ColorPeach else
                    ColorDarkGrey,
                // the extra size is converted from pixels
                fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 20).toSp() },
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.SansSerif
            )
        )
    }
}

/**
 * Checkbox row: a tap on the row and a tap on the box both call the same onCheckedChange.
 */
@Composable
fun renderSwitchItem(item: CheckboxPreference, fontSize: FontSize) {
    item.apply {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Passes the opposite of the current value; the row keeps no state of its own,
                    // so the box only changes when the caller updates isChecked, as the weather
                    // row does.
                    onCheckedChange(!isChecked)
                }
                .padding(horizontal = 10.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the text column take the remaining width, which keeps the checkbox at
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = fontSize.getFontStyle())
                summary?.let {
                    Text(text = it, style = fontSize.getDescriptionStyle())
                }
            }
            Checkbox(checked = isChecked, onCheckedChange = onCheckedChange)
        }
    }
}

/**
 * Plain clickable row: the title, then the summary only when it is non-null; most rows above pass
 * null and show the title alone.
 */
@Composable
fun renderActionItem(item: ClickablePreference, fontSize: FontSize) {
    item.apply {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 16.dp)
        ) {
            Text(text = title, style = fontSize.getFontStyle())
            summary?.let {
                Text(text = it, style = fontSize.getDescriptionStyle())
            }
        }
    }
}

/**
 * Card row used for the promotion entry: laid out like the action row, plus a rounded badge on the
 * right that holds extraText.
 */
@Composable
fun renderCardItem(item: CustomClickablePreference, fontSize: FontSize, isEnabled: Boolean) {
    item.apply {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = fontSize.getFontStyle())
                summary?.let {
                    Text(text = it, style = fontSize.getDescriptionStyle())
                }
            }
            // The badge needs both a non-null extraText and isEnabled; if either is missing, only
            // the text column is drawn.
            if (extraText != null && isEnabled) {
                Spacer(modifier = Modifier.width(16.dp))
                Box(
                    modifier = Modifier
                        .background(NewsSuiteColors.ColorLinen, RoundedCornerShape(12.dp))
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The badge text is fontSizeExtra plus 15 pixels turned into sp, so it is 5 px
                    // smaller than the category headers at every font size.
                    Text(
                        text = extraText,
                        textAlign = TextAlign.End,
                        style = TextStyle(
                            color = NewsSuiteColors.ColorPureWhite,
                            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 15).toSp() },
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.SansSerif
                        )
                    )
                }
            }
        }
    }
}

/**
 * Row with no click action: the title and the summary each appear only when non-null, so the blank
 * spacer row, whose title is an empty string, still takes up its padding.
 */
@Composable
fun renderDescriptionItem(item: InfoPreference, fontSize: FontSize) {
    item.apply {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp)
        ) {
            title?.let { Text(text = it, style = fontSize.getFontStyle()) }
            summary?.let { Text(text = it, style = fontSize.getDescriptionStyle()) }
        }
    }
}

/**
 * Label and value on one line: the weighted spacer pushes the summary to the right edge. The title
 * follows the given fontSize, but the summary always uses the DEFAULT description style.
 */
@Composable
fun renderTextItem(item: InfoRowPreference, fontSize: FontSize) {
    item.apply {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            title?.let { Text(text = it, style = fontSize.getFontStyle()) }
            Spacer(modifier = Modifier.weight(1f))
            summary?.let { Text(text = it, style = FontSize.DEFAULT.getDescriptionStyle()) }
        }
    }
}

/**
 * Reads three campaign visibility flags and writes them into the caller's holders. Each flag is
 * false when the view model or its manager is null, and the holders are written only after all
 * three are read.
 */
private suspend fun observeCampaignVisibility(
    viewModel: SettingsViewModel?,
    isDailyCampaignVisible: MutableState<Boolean>,
    isCampaignEntryVisible: MutableState<Boolean>,
    isCampaignResultVisible: MutableState<Boolean>
) {
    val dailyCampaignVisibility = viewModel?.dailyCampaignManager?.isOpenCampaignPage() ?: false
    val entryVisibility = viewModel?.campaignManager?.isOpenEntryPage() ?: false
    val resultVisibility = viewModel?.campaignManager?.isOpenResultPage() ?: false

    isDailyCampaignVisible.value = dailyCampaignVisibility
    isCampaignEntryVisible.value = entryVisibility
    isCampaignResultVisible.value = resultVisibility
}

/**
 * Compose implementation of Promotion on drawer
 */
internal suspend fun showPromotionOnDrawer(
    accountRepository: AccountRepository,
    logClient: ActivityLogManager?,
    viewModel: SettingsViewModel?,
    newsSuitePreferences: NewsSuitePreferences?,
    promotionHtml: MutableState<String>
) {
    // Only a successful fetch shows anything. The HTML goes into the caller's holder before the
    // view model's showPromotionDialog flag is raised, so the dialog opens with the fetched text.
    if (accountRepository.updateTosPpPromotion(false) == ResultCode.OK) {
        // Get HTML page text and show in Dialog
        promotionHtml.value = accountRepository.tosPromotionData?.promotionWebHtml ?: ""
        // A missing version is logged as 0.
        val promotionVersion = accountRepository.tosPromotionData?.promotionVersion ?: 0
        logClient?.logShowDocument(Document.PROMOTION.docId, promotionVersion, ShowDocumentFrom.DRAWER)
        logClient?.logDialogShow(DialogID.TAB_PROMOTION)
        // Sets the flag by copying the current uiState value with only showPromotionDialog
        // changed.
        viewModel?.let { it.uiState.value = it.uiState.value.copy(showPromotionDialog = true) }

        // After the dialog is requested, the notice badge preference is cleared and the promotion
        // document's version is recorded through the repository.
        newsSuitePreferences?.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON, false)
        accountRepository.updateTosVersion(Document.PROMOTION)
    }
    // Logged whether or not the fetch succeeded.
    logClient?.logAction(ActionLog.TAP_SETTING_INFO)
}
