/*
 * Drives the settings activity under Robolectric through its sub-screens and dialogs, and checks
 * what each choice stores in the app's preferences. Each test builds the activity with open, finds
 * the current screen through the navigation host in the settings container, taps preference rows
 * by key and presses dialog buttons. It idles the main looper after each step so fragments,
 * dialogs and compositions settle before the next assertion. Compose screens are reached in two
 * ways: the ComposeButtons shadow records the click callbacks of radio and text buttons as they
 * compose, and remembered reads the callbacks a composition keeps. Tests that need server answers
 * start local servers and close or shut them down afterwards.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.CompositionRoot
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.s_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.work.WorkManager
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.compose.setting.EnableUserLogAction
import com.draratro.nfx.app.sfrc.ui.compose.setting.NavigateAction
import com.draratro.nfx.app.sfrc.ui.compose.setting.WeatherNotificationToggleLambda
import com.draratro.nfx.app.sfrc.ui.dialog.NotificationTimeDialog
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.main.MainScreen.idle
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity.TransitTo
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The Compose stand-in draws no buttons: the radio buttons and dialog buttons composed, in order, for a test to tap. */
@Implements(className = "androidx.compose.material3.Material3Kt")
class ComposeButtons {
    /**
     * The list is static, so it is shared by every test that installs this shadow; only tap clears
     * it.
     */
    companion object {
        /**
         * Each composition of a RadioButton or TextButton appends its callback, so a recomposition
         * adds duplicates; tap reads only the tail.
         */
        val taps = ArrayList<() -> Unit>()

        /**
         * A null onClick is stored as a no-op, so a radio button without a handler still takes its
         * slot and later indexes stay aligned.
         */
        @JvmStatic @Implementation
        fun RadioButton(selected: Boolean, onClick: (() -> Unit)?, modifier: s_2, enabled: Boolean) { taps += onClick ?: {} }

        /**
         * Only the click is recorded; the content lambda is never run, so no label is composed for
         * the button.
         */
        @JvmStatic @Implementation
        fun TextButton(onClick: () -> Unit, modifier: s_2, enabled: Boolean, shape: Shape?, colors: ButtonColors?, contentPadding: PaddingValues?, content: RowScope.() -> Unit) {
            taps += onClick
        }

        /** Taps the [index]th of the last [count] buttons composed. */
        fun tap(index: Int, count: Int) {
            // Idle first so a pending recomposition has added its buttons before the tail is read.
            idle()
            // Example: tap(6, 7) with seven trailing buttons (five intervals, OK, Cancel) invokes
            // the seventh, Cancel. The list is cleared before the invoke, so buttons composed by
            // the click's own recomposition start a fresh list.
            taps.takeLast(count)[index].also { taps.clear() }.invoke()
            // Idle again so the click's effects reach the view model, preferences and composition
            // before the caller asserts.
            idle()
        }
    }
}

