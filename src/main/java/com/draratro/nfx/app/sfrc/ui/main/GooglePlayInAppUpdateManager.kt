package com.draratro.nfx.app.sfrc.ui.main

/** The Google Play in-app update check (run by AppUpdateSnackbar): the outcomes its callbacks report. */
object GooglePlayInAppUpdateManager {
    enum class CallbackStatus {
        UNKNOWN, NOT_AVAILABLE, ALREADY_DOWNLOAD, RUN, CANCEL, SUCCESS, FAILED, CANNOT_ACCESS_GOOGLE, SAME_MAJOR_VERSION
    }
}
