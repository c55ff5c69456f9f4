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
import com.draratro.nfx.app.sfrc.ui.compose.common.TitleBar
import com.draratro.nfx.app.sfrc.ui.dialog.PromotionDialog
import com.draratro.nfx.app.sfrc.ui.settings.SettingsComposeState
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel
import di.appComponent
import di.currentAppComponent
import dialogs.UpdateIntervalDialog
import helpers.getString
import helpers.topBarTitleStyle
import kotlinx.coroutines.launch
import palette.ColorBadgeBackground
import palette.ColorBadgeText
import app.ui.theme.NewsSuiteColors.ColorDarkGrey
import app.ui.theme.NewsSuiteColors.ColorPeach
import app.ui.theme.NewsSuiteColors.backgroundColor
import app.ui.theme.NewsSuiteColors.isDarkTheme
import themes.ThemeDialog
import app.activitylog.tasks.ActivityLogManager
import androidx.compose.runtime.MutableState
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowDocumentFrom
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID

@Composable
fun SettingsScreen(
    modifier: Modifier,
    navController: NavController,
    activity: FragmentActivity,
    viewModel: SettingsViewModel
) {
    // The empty SettingsComposeState is shown until the view model's flow first emits.
    SettingsComposeRender(
        modifier = modifier,
        navController = navController,
        activity = activity,
        viewModel = viewModel,
        state = viewModel.settingsState.collectAsState(SettingsComposeState()).value
    )
}

/**
 * With a null view model every dialog callback does nothing and the CHANGING branches are skipped.
 */
