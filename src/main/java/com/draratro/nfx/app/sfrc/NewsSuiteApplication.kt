/*
 * Sets up the process when the application object is created and lets code that holds no context
 * reach it. Before Hilt injection it stores the instance and fresh widget provider objects in the
 * companion; after injection it resets the logger clock and initializes the environment. It
 * compares a stored HMAC-SHA1 of the device's Android ID with a newly computed one to detect
 * restored data. On a mismatch it regenerates the client and device ids, sends a restore event and
 * resets the stored advertising id. It then gives hashed ids and the account status to the
 * activity log manager, turns the two widget components on or off by device model, applies the
 * theme and updates the shortcuts.
 */
package com.draratro.nfx.app.sfrc

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.work.Configuration
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.UserLocaleResource
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtil
import com.draratro.nfx.app.sfrc.util.StringUtil
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider
import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.AdPlaceLogTask
import app.cyvivik.util.DeviceQuirks
import app.tls.AppEntryPoint
import hashing.IdHashUtils
import theme.ThemeUtils

@SuppressLint("StaticFieldLeak")
@HiltAndroidApp
class NewsSuiteApplication : Hilt_NewsSuiteApplication(), Configuration.Provider {

    /**
     * WorkManager reads this through Configuration.Provider; with VERBOSE as the minimum level,
     * its log output at all levels is written.
     */
    override val workManagerConfiguration = Configuration.Builder()
        .setMinimumLoggingLevel(Log.VERBOSE)
        .build()

    /** The resources of the locale the user chose, which screens read region-specific values from. */
    val userLocaleResource: UserLocaleResource by lazy {
        // Evaluated once, on first read, with the account state taken from the Hilt entry point;
        // later reads return the same object.
        UserLocaleResource(this, EntryPoints.get(this, AppEntryPoint::class.java).accountState())
    }

