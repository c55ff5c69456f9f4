/*
 * Turns user activity logging on when invoked. It sets the shared Compose state to true, saves
 * that value to preferences, enables the activity logger and records an app-start event whose
 * origin is the enable-log setting. The campaign manager, daily campaign manager and launch
 * handler are looked up from the application's Hilt entry point on each call. When the host
 * activity is SettingsActivity, it also saves the client-log-on campaign condition and launches
 * detailSettingsCampaignAction in the given scope. A null preferences, activity or logger only
 * skips the steps that use it.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting

import android.app.Activity

import androidx.compose.material3.S2_2
import androidx.compose.runtime.MutableState

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity

import app.tls.AppEntryPoint
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity


import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements Function0 so it can be passed wherever a no-argument handler is expected.
 */
class EnableUserLogAction constructor(
        val preferences: NewsSuitePreferences?,
        val activity: Activity?,
        val activityLogger: ActivityLogManager?,
        val scope: CoroutineScope,
        val userLogEnabledState: MutableState<Boolean>,
        val snackbarState: S2_2
    ) : Function0<Unit> {
        override fun invoke() {
            // The state is set first because the next line saves its value, so true is what gets
            // stored.
            userLogEnabledState.value = true
            preferences?.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED, userLogEnabledState.value)
            // The !! throws if the application instance is null, before any logger call runs.
            val campaignManager = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).campaignManagerProvider.get() as CampaignManager
            val dailyCampaignRepository = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).dailyCampaignRepository.get() as DailyCampaignManager
            // A null activity, or one that is not a LoggingActivity, is reported as
            // ScreenID.UNKNOWN.
            val screenId = (activity as? LoggingActivity)?.getScreenId() ?: ScreenID.UNKNOWN
            val launchType = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).launchIntentHandlerProvider.get() as LaunchIntentHandler
            activityLogger?.setLogEnabled(true)
            // Records the start with the screen that was current before it becomes the previous
            // one below.
            activityLogger?.logAppStart(LogParam.AppStartFrom.ENABLE_LOG_SETTING, screenId, launchType.launchType)
            // The current screen becomes the previous one; logging restarts from APP_START.
            activityLogger?.let {
                it.previousScreenId = it.currentScreenId
                it.currentScreenId = ScreenID.APP_START
            }
            // The smart cast lets the activity be passed to saveUserCondition, which needs a
            // SettingsActivity.
            if (activity is SettingsActivity) {
                campaignManager.saveUserCondition(
                    CampaignCondition.CLIENT_LOG_ON,
                    activity
                )
                // Runs asynchronously in the caller's scope, so invoke returns before this work
                // finishes.
                scope.launch { detailSettingsCampaignAction(dailyCampaignRepository, snackbarState) }
            }

        }
    }