@Composable
fun SettingsComposeRender(
    modifier: Modifier,
    navController: NavController,
    activity: FragmentActivity,
    viewModel: SettingsViewModel?,
    state: SettingsComposeState
) {
    val scope = rememberCoroutineScope()

    val accountRepository = appComponent().accountRepository()

    val notificationsSettingSummary = remember {
        mutableStateOf("")
    }
    val showDailyCampaignEntry = remember {
        mutableStateOf(false)
    }
    val weatherSettingIsEnabled = remember {
        mutableStateOf(false)
    }
    val pushNotification = remember {
        mutableStateOf(false)
    }

    // The key is a constant, so the load runs once when this enters composition and not on
    // recomposition. It fills the three holders above; until it finishes they keep their false
    // defaults and the daily campaign row stays hidden.
    LaunchedEffect("aaa") {
        viewModel?.loadSettingStates(showDailyCampaignEntry, weatherSettingIsEnabled, pushNotification)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor())
    ) {
        TitleBar(
            modifier,
            // screen title
            getString(2131952242),
            { activity.finish() },
            titleStyle = topBarTitleStyle()
        )
        HorizontalDivider(modifier = Modifier.height(1.dp))

        // May be null; every value read from it then uses its fallback, and the write and log
        // calls are skipped.
        val preferences = currentAppComponent()?.preferences()
        val logClient = currentAppComponent()?.logClient()

        // Read from preferences only when first composed. The checkbox keeps it in step by writing
        // the preference and this state together; changes made elsewhere do not show until the
        // screen is composed again.
        val isShowWeather =
            remember { mutableStateOf(preferences?.getBoolean(PrefKey.KEY_WIDGET_WEATHER_ENABLED) ?: false) }

        // A missing location, or no preferences at all, shows the "not set" text.
        val weatherSettingSummary1 = preferences?.weatherLocation1()?.name
            ?: getString(R.string.settings_not_set_weather_location)
        val weatherSettingSummary2 = preferences?.weatherLocation2()?.name
            ?: getString(R.string.settings_not_set_weather_location)

        // falls back to the default theme summary
        val textSizeSummary = preferences?.theme()?.summary ?: getString(2131952467)
        // A null or unknown stored size falls back to the size_1 summary.
        val textSize = getString(
            when (preferences?.getInt(PrefKey.KEY_TEXT_SIZE)) {
                0 -> R.string.settings_preferences_summary_text_size_0
                1 -> R.string.settings_preferences_summary_text_size_1
                2 -> R.string.settings_preferences_summary_text_size_2
                3 -> R.string.settings_preferences_summary_text_size_3
                else -> R.string.settings_preferences_summary_text_size_1
            }
        )
        val initialFontSize = FontSize.fromInteger(preferences?.getInt(PrefKey.KEY_TEXT_SIZE))

        val interval = preferences?.getString(PrefKey.KEY_WIDGET_UPDATE_INTERVAL)
            ?: SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeValue

        // Index 0 to 4 must line up with the five summaries built below. indexOf gives -1 for a
        // stored value outside this list, and coerceAtLeast(0) maps that to index 0, the "not
        // updated" summary, instead of an out-of-bounds read. With no preferences the fallback is
        // THREE_HOURS, so pos is 2.
        val pos = arrayOf<String>(
            SettingsFragment.WidgetUpdateInterval.NOT_UPDATE.timeValue,
            SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeValue,
            SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeValue,
            SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeValue,
            SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeValue,
        ).indexOf(interval).coerceAtLeast(0)

        // Same order as pos above. A stored SIX_HOURS value gives pos 3, which formats the
        // interval_2 string with SIX_HOURS.timeKey; the three-hour and six-hour entries share that
        // format string and differ only in the key.
        val updateIntervalSummary = arrayOf<String>(
            getString(R.string.settings_dialog_title_weather_widget_update_interval_0),
            String.format(
                getString(R.string.settings_dialog_title_weather_widget_update_interval_1),
                SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeKey
            ),
            String.format(
                getString(R.string.settings_dialog_title_weather_widget_update_interval_2),
                SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeKey
            ),
            String.format(
                getString(R.string.settings_dialog_title_weather_widget_update_interval_2),
                SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeKey
            ),
            String.format(
                getString(R.string.settings_dialog_title_weather_widget_update_interval_3),
                SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeKey
            ),
        )[pos]

        // Read once, like isShowWeather. It decides whether the promotion card shows its badge;
        // the card stays clickable either way.
        val singleNoticeIcon =
            remember {
                mutableStateOf(preferences?.getBoolean(PrefKey.KEY_NOTICE_ICON) ?: false)
            }

        val promotionButton = CustomClickablePreference(
            title = getString(R.string.settings_preferences_title_promotion),
            onClick = {
                scope.launch {
                    // The message is fetched before the dialog flag is set, so the dialog opens
                    // with the fetched text. The coroutine belongs to this composition's scope and
                    // is cancelled if the screen leaves composition first.
                    notificationsSettingSummary.value = accountRepository.getPromotionMessage()
                    viewModel?.updateShowPromotionDialogState(true)
                }
            },
            fontSize = initialFontSize,
            isEnabled = singleNoticeIcon.value
        )

        // Rebuilt on every recomposition, so summaries reflect the current preference values. Row
        // order here is display order.
        val preferenceSettings = mutableListOf(
            promotionButton,
            CategoryHeader(
                title = getString(R.string.settings_preferences_category_weather_settings),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "weather_setting_location1",
                title = getString(R.string.weather_widget_settings_location1_title),
                summary = weatherSettingSummary1,
                onClick = {
                    logClient?.logSettingsClick("weather_setting_location1")
                    navController.navigate(WeatherWidgetLocationSettingsDestination)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "weather_setting_location2",
                title = getString(R.string.weather_widget_settings_location2_title),
                summary = weatherSettingSummary2,
                onClick = {
                    logClient?.logSettingsClick("weather_setting_location2")
                    navController.navigate(WeatherWidgetLocationSettingsDestination)
                },
                fontSize = initialFontSize
            ),
            CheckboxPreference(
                key = "widget_show_weather",
                title = getString(R.string.settings_preferences_title_show_weather),
                isChecked = isShowWeather.value,
                onCheckedChange = { checked ->
                    preferences?.putBoolean(PrefKey.KEY_WIDGET_WEATHER_ENABLED, checked)
                    isShowWeather.value = checked
                    logClient?.logSettingsClick("widget_show_weather")
                },
                fontSize = initialFontSize
            ),
            CategoryHeader(
                title = getString(R.string.settings_preferences_category_daily_campaign_settings),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "pref_edit_tab",
                title = getString(R.string.setting_tab_edit_title),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("pref_edit_tab")
                    navController.navigate(EditTabSettingsDestination)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "pref_theme",
                title = getString(R.string.settings_preferences_title_theme),
                summary = textSizeSummary,
                onClick = {
                    logClient?.logSettingsClick("pref_theme")
                    viewModel?.showThemeDialog()
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "pref_font_size",
                title = getString(R.string.settings_preferences_title_text_size),
                summary = textSize,
                onClick = {
                    logClient?.logSettingsClick("pref_font_size")
                    viewModel?.showTextSizeDialog()
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "widget_update_interval",
                title = getString(R.string.weather_widget_settings_update_interval_title),
                summary = updateIntervalSummary,
                onClick = {
                    logClient?.logSettingsClick("widget_update_interval")
                    viewModel?.showWidgetUpdateIntervalDialog()
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "common_read_later",
                title = getString(R.string.settings_preferences_title_read_later),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("common_read_later")
                    navController.navigate(ReadLaterDestination)
                },
                fontSize = initialFontSize
            ),
            CategoryHeader(
                title = getString(R.string.settings_preferences_category_notification_settings),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "weather_notification_title",
                title = getString(R.string.weather_notification_settings_title),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("weather_notification_title")
                    navController.navigate(WeatherNotificationSettingsDestination)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "notification_news_settings_title",
                title = getString(R.string.notification_news_settings_title),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("notification_news_settings_title")
                    navController.navigate(NoticeIconSettingsDestination)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "pref_push_notification",
                title = getString(R.string.settings_preferences_title_push_notification),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("pref_push_notification")
                    navController.navigate(PushOptInDestination)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "custom_notification_title",
                title = getString(R.string.custom_notification_settings_title),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("custom_notification_title")
                    activity.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    )
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "read_later_notification_settings_title",
                title = getString(R.string.read_later_notification_settings_title),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("read_later_notification_settings_title")
                    navController.navigate(ReadLaterNotificationSettingsDestination)
                },
                fontSize = initialFontSize
            ),
            CategoryHeader(
                title = getString(R.string.settings_preferences_category_help),
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "menu_feedback",
                title = getString(R.string.settings_preferences_title_feedback),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("menu_feedback")
                    navController.navigate(FeedbackDestination)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "menu_help",
                title = getString(R.string.help_setting),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("menu_help")
                    navController.navigate(HelpDestination)
                },
                fontSize = initialFontSize
            ),
            ClickablePreference(
                key = "pref_detailed_settings",
                title = getString(R.string.settings_preferences_title_detailed_settings),
                summary = null,
                onClick = {
                    logClient?.logSettingsClick("pref_detailed_settings")
                    navController.navigate(DetailedSettingsDestination)
                },
                fontSize = initialFontSize
            )
        )

        // Appended after the help rows, and only once loadSettingStates has enabled it.
        if (showDailyCampaignEntry.value) {
            preferenceSettings.add(
                ClickablePreference(
                    key = "pref_daily_campaign_entry",
                    title = getString(R.string.pref_daily_campaign_entry_title),
                    summary = null,
                    onClick = {
                        logClient?.logSettingsClick("pref_daily_campaign_entry")
                        navController.navigate(DailyCampaignDestination)
                    },
                    fontSize = initialFontSize
                )
            )
        }

        // Always added last. Its empty title still renders a Text with padding, leaving blank
        // space below the final row.
        preferenceSettings.add(
            InfoPreference(
                key = "pref_space",
                title = "",
                summary = null,
                fontSize = initialFontSize
            )
        )

        PreferenceScreen(preferenceSettings)
    }

    /* ダイアログ部用 */
    //現テーマ
    if (state.themeDialogState == SettingsViewModel.ThemeDialogState.SHOW) {
        ThemeDialog(
            { viewModel?.dismissThemeDialog() },
            null,
            {
                viewModel?.selectTheme()
                // Recreating the activity makes the newly selected theme take effect; selectTheme
                // has to run first so the choice is already recorded.
                activity.recreate()
            },
            null
        )
    }
    // This runs during composition, so applyTheme is called again on every recomposition for as
    // long as the state stays CHANGING. Skipped when there is no view model.
    if (state.themeDialogState == SettingsViewModel.ThemeDialogState.CHANGING && viewModel != null) {
        viewModel.applyTheme()
    }

    if (state.textSizeDialogState == SettingsViewModel.TextSizeDialogState.SHOW) {
        kotlin.reflect.w.c(
            { viewModel?.dismissTextSizeDialog() },
            null,
            { viewModel?.selectTextSize() },
            null
        )
    }
    // Same pattern as the theme branch: applyTextSize repeats on each recomposition while the
    // state is CHANGING.
    if (state.textSizeDialogState == SettingsViewModel.TextSizeDialogState.CHANGING && viewModel != null) {
        viewModel.applyTextSize()
    }

    if (state.showWidgetUpdateIntervalDialog) {
        UpdateIntervalDialog(
            { viewModel?.dismissWidgetUpdateIntervalDialog() },
            null,
            {
                // setPackage limits the update broadcast to this app's own widget providers, which
                // then redraw with the chosen interval.
                activity.sendBroadcast(
                    Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(activity.packageName)
                )
            },
            null
        )
    }

    if (state.showPromotionDialog) {
        // Created fresh each time showPromotionDialog turns true, so every opening starts visible.
        // Closing goes back through the view model flag.
        val showDialog = remember { mutableStateOf(true) }
        PromotionDialog(
            showDialog,
            {
                viewModel?.updateShowPromotionDialogState(false)
            },
            notificationsSettingSummary.value,
            activity,
            Document.PROMOTION.docId
        )
    }
}

