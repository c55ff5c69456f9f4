/*
 * Three Robolectric checks of the settings activity: a theme picked in the preference list is
 * stored, the compose list shows the detailed and bookmark rows, and every activity in the
 * manifest and every fragment destination of the navigation graph resolves to a loaded class. Each
 * test starts the app, builds the activity itself, idles the main looper so navigation commits,
 * and reads the current screen from the navigation host in the settings container.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.preference.ListPreference
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import dagger.hilt.EntryPoints
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** SettingsActivity opened as the news tab opens it (UrlLaunchHelper.openSettingsFromNews): its list, and a choice kept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SettingsTest {

    @Test
    fun settingsListKeepsTheChosenTheme() {
        val app = Device.start()
        val intent = Intent(app, SettingsActivity::class.java).putExtra("key_from_news_tab", true)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Without this idle the navigation host may not yet have a primary fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as NavHostFragment
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        // The theme row's key is the preference key itself; the assertion below fails when the row
        // is missing.
        val theme = settings.findPreference<ListPreference>(PrefKey.KEY_NEWSSUITE_THEME.key)
        assertNotNull("theme row shown", theme)
        // What the list dialog does on a pick: ask the listener, then keep the value.
        if (theme!!.callChangeListener(NewsSuiteTheme.DARK.value)) theme.value = NewsSuiteTheme.DARK.value
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = EntryPoints.get(app, AppEntryPoint::class.java).dataSource()
        // getTheme reads the stored string back as the enum, so DARK means the value written above
        // was kept.
        assertEquals(NewsSuiteTheme.DARK, preferences.getTheme())
    }

    /** The settings list shows the rows to the detailed and the bookmark settings. */
    @Test
    fun theListLeadsToDetailedAndBookmarkSettings() {
        val app = Device.start()
        // No extras are put on the intent, so no transit id is given.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as NavHostFragment
        // This list is a compose screen, so its rows are checked through the texts its composition
        // shows.
        val shown = (host.childFragmentManager.primaryNavigationFragment!!.view as ComposeView).compositionRoot!!.shownTexts
        listOf(R.string.settings_preferences_title_detailed_settings, R.string.settings_preferences_title_read_later).forEach { assertTrue(app.getString(it) in shown) }
    }

    /** Each activity the manifest names and each screen of the settings graph is a class of the build. */
    @Test
    fun everyScreenNamedIsBuilt() {
        val app = Device.start()
        // Class.forName throws for any activity name that has no class, failing the test.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.forEach { Class.forName(it.name) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        // Only fragment destinations of the graph are checked; each class name must load.
        activity.navController.graph.filterIsInstance<FragmentNavigator.Destination>().forEach { Class.forName(it.className) }
    }
}
