package com.draratro.nfx.app.sfrc.ui.main

import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs

/** The main screen's navigation actions, as Safe Args generates them, built on the action classes beside it. */
class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainFragmentToNotificationFragment(notificationArgs: NotificationArgs): NavDirections =
            ActionMainToNotificationDirections(notificationArgs)

        fun actionMainFragmentToReadFragment(readArgs: ReadArgs): NavDirections =
            ActionMainFragmentToReadFragment(readArgs)
    }
}
