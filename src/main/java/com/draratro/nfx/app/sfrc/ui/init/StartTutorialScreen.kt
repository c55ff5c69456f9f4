/*
 * Refreshes app info and the A/B test variant, updates the new-user ad-block flag on both ad
 * managers and logs both flags, then branches on the result code. An OK code queues the tutorial
 * navigation. Any other code opens the main screen and posts a setup error log instead.
 */
package com.draratro.nfx.app.sfrc.ui.init

import app.activitylog.tasks.BoolPairLogTask
import app.activitylog.tasks.ErrorLogTask2
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.ui.main.NavigationRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun WelcomeFragment.startTutorialScreen() {
    val code = accountRepository.updateAppInfoAndAbTestVariant()

    adManager.updateAdBlockFlagForNewUser()
    largeAdHandler.updateAdBlockFlagForNewUser()

    // Posted after both flag updates, so the snapshot carries the values just set for a new user.
    logClient.postLogTask(
        event = LogEvent.INTERNAL_SETTINGS_SNAPSHOT,
        runnable = BoolPairLogTask(
            adManager.adBlocked,
            largeAdHandler.isAdBlocked,
            logClient,
            LogEvent.INTERNAL_SETTINGS_SNAPSHOT
        )
    )

    if (code == ResultCode.OK) {
        screenManager.screenTransitionQueue.executeTransition(NavigationRunnable(screenManager, 0))
    } else {
        // Launched in its own scope on the main dispatcher, so the error log below is posted
        // without waiting for the navigation.
        CoroutineScope(Dispatchers.Main).launch {
            startMainScreen()
        }
        logClient.postErrorLogTask(
            event = ErrorLog.TUTORIAL_SET_UP_ERROR,
            runnable = ErrorLogTask2(code!!.code, logClient, ErrorLog.TUTORIAL_SET_UP_ERROR, 1)
        )
    }
}
