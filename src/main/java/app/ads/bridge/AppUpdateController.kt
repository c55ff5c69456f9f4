package app.ads.bridge

import android.content.Context
import app.activitylog.tasks.ActivityLogManager
import app.cyvivik.util.AppVersionInfo
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager

/**
 * The main screen's self-update state: the activity's provider sets its inputs, and the
 * self-update dialog's result handler reads them (cancel time, store link, logs).
 */
class AppUpdateController {
    enum class CallbackStatus {
        UNKNOWN, NOT_AVAILABLE, RUN, CANCELED
    }

    lateinit var context: Context
    lateinit var preferences: NewsSuitePreferences
    lateinit var appInfoManager: AppInfoManager
    lateinit var logClient: ActivityLogManager
    lateinit var packageInfo: AppVersionInfo
    lateinit var dialogManager: DialogManager
}