@Composable
fun PreferenceScreen(preferenceItemList: List<PreferenceItem>) {
    LazyColumn(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxWidth()
    ) {
        // Each row uses the font size stored on its own item rather than one size for the whole
        // list.
        items(preferenceItemList) { item ->
            when (item) {
                is CategoryHeader -> renderTitleItem(item, item.fontSize)
                is CheckboxPreference -> renderSwitchItem(item, item.fontSize)
                is ClickablePreference -> renderActionItem(item, item.fontSize)
                is CustomClickablePreference -> renderCardItem(item, item.fontSize, item.isEnabled)
                is InfoPreference -> renderDescriptionItem(item, item.fontSize)
                is InfoRowPreference -> renderTextItem(item, item.fontSize)
            }
        }
    }
}

@Composable
fun renderTitleItem(item: CategoryHeader, fontSize: FontSize) {
    item.apply {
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

@Composable
fun renderSwitchItem(item: CheckboxPreference, fontSize: FontSize) {
    item.apply {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The row click and the checkbox both go through onCheckedChange, so the
                    // preference is written whichever is tapped.
                    onCheckedChange(!isChecked)
                }
                .padding(horizontal = 10.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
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
            // The badge appears only when there is text for it and isEnabled is true.
            if (extraText != null && isEnabled) {
                Spacer(modifier = Modifier.width(16.dp))
                Box(
                    modifier = Modifier
                        .background(ColorBadgeBackground, RoundedCornerShape(12.dp))
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = extraText,
                        textAlign = TextAlign.End,
                        style = TextStyle(
                            color = ColorBadgeText,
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
            // The value text keeps the default size and ignores the user's text size; the weighted
            // spacer above pushes it to the right edge.
            summary?.let { Text(text = it, style = FontSize.DEFAULT.getDescriptionStyle()) }
        }
    }
}

/**
 * A null view model or manager leaves the matching flag false, so a missing view model hides all
 * three campaign entries.
 */
private suspend fun observeCampaignVisibility(
    viewModel: SettingsViewModel?,
    isDailyCampaignVisible: MutableState<Boolean>,
    isCampaignEntryVisible: MutableState<Boolean>,
    isCampaignResultVisible: MutableState<Boolean>
) {
    // All three checks finish before any state is written, so the three flags always change
    // together.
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
private suspend fun showPromotionOnDrawer(
    accountRepository: AccountRepository,
    logClient: ActivityLogManager?,
    viewModel: SettingsViewModel?,
    newsSuitePreferences: NewsSuitePreferences?,
    promotionHtml: MutableState<String>
) {
    // Only an OK result shows the dialog; any other result skips it, but the tap is still logged
    // below.
    if (accountRepository.updateTosPpPromotion(false) == ResultCode.OK) {
        // Get HTML page text and show in Dialog
        promotionHtml.value = accountRepository.tosPromotionData?.promotionWebHtml ?: ""
        val promotionVersion = accountRepository.tosPromotionData?.promotionVersion ?: 0
        logClient?.logShowDocument(Document.PROMOTION.docId, promotionVersion, ShowDocumentFrom.DRAWER)
        logClient?.logDialogShow(DialogID.TAB_PROMOTION)
        // The whole ui state is replaced with a copy so observers see a new value.
        viewModel?.let { it.uiState.value = it.uiState.value.copy(showPromotionDialog = true) }

        // The notice icon is cleared only once the dialog has been shown.
        newsSuitePreferences?.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON, false)
        accountRepository.updateTosVersion(Document.PROMOTION)
    }
    logClient?.logAction(ActionLog.TAP_SETTING_INFO)
}
