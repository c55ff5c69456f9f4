package app.ads.bridge

import android.app.Activity
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import app.activitylog.tasks.ActivityLogManager
import app.cyvivik.util.AppVersionInfo

/**
 * The self-update dialog's controller: the activity graph fills its collaborators one by one, and
 * the dialog result handler reads them when the update dialog answers.
 */
class AppUpdateController {
    lateinit var context: Activity
    lateinit var preferences: NewsSuitePreferences
    lateinit var appInfoManager: AppInfoManager
    lateinit var logClient: ActivityLogManager
    lateinit var packageInfo: AppVersionInfo
    lateinit var dialogManager: DialogManager
}
