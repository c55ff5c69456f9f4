package com.draratro.nfx.app.sfrc.ui.main

/**
 * The boot sequence's in-app update callback (WorkInfoHandler hands it to the update check): once
 * Play has answered, the sequence goes on with its third step. (Where Play can't be reached, the
 * app's own update check would come first; the app info it reads has no keys here yet.)
 */
class AppUpdateCheckCallback(private val scheduler: WorkSequenceScheduler) : InAppUpdateListener2 {
    override fun onCallbackStatus(status: GooglePlayInAppUpdateManager.CallbackStatus) {
        scheduler.runThirdSequence()
    }
}
