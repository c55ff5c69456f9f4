/*
 * When run, posts a TUTORIAL_CUSTOM_COMPLETED log task through the fragment's logClient, carrying
 * an empty list, the fragment's forYouNewsIds and 25, then calls startMainScreen on the same
 * fragment.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import app.config.DispatchTask

import com.draratro.nfx.app.sfrc.activitylog.LogEvent

import java.util.ArrayList

class TutorialCompleteRunnable(val fragment: TutorialFragment) : Runnable {
    override fun run() {
        with(fragment) {
            logClient.postLogTask(
                LogEvent.TUTORIAL_CUSTOM_COMPLETED,
                DispatchTask(logClient, ArrayList<String>(), forYouNewsIds, LogEvent.TUTORIAL_CUSTOM_COMPLETED, 25)
            )
            startMainScreen()
        }
    }
}