    public override fun onCreate() {
        // Assigned before super.onCreate, so instance and appContext are already set while Hilt
        // injects the fields below.
        instance = this

        // New provider objects are stored on every process start and replace any held before.
        streamWidgetProvider = StreamWidgetProvider()
        simpleWidgetProvider = SimpleWidgetProvider()

        // Hilt による依存関係の注入が行われる
        super.onCreate()

        // Logger timings count from this moment of process start.
        AppLogger.startTime = System.currentTimeMillis()
        AppLogger.lastLogTime = 0L
        AppLogger.info(NewsSuiteApplication::class.java, "### onCreate ### ")

        // environment is an injected field, so it can only be used after super.onCreate has run.
        environment.initialize()

        // restore ID を生成し、アプリの復元を検知した場合は各IDとADIDを再生成する
        val preferences = restoreManager.preferences
        val restoreIdKey = NewsSuitePreferences.PrefKey.KEY_RESTORE_ID
        // restoreId is the value an earlier run stored. newRestoreId is the HMAC-SHA1 of the
        // current Android ID under RestoreManager.HASH_KEY, turned into text by
        // StringUtil.bytesToString. Stored data carried over from another device holds that
        // device's value, so the two differ.
        val restoreId = preferences.getString(restoreIdKey)
        val androidId = Settings.Secure.getString(restoreManager.context.contentResolver, "android_id")
        val newRestoreId = StringUtil.bytesToString(CryptoUtil.hmac(RestoreManager.HASH_KEY, androidId!!, "HmacSHA1"))
        // First run: nothing is stored yet, so the value is saved and no ids change.
        if (TextUtils.isEmpty(restoreId)) {
            preferences.setString(restoreIdKey, newRestoreId)
        } else if (restoreId != newRestoreId) {
            // A mismatch counts as restored data. The new value is stored, and the client id and
            // the device id each get a freshly generated value; the old ones are kept for the
            // event log.
            preferences.setString(restoreIdKey, newRestoreId)
            val clientIdKey = NewsSuitePreferences.PrefKey.KEY_USER_LOG_CLIENT_ID
            val oldClientId = preferences.getString(clientIdKey)
            val newClientId = CryptoUtil.generateId().toString()
            preferences.setString(clientIdKey, newClientId)
            val deviceIdKey = NewsSuitePreferences.PrefKey.KEY_DEVICE_ID
            val oldDeviceId = preferences.getString(deviceIdKey)
            val newDeviceId = CryptoUtil.generateId().toString()
            preferences.setString(deviceIdKey, newDeviceId)
            val restoreLogClient = restoreManager.logClient
            val event = LogEvent.RESTORE_APP
            // The restore event log carries the new and the old client and device ids together.
            restoreLogClient.sendEventLog(
                event,
                AdPlaceLogTask(1, event, restoreLogClient, newClientId, oldClientId, newDeviceId, oldDeviceId)
            )
            // Restored ad state is discarded. The started flag is cleared, the advertising id is
            // emptied and marked opted out in preferences, and adIdManager loads it again.
            preferences.setBoolean(NewsSuitePreferences.PrefKey.KEY_IS_APPSFLYER_STARTED, false)
            preferences.setBoolean(NewsSuitePreferences.PrefKey.KEY_ADID_OPTOUT, true)
            preferences.setString(NewsSuitePreferences.PrefKey.KEY_ADID, "")
            val adIdManager = restoreManager.adIdManager
            adIdManager.adId = ""
            adIdManager.refresh()
        }

        EntryPoints.get(instance!!, AppEntryPoint::class.java).accountState()
        val accountState = EntryPoints.get(instance!!, AppEntryPoint::class.java).accountState()
        // The log manager gets only HMAC-SHA1 digests of the raw ids under IdHashUtils.HASH_KEY,
        // never the ids themselves.
        logClient.hashedDeviceId = StringUtil.bytesToString(
            CryptoUtil.hmac(IdHashUtils.HASH_KEY, accountState.deviceId, "HmacSHA1")
        )
        logClient.hashedClientId = StringUtil.bytesToString(
            CryptoUtil.hmac(IdHashUtils.HASH_KEY, accountState.clientId, "HmacSHA1")
        )
        logClient.accountStatus = IdHashUtils.toAccountStatus(accountState.setupStatus)
        logClient.hashId = accountState.hashId

        // On models listed in SIMPLE_WIDGET_MANUFACTURER_MAP the stream widget component is
        // disabled. On other devices each widget component that is explicitly disabled is enabled
        // again.
        if (DeviceQuirks.matchesDeviceModel(DeviceQuirks.SIMPLE_WIDGET_MANUFACTURER_MAP)) {
            var className = ""
            if (DeviceQuirks.matchesDeviceModel(DeviceQuirks.SIMPLE_WIDGET_MANUFACTURER_MAP)) {
                className = StreamWidgetProvider::class.java.name
            }
            if (className.isNotEmpty()) {
                // The current state is read first, so the setting is written only when it would
                // change; DONT_KILL_APP keeps this running process alive.
                val componentState = packageManager.getComponentEnabledSetting(ComponentName(packageName, className))
                if (COMPONENT_ENABLED_STATE_DISABLED != componentState) {
                    packageManager.setComponentEnabledSetting(
                        ComponentName(packageName, className),
                        COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }
        } else {
            // Only an explicit DISABLED state is switched to ENABLED; a component left in its
            // default state is not touched.
            if (COMPONENT_ENABLED_STATE_DISABLED == packageManager.getComponentEnabledSetting(
                                                                                                ComponentName(packageName, SimpleWidgetProvider::class.java.name)
                                                                                            )) {
                packageManager.setComponentEnabledSetting(
                    ComponentName(packageName, SimpleWidgetProvider::class.java.name),
                    COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                )
            }
            if (COMPONENT_ENABLED_STATE_DISABLED == packageManager.getComponentEnabledSetting(
                                                                                                ComponentName(packageName, StreamWidgetProvider::class.java.name)
                                                                                            )) {
                packageManager.setComponentEnabledSetting(
                    ComponentName(packageName, StreamWidgetProvider::class.java.name),
                    COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                )
            }
        }

        // Theme and shortcuts come last, once injection and the restore check are done.
        applyTheme()
        shortcutIconManager.updateShortcuts()
        AppLogger.info(NewsSuiteApplication::class.java, "### onCreate > Finished ### ")
    }

    /**
     * All these fields are filled by Hilt inside super.onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var environment: NewsSuiteEnvironment
    @Inject
    lateinit var logClient: ActivityLogManager
    @Inject
    lateinit var restoreManager: RestoreManager
    @Inject
    lateinit var uiSequenceProfiler: UISequenceProfiler
    @Inject
    lateinit var sharedPreference: AppSharedPreference
    @Inject
    lateinit var shortcutIconManager: ShortcutIconManager

    /** Applies the theme setting again, after it was changed. */
    fun refreshTheme() = applyTheme()

    /**
     * Sets this application's own theme to the dark or light style, as ThemeUtils.isDarkMode
     * decides.
     */
    fun applyTheme() {
        if (ThemeUtils.isDarkMode()) {
            setTheme(R.style.AppThemeDark)
        } else {
            setTheme(R.style.AppTheme)
        }
    }

    companion object {

        /**
         * Both providers are null until onCreate first runs, and are replaced on each process
         * start.
         */
        var streamWidgetProvider: StreamWidgetProvider? = null

        var simpleWidgetProvider: SimpleWidgetProvider? = null

        /**
         * Written only in onCreate; the private setter keeps other code from changing it.
         */
        var instance: NewsSuiteApplication? = null
        private set

        /** The application's context once it has started, for code that holds none. */
        val appContext: Context?
            get() = instance?.applicationContext
    }
}
