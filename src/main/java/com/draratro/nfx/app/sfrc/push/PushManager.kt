/*
 * Sets up push registration once, at construction, and then registers or unregisters the device on
 * request. The init block builds a PushRegistrationConfig from string resources and the
 * environment, then checks Google Play Services. It creates the PushRegistrar only when that check
 * succeeds, and otherwise logs an error to logClient. updateRegistration passes each request to
 * that registrar with a new PushDeviceRegisterCallback, which reports failures back through this
 * manager's logClient.
 */
package com.draratro.nfx.app.sfrc.push

import androidx.work.impl.model.e_2
import app.activitylog.tasks.ActivityLogManager
import logging.StatusCodeErrorLogTask
import app.torretro.PushRegistrationConfig
import app.torretro.PushRegistrar
import app.cyvivik.util.AppVersionInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.GoogleAdIdManager
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.prc.sdk.common.Platform
import kotlinx.coroutines.launch

class PushManager(context: NewsSuiteApplication,
                  val packageInfo: AppVersionInfo,
                  @Suppress("UNUSED_PARAMETER") preferences: NewsSuitePreferences,
                  val googleAdIdManager: GoogleAdIdManager,
                  val logClient: ActivityLogManager,
                  val environment: NewsSuiteEnvironment,
                  val userInfo: AccountState,
) {
    /**
     * Construction time in whole seconds since the epoch, because the milliseconds are divided by
     * 1000 with integer division.
     */
    val startTime = System.currentTimeMillis() / 1000
    var pushClient: PushRegistrar? = null

    init {
        val app = context.applicationContext as NewsSuiteApplication

        val component = e_2(2)
        val projectName = context.getString(R.string.prc_push_project_name)
        // The production GCM platform is chosen only when supportUrl equals exactly "GCM". Any
        // other value, including a different letter case, selects the sandbox.
        val mode = if (environment.supportUrl == "GCM") {
            Platform.GCM
        } else {
            Platform.GCM_SANDBOX
        }
        AppLogger.logDebug(PushManager::class.java, "PushNotificationConfig: NEWSSUITE, $component, $projectName, $mode")
        val pushConfig = PushRegistrationConfig(component, projectName, mode, context.getString(R.string.push_host_url))

        // Push needs Play Services. Any result code other than SUCCESS is logged locally and also
        // posted as a GOOGLE_PLAY_SERVICES_NOT_AVAILABLE error entry that carries that code.
        val isPlayServiceAvailable =
            when (val resultCode = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)) {
                ConnectionResult.SUCCESS -> {
                    true
                }
                else -> {
                    AppLogger.logWarning(PushManager::class.java, "google play services are not available: $resultCode")
                    logClient.postErrorLogTask(ErrorLog.GOOGLE_PLAY_SERVICES_NOT_AVAILABLE, StatusCodeErrorLogTask(resultCode, logClient, ErrorLog.GOOGLE_PLAY_SERVICES_NOT_AVAILABLE, 0))
                    false
                }
            }
        if (isPlayServiceAvailable) {
            pushClient = PushRegistrar(context, pushConfig)
        }
    }

    /**
     * Registers the device's push token with the push server when [enabled], else unregisters it;
     * [force] registers even when the stored registration is current. Does nothing without a
     * registrar.
     */
    fun updateRegistration(enabled: Boolean, force: Boolean) {
        // pushClient stays null when the Play Services check in init fails. In that case both
        // enabling and disabling are skipped, and nothing is logged.
        val client = pushClient ?: return
        client.attributeSource = this
        if (enabled) {
            client.register(PushDeviceRegisterCallback(this), force)
        } else {
            client.unregister(PushDeviceRegisterCallback(this))
        }
    }
}
