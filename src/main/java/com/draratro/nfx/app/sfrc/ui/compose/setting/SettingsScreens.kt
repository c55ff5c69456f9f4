/*
 * Builds each screen the same way: it reads preferences from the entry point and keeps each
 * checkbox's value in remembered state seeded from the stored boolean. It wraps key, title, value,
 * handler and text size in a CheckboxPreference row, then passes the rows with a title resource to
 * SettingsScreenFrame. The remembered state is what the box shows, so the two bookmark handlers
 * write it alongside the preference. With no entry point every box starts unchecked and the
 * bookmark handlers store nothing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.s_2
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.activitylog.tasks.BooleanLogTask
import app.callback.ComposeLocalUtils
import app.ui.theme.NewsSuiteColors
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.screen.CheckboxPreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.PreferenceScreen

/*
 * The daily-notification, bookmark-notification and bookmark settings screens of the settings
 * graph's compose fragments, with the rows of their preference-screen twins
 * (DailyNotificationPreference, BookmarkNotificationPreference, BookmarkPreferenceFragment).
 */

/** One checkbox per daily slot; a toggle is stored, logged and posted by DailyNotificationToggleLambda. */
@Composable
fun DailyNotificationSettingsScreen(modifier: s_2?, navController: NavController) {
    val entryPoint = ComposeLocalUtils.entryPoint()
    val preferences = entryPoint?.preferences()
    // A non-null entry point must be an AppComponent2 here or the cast throws; the provider's
    // get() is called on every composition.
    val strapiApiExecutor = (entryPoint as AppComponent2?)?.strapiApiExecutorProvider?.get() as StrapiApiExecutor?
    val scope = rememberCoroutineScope()
    // List order fixes each slot's index: the first pair is slot 0 and the fourth is slot 3, and
    // that index goes to DailyNotificationToggleLambda.
    val slots = listOf(
        PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE to R.string.daily_notification_slot_1,
        PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE to R.string.daily_notification_slot_2,
        PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE to R.string.daily_notification_slot_3,
        PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE to R.string.daily_notification_slot_4,
    )
    // remember runs inside this loop, which holds only because the list has the same four entries
    // in the same order on every composition.
    val rows = slots.mapIndexed { slot, (key, title) ->
        val enabled = remember(key) { mutableStateOf(preferences?.getBoolean(key) ?: false) }
        // Keyed on key, preferences and scope, so the handler is rebuilt when one of them changes;
        // a new log client or executor alone keeps the old one.
        val onChecked = remember(key, preferences, scope) {
            DailyNotificationToggleLambda(preferences, entryPoint?.logClient(), scope, enabled, strapiApiExecutor, slot)
        }
        // Reading enabled.value here makes a change to that state recompose the screen.
        CheckboxPreference(key.key, stringResource(title), enabled.value, onChecked, fontSize(preferences))
    }
    SettingsScreenFrame(modifier, R.string.settings_daily_notification_title, rows)
}

/** The bookmark reminder switch: stored, logged, and the reminder scheduled again. */
@Composable
fun BookmarkNotificationSettingsScreen(modifier: s_2?, navController: NavController) {
    val entryPoint = ComposeLocalUtils.entryPoint()
    val preferences = entryPoint?.preferences()
    val logClient = entryPoint?.logClient()
    val controller = (entryPoint as AppComponent2?)?.bookmarkNotificationControllerProvider?.get() as BookmarkNotificationController?
    val enabled = remember { mutableStateOf(preferences?.getBoolean(PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE) ?: false) }
    // Built anew on each composition. The state is set first, then the preference, then the log
    // event, then a reschedule, which runs for both checked and unchecked.
    val onChecked: (Boolean) -> Unit = { checked ->
        enabled.value = checked
        preferences?.putBoolean(PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE, checked)
        val event = LogEvent.UPDATE_BOOKMARK_NOTIFICATION_ENABLE
        logClient?.logEvent(event, BooleanLogTask(checked, logClient, event, 3))
        controller?.scheduleNotification()
    }
    val row = CheckboxPreference(
        PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE.key, stringResource(R.string.config_header_title_notice_bookmark),
        enabled.value, onChecked, fontSize(preferences),
    )
    // A one-row list, so the frame serves single switches and the four daily slots alike.
    SettingsScreenFrame(modifier, R.string.read_later_notification_settings_title, listOf(row))
}

/** The bookmark auto-delete switch (past the bookmark limit the oldest bookmark makes room). */
@Composable
fun BookmarkSettingsScreen(modifier: s_2?, navController: NavController) {
    val entryPoint = ComposeLocalUtils.entryPoint()
    val preferences = entryPoint?.preferences()
    val enabled = remember { mutableStateOf(preferences?.getBoolean(PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED) ?: false) }
    // Unlike the reminder switch, the tap is logged first and carries no checked value, and
    // nothing is scheduled.
    val onChecked: (Boolean) -> Unit = { checked ->
        entryPoint?.logClient()?.logAction(ActionLog.TAP_SETTING_BOOKMARK_AUTO_DELETE)
        enabled.value = checked
        preferences?.putBoolean(PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED, checked)
    }
    val row = CheckboxPreference(
        PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED.key, stringResource(R.string.exceed_bookmarks_auto_delete),
        enabled.value, onChecked, fontSize(preferences),
    )
    SettingsScreenFrame(modifier, R.string.settings_preferences_title_read_later, listOf(row))
}

/**
 * A null preference store passes null to FontSize.fromValue, which then decides the size.
 */
private fun fontSize(preferences: com.draratro.nfx.app.sfrc.AppPreferences?) =
    FontSize.fromValue(preferences?.getInt(PrefKey.KEY_TEXT_SIZE))

/** The screen's title over its rows. */
@Composable
private fun SettingsScreenFrame(modifier: s_2?, titleRes: Int, rows: List<CheckboxPreference>) {
    Column(modifier = modifier.orEmpty().fillMaxSize().background(NewsSuiteColors.backgroundColor())) {
        // Title, a divider, then the rows in the order given.
        Text(text = stringResource(titleRes), modifier = Modifier.padding(16.dp))
        HorizontalDivider()
        PreferenceScreen(rows)
    }
}