/** SettingsActivity as UrlLaunchHelper opens it: the sub-screens its rows and transit ids open, and the dialogs they show. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SettingsScreensTest {
    /**
     * Each test instance starts the app once; entry and prefs come from its Hilt entry point, and
     * prefs is the store the assertions read.
     */
    private val app = Device.start()
    private val entry = EntryPoints.get(app, AppEntryPoint::class.java)
    private val prefs = entry.dataSource()

    /**
     * With a transit the activity is asked to open straight on that screen; without one it is
     * flagged as opened from the news tab, which shows the settings list.
     */
    private fun open(transit: TransitTo? = null): SettingsActivity {
        val intent = Intent(app, SettingsActivity::class.java)
        if (transit != null) intent.putExtra("extra_transit_id", transit.id) else intent.putExtra("key_from_news_tab", true)
        // setup runs create, start and resume; the idle lets the initial navigation commit.
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun SettingsActivity.screen(): Fragment? {
        idle()
        // The primary navigation fragment of the host's child manager is the current destination;
        // the idle above applies any pending navigate or pop first.
        return (supportFragmentManager.findFragmentById(R.id.settings_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment
    }

    /**
     * Only valid on preference screens; the !! fails the test with a NullPointerException when the
     * key is not on the current screen.
     */
    private fun SettingsActivity.tap(key: String) {
        (screen() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
        idle()
    }

    /**
     * Dialog fragments are looked up by a tag equal to the DialogID's numeric value as a string;
     * the cast and !! fail when that dialog is not shown.
     */
    private fun SettingsActivity.dialog(id: DialogID): Dialog =
        (supportFragmentManager.findFragmentByTag(id.value.toString()) as DialogFragment).dialog!!

    /**
     * A dialog can be a framework or an AppCompat AlertDialog, and getButton belongs to each class
     * separately, so the call branches on the type.
     */
    private fun Dialog.press(which: Int) {
        (if (this is android.app.AlertDialog) getButton(which) else (this as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()
        idle()
    }

    /** What the composition keeps (its remembered callbacks), as the screen's taps reach them. */
    private fun remembered(root: CompositionRoot): List<Any?> =
        (n_2::class.java.getDeclaredField("slots").apply { isAccessible = true }.get(root.composer) as Map<*, *>).values.toList()

    @Test
    fun transitIdsOpenTheWeatherLocationAndNotificationScreens() {
        // Each transit id opens its own fragment type.
        assertTrue(open(TransitTo.WEATHER_SETTING).screen() is WeatherPreference)
        assertTrue(open(TransitTo.NOTIFICATION_SETTING).screen() is NotificationPreferenceFragment)
        val location = open(TransitTo.JWA_WEATHER_LOCATION2_SETTING)
        assertTrue(location.screen() is WeatherLocationSettingsFragment)
        // Opened on the location alone, back closes the settings rather than showing the list.
        location.onBackPressed()
        assertTrue(location.isFinishing)
    }

    /** Opened on the notification screen and recreated (a rotation): back returns to the list, the screen is not opened twice. */
    @Test
    fun aRecreatedTransitOpensItsScreenOnce() {
        // The intent carries only the transit id, so only the transit decides the first screen.
        val intent = Intent(app, SettingsActivity::class.java).putExtra("extra_transit_id", TransitTo.NOTIFICATION_SETTING.id)
        // recreate destroys and rebuilds the activity with the same intent and saved state. If the
        // transit were applied again, the back stack would hold two notification screens and back
        // would not reach the list.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().recreate().get()
        assertTrue(activity.screen() is NotificationPreferenceFragment)
        activity.onBackPressed()
        assertTrue(activity.screen() is SettingsFragment)
    }

    @Test
    fun theTextSizeRowKeepsTheSizePickedInItsDialog() {
        val activity = open()
        // The text size row opens the CHANGE_TEXT_SIZE list dialog.
        activity.tap("preferences_font_size")
        val sizes = activity.dialog(DialogID.CHANGE_TEXT_SIZE) as android.app.AlertDialog
        // Item 3 of the list is the size-3 label, so the position checked below is the value
        // stored.
        assertEquals(app.getString(R.string.settings_preferences_summary_text_size_3), sizes.listView.adapter.getItem(3))
        // Clicking item 3 stores the index itself: KEY_TEXT_SIZE becomes 3, and the pick also
        // closes the dialog.
        shadowOf(sizes).clickOnItem(3)
        idle()
        assertEquals(3, prefs.getIntPref(PrefKey.KEY_TEXT_SIZE))
        assertFalse(sizes.isShowing)
    }

    /** Update interval, as its row opens it: Cancel closes the dialog; "Every hour" and OK store the hour, a placed widget updates hourly, the row shows it. */
    @Test
    @Config(shadows = [ComposeButtons::class])
    fun theUpdateIntervalRowKeepsTheIntervalPickedInItsDialog() {
        // One simple widget is placed so the chosen interval has a widget whose periodic update
        // gets scheduled.
        shadowOf(AppWidgetManager.getInstance(app)).createWidgets(SimpleWidgetProvider::class.java, R.layout.appwidget_simple, 1)
        val activity = open()
        // The root is taken before the dialogs so the row's summary is later read from the same
        // composition.
        val root = (activity.screen()!!.view as ComposeView).compositionRoot!!
        val title = app.getString(R.string.weather_widget_settings_update_interval_title)
        // The dialog is opened through the activity's view model, the same state the row's tap
        // changes.
        val settings = activity.viewModel.value
        settings.showWidgetUpdateIntervalDialog()
        // Cancel must close the dialog without storing an interval.
        ComposeButtons.tap(6, 7) // five intervals, OK, Cancel
        assertFalse(settings.settingsState.value.showWidgetUpdateIntervalDialog)
        settings.showWidgetUpdateIntervalDialog()
        // Index 1 selects the "Every hour" radio button; selecting alone does not close or store
        // anything.
        ComposeButtons.tap(1, 7)
        // Index 5 is OK, which commits the selected interval and closes the dialog.
        ComposeButtons.tap(5, 7)
        assertFalse(settings.settingsState.value.showWidgetUpdateIntervalDialog)
        // The interval is stored as milliseconds in a string: 60 × 60 × 1000 = 3,600,000.
        assertEquals("3600000", prefs.getStringPref(PrefKey.KEY_WIDGET_UPDATE_INTERVAL))
        // Scheduling happens in the background, so this waits until the unique work
        // "simple_widget_auto_update" has an unfinished periodic request repeating every 3,600,000
        // ms.
        Background.eventually {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("simple_widget_auto_update").get()
                .any { !it.state.isFinished && it.periodicityInfo!!.repeatIntervalMillis == 3_600_000L }
        }
        // The row's summary is read as the text shown right after the row's title.
        assertEquals(app.getString(R.string.widget_setting_app_is_closed_hour), root.shownTexts.let { it[it.indexOf(title) + 1] })
    }

    @Test
    fun eachNotificationScreenKeepsWhatItsSwitchSays() {
        // The test opens the settings list, then the notification screen, which holds the four
        // rows below.
        val activity = open()
        activity.tap("preferences_notification")
        mapOf(
            "preferences_push_setting" to PrefKey.KEY_PUSH_NOTIFICATION_ENABLED,
            "preferences_notice_setting" to PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE,
            "preferences_bookmark_notification_setting" to PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE,
            "preferences_weather_notification_setting" to PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST,
        ).forEach { (row, key) ->
            val before = prefs.getBooleanPref(key)
            // Each row opens its own sub-screen, whose switch has the preference key itself as its
            // key.
            activity.tap(row)
            activity.tap(key.key)
            // The row name is the assertion message, so a failure names the screen whose switch
            // did not toggle its value.
            assertEquals(row, !before, prefs.getBooleanPref(key))
            // Back must return to the notification screen so the next row in the map can be
            // tapped.
            activity.onBackPressed()
            assertTrue(activity.screen() is NotificationPreferenceFragment)
        }
    }

    @Test
    fun userLogTurnsOnOnlyOnceItsConfirmationIsAccepted() {
        val activity = open()
        activity.tap("preferences_others")
        // Tapping the switch shows a confirmation dialog instead of storing the value.
        activity.tap(PrefKey.KEY_USER_LOG_ENABLED.key)
        val confirm = activity.dialog(DialogID.SETTINGS_USER_LOG_CONFIRMATION)
        assertEquals(app.getString(R.string.config_confirm_text), confirm.findViewById<TextView>(android.R.id.message).text.toString())
        // Logging stays off while the confirmation is only shown.
        assertFalse(prefs.getBooleanPref(PrefKey.KEY_USER_LOG_ENABLED))
        confirm.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(prefs.getBooleanPref(PrefKey.KEY_USER_LOG_ENABLED))
    }

    @Test
    fun aCustomNotificationIsAddedThroughTheTimeAndFeedDialogs() {
        // The servers and the stored tabs give the feed dialog the tab t1 to offer.
        val servers = NewsServers.start()
        try {
            NewsServers.storeTabs()
            val activity = open(TransitTo.NOTIFICATION_SETTING)
            activity.tap("preferences_custom_notification_setting")
            val list = activity.dialog(DialogID.SETTINGS_NOTIFICATION)
            // The list dialog's add button opens the time select dialog.
            list.findViewById<View>(R.id.add).performClick()
            idle()
            // The time dialog is found by its tag, and its hour picker is set directly to 7.
            val time = activity.supportFragmentManager.findFragmentByTag(DialogID.NOTIFICATION_TIME_SELECT.value.toString()) as NotificationTimeDialog
            time.mHourPicker.value = 7
            time.dialog!!.press(DialogInterface.BUTTON_POSITIVE)
            // The feed dialog is accepted as shown, with the feed it preselects; the assertion
            // below expects t1.
            activity.dialog(DialogID.NOTIFICATION_FEED_SELECT).press(DialogInterface.BUTTON_POSITIVE)
            // Only the list dialog's OK stores the list of custom notifications.
            list.press(DialogInterface.BUTTON_POSITIVE)
            val stored = prefs.getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)
            // The list is stored as JSON text, so the check looks for the feed id and hour as
            // substrings.
            assertTrue(stored, stored.contains("\"feed_id\":\"t1\"") && stored.contains("\"hour\":7"))
        } finally {
            // Runs even when an assertion fails, so the next test does not meet servers left
            // running.
            servers.forEach { it.shutdown() }
        }
    }

    /** The settings list's Text size and Theme dialogs, each shown and closed, then its Update interval dialog lists the intervals. */
    @Test
    fun theUpdateIntervalDialogOpensAfterTheTextSizeAndThemeDialogs() {
        val activity = open()
        val root = ((activity.screen() as SettingsFragment).view as ComposeView).compositionRoot!!
        val model = activity.viewModel.value // as the rows' taps and the dialogs' dismissals reach it
        // The dialogs are shown and dismissed in order, with an idle after each; the last text
        // only appears if the interval dialog still opens after the other two have closed.
        listOf(model::showTextSizeDialog, model::dismissTextSizeDialog, model::showThemeDialog, model::dismissThemeDialog,
            model::showWidgetUpdateIntervalDialog).forEach { it(); idle() }
        // The interval dialog's text must be among the texts the list's composition shows.
        assertTrue(app.getString(R.string.widget_setting_app_is_closed) in root.shownTexts)
    }

    @Test
    fun detailSettingsAskBeforeLoggingAndOpenAboutApp() {
        val activity = open()
        activity.navController.navigate(R.id.detailSettingsFragment) // as the compose settings list's detailed row does
        val root = ((activity.screen() as DetailSettingsFragment).view as ComposeView).compositionRoot!!
        // The composition keeps exactly one weather notification toggle; turning it on leads to an
        // EnableUserLogAction being remembered, which the next line waits for.
        remembered(root).filterIsInstance<WeatherNotificationToggleLambda>().single().invoke(true)
        val enable = MainScreen.waitFor { remembered(root).filterIsInstance<EnableUserLogAction>().firstOrNull() }
        // Logging stays off until that action runs.
        assertFalse(prefs.getBooleanPref(PrefKey.KEY_USER_LOG_ENABLED))
        enable.invoke()
        assertTrue(prefs.getBooleanPref(PrefKey.KEY_USER_LOG_ENABLED))
        // The single navigate action of kind 5 must open the about app screen, whose texts must
        // include the terms, privacy and license rows.
        remembered(root).filterIsInstance<NavigateAction>().single { it.kind == 5 }.invoke()
        val about = ((activity.screen() as AboutAppSettingsFragment).view as ComposeView).compositionRoot!!.shownTexts
        listOf(R.string.name_tos, R.string.name_pp, R.string.about_app_license_info).forEach { assertTrue(app.getString(it) in about) }
    }

    /** Others, App info, then Terms: the web dialog loads the terms page the CMS names. */
    @Test
    fun theTermsRowLoadsTheTermsPage() {
        // The CMS answer names the terms page URL; the server answers it at /tos-pp-promotion, and
        // use closes the server afterwards.
        val json = """{"data":{"tos_page_url":"http://localhost:1337/terms","tos_version":3,"tos_display_type":"Dialog"}}"""
        MainScreen.serve(app.getString(R.string.strapi_server_url), mapOf("/tos-pp-promotion" to json)).use {
            val activity = open()
            activity.tap("preferences_others")
            activity.tap("preferences_about_app")
            val terms = (activity.screen() as PreferenceFragmentCompat).findPreference<Preference>("preferences_terms_of_service")!!
            // The terms row is clicked only once it is selectable.
            MainScreen.waitFor { terms.takeIf { it.isSelectable } }.performClick()
            val web = MainScreen.waitFor { activity.supportFragmentManager.findFragmentByTag(DialogID.SETTINGS_TOS.value.toString()) as? DialogFragment }
            // The web dialog's last loaded URL must be the tos_page_url from the CMS answer.
            assertEquals("http://localhost:1337/terms", shadowOf(web.dialog!!.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        }
    }

    @Test
    fun theInformationRowShowsTheServersPromotionAndClearsItsNewIcon() {
        val json = """{"data":{"promotion_web_html":"<p>Spring notice</p>","promotion_version":3,"promotion_display_type":"Dialog"}}"""
        MainScreen.serve(app.getString(R.string.strapi_server_url), mapOf("/tos-pp-promotion" to json)).use {
            // The new icon is set first, so clearing it can only come from opening the information
            // row.
            prefs.putBooleanPref(PrefKey.KEY_NOTICE_ICON, true)
            val activity = open()
            activity.tap("preferences_info")
            val web = MainScreen.waitFor { activity.supportFragmentManager.findFragmentByTag(DialogID.TAB_PROMOTION.value.toString()) as? DialogFragment }
            // The promotion's HTML is loaded as data with a base URL, not as a URL, so the check
            // reads lastLoadDataWithBaseURL.
            assertEquals("<p>Spring notice</p>", shadowOf(web.dialog!!.findViewById<WebView>(R.id.web)).lastLoadDataWithBaseURL.data)
            assertFalse(prefs.getBooleanPref(PrefKey.KEY_NOTICE_ICON))
        }
    }
}
