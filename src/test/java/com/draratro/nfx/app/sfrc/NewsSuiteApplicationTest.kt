/*
 * Starts the application under Robolectric after writing the preference file an earlier run would
 * have left, then reads back what the restore manager, the log client and the shortcut manager
 * hold. The file has to be on disk before Device.start(), because lazy loading delays the app's
 * creation until then. The id tests build the expected values with the same HMAC-SHA1 helper. The
 * log and shortcut checks poll for up to 5 seconds because that work finishes off the test thread.
 */
package com.draratro.nfx.app.sfrc

import android.content.pm.ShortcutManager
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.framework.LogStore
import com.draratro.nfx.app.sfrc.util.CryptoUtil
import com.draratro.nfx.app.sfrc.util.StringUtil
import hashing.IdHashUtils
import java.nio.file.Files
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The application's start: the restore check on the stored ids, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NewsSuiteApplicationTest {

    /**
     * Leaves the app's preference file as an earlier run wrote it, before the application is
     * created (Robolectric gives the package its data directory `<package>-dataDir`).
     */
    private fun earlierRun(vararg values: Pair<String, Any>) {
        // The package name is written out rather than read from a context, so nothing here touches
        // the application before the file exists.
        val pkg = "com.draratro.nfx.app.sfrc"
        val dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$pkg-dataDir").resolve("shared_prefs")
        Files.createDirectories(dir)
        // Each pair becomes one element chosen by value type: a String as text, an Int with a
        // value attribute, anything else as a boolean. For example, "app_client_version" to
        // 16000000 gives <int name="app_client_version" value="16000000" />.
        val entries = values.joinToString("") { (key, value) ->
            when (value) {
                is String -> "<string name=\"$key\">$value</string>"
                is Int -> "<int name=\"$key\" value=\"$value\" />"
                else -> "<boolean name=\"$key\" value=\"$value\" />"
            }
        }
        // `<package>_preferences.xml` is the default shared preferences file, and writing it
        // replaces any earlier contents.
        Files.write(dir.resolve("${pkg}_preferences.xml"), "<?xml version='1.0' encoding='utf-8' standalone='yes' ?><map>$entries</map>".toByteArray())
    }

    /**
     * restore_id decides whether the start counts as the same device; the other three ids are the
     * ones expected to be kept or replaced.
     */
    private fun earlierRunWithIds(restoreId: String, logEnabled: Boolean = false) = earlierRun(
        "restore_id" to restoreId, "preference_user_log_client_id" to "client-1", "device_id" to "device-1", "adid" to "ad-1",
        "preference_user_log_enabled" to logEnabled,
    )

    /**
     * The expected ids are built the way the assertions compare them: an HMAC-SHA1 of the value
     * under the given key, turned to text by StringUtil.
     */
    private fun hmac(key: ByteArray, value: String) = StringUtil.bytesToString(CryptoUtil.hmac(key, value, "HmacSHA1"))

    @Test
    fun sameDeviceKeepsItsIdsAndLogsCarryTheirHashes() {
        // The stored restore id equals this device's ANDROID_ID hashed with the restore key, so
        // the start sees the same device.
        earlierRunWithIds(hmac(RestoreManager.HASH_KEY, Device.ANDROID_ID))
        val app = Device.start() as NewsSuiteApplication
        val prefs = app.restoreManager.preferences

        assertEquals("client-1", prefs.getStringPref(PrefKey.KEY_USER_LOG_CLIENT_ID))
        assertEquals("device-1", prefs.getStringPref(PrefKey.KEY_DEVICE_ID))
        assertEquals("ad-1", prefs.getStringPref(PrefKey.KEY_ADID))
        // The log client holds the stored ids hashed with IdHashUtils' key, not the raw values.
        assertEquals(hmac(IdHashUtils.HASH_KEY, "device-1"), app.logClient.hashedDeviceId)
        assertEquals(hmac(IdHashUtils.HASH_KEY, "client-1"), app.logClient.hashedClientId)
    }

    @Test
    fun restoreOnAnotherDeviceReplacesTheIdsAndLogsIt() {
        // This restore id matches no hash of this device, and logging is on so the replacement can
        // be logged.
        earlierRunWithIds("restore-id-of-another-device", logEnabled = true)
        val app = Device.start() as NewsSuiteApplication
        val prefs = app.restoreManager.preferences

        // The restore id is rewritten to this device's hash, so a following start would count as
        // the same device.
        assertEquals(hmac(RestoreManager.HASH_KEY, Device.ANDROID_ID), prefs.getStringPref(PrefKey.KEY_RESTORE_ID))
        val clientId = prefs.getStringPref(PrefKey.KEY_USER_LOG_CLIENT_ID)
        val deviceId = prefs.getStringPref(PrefKey.KEY_DEVICE_ID)
        assertNotEquals("client-1", clientId)
        assertNotEquals("device-1", deviceId)
        assertEquals("", prefs.getStringPref(PrefKey.KEY_ADID))
        assertTrue(prefs.getBooleanPref(PrefKey.KEY_ADID_OPTOUT))
        assertFalse(prefs.getBooleanPref(PrefKey.KEY_IS_APPSFLYER_STARTED))

        // The RESTORE_APP entry in the log store: new and old client id, new and old device id.
        val params = restoreLog(app.logClient)
        // The logged parameters, in order: new client id, old client id, new device id, old device
        // id, then "1".
        assertEquals(listOf(clientId, "client-1", deviceId, "device-1", "1"), (0 until params.length()).map { params.getString(it) })
    }

    private fun restoreLog(logClient: ActivityLogManager): JSONArray {
        // An empty task is awaited on the log executor before the store is read. Because the entry
        // may still be written after that, the store is polled every 20 ms for up to 5 seconds.
        logClient.logExecutor.submit {}.get()
        val store = logClient.logDatabase!!.core as LogStore
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            // Returns the "d" array of the first stored entry whose "e" is "12108". A null list or
            // no match means it sleeps and tries again.
            store.logDao.readAll()?.mapNotNull { it.json }?.firstOrNull { it.optString("e") == "12108" }?.let { return it.getJSONArray("d") }
            Thread.sleep(20)
        }
        throw AssertionError("no RESTORE_APP log stored")
    }

    @Test
    fun updateFromAnOldVersionMarksSetupReadyAndRestartsTheStartCount() {
        // An install of an older version: signed in (app token), no setup status yet, 5 starts.
        earlierRun("app_token" to "token-1", "app_client_version" to 16000000, "application_number_of_start" to 5)
        // The start itself runs the upgrade handling on the preferences written above.
        val prefs = (Device.start() as NewsSuiteApplication).restoreManager.preferences

        // A token with no setup status becomes "ready", the start count goes from 5 back to 0, and
        // the stored client version is replaced.
        assertEquals("ready", prefs.getStringPref(PrefKey.KEY_SETUP_STATUS))
        assertEquals(0, prefs.getIntPref(PrefKey.KEY_APPLICATION_NUMBER_OF_START))
        assertEquals(16560330, prefs.getIntPref(PrefKey.KEY_CLIENT_VERSION))
    }

    @Test
    fun startPutsTheTabShortcutsInTheLauncherList() {
        val app = Device.start()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        val deadline = System.currentTimeMillis() + 5000
        // The shortcuts are published asynchronously. If none appear within 5 seconds, the set
        // assertion below fails.
        while (shortcuts.dynamicShortcuts.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val list = shortcuts.dynamicShortcuts.associateBy { it.id }
        assertEquals(setOf("shortcut_list_news", "shortcut_list_bookmark", "shortcut_list_ranking"), list.keys)
        assertEquals("Ranking", list.getValue("shortcut_list_ranking").shortLabel)
        assertEquals("ranking", list.getValue("shortcut_list_ranking").intent!!.getStringExtra("shortcut_list_news_id"))
    }
}
