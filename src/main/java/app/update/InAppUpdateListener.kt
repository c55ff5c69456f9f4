/*
 * Handles one finished Play update-info task and drives the listener through a fixed chain. A
 * failed task is logged and reported at once. Otherwise a stored status and version check runs
 * first and may already send FAILED or SUCCESS, then the same call goes on through availability,
 * waiting-period and device checks before launching the flow. Each rejection logs a reason, sends
 * one status and returns, so one completion can yield two callbacks. The request number serves as
 * update type, request code and log field, and status, last version and cancel time persist in
 * preferences.
 */
package app.update

import android.content.IntentSender
import android.widget.Toast
import app.activitylog.tasks.IndexLogTask
import app.activitylog.tasks.IndexedLogTask
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectGoogleInAppUpdateReason
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.ui.main.AppUpdateSnackbar
import com.draratro.nfx.app.sfrc.ui.main.GooglePlayInAppUpdateManager.CallbackStatus
import com.draratro.nfx.app.sfrc.ui.main.InAppUpdateListener2
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.cyvivik.util.DeviceQuirks as DeviceLists
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.Locale

/**
 * Completion listener of the Google Play app update check: reports the stored update status, then
 * rejects or starts the update flow. (R8 had merged a transport library's retry listener into
 * this class; that stays in its library.)
 */
class InAppUpdateListener(
    val target: AppUpdateSnackbar,
    val request: Int,
    val argument: InAppUpdateListener2
) : OnCompleteListener<AppUpdateInfo> {

    override fun onComplete(task: Task<AppUpdateInfo>) {
        val manager = target as AppUpdateSnackbar
        val listener = argument as InAppUpdateListener2
        val logClient = manager.logClient
        // A failed task has no result to read, so the log gets -1 as the version code and nothing
        // further runs.
        if (!task.isSuccessful) {
            logClient.logRejectGoogleInAppUpdate(request, -1, RejectGoogleInAppUpdateReason.CANNOT_ACCESS_GOOGLE)
            listener.onCallbackStatus(CallbackStatus.CANNOT_ACCESS_GOOGLE)
        } else {
            val preferences = manager.preferences
            val environment = manager.environment
            val statusKey = PrefKey.KEY_GOOGLE_APP_UPDATE_STATUS
            val status = preferences.getIntPref(statusKey)
            val application = manager.application
            // Reports the stored update status, then goes on to check for an update either way.
            run {
                // A stored status of 5 is consumed here: it is reset to 0 so it is reported only
                // once, and the toast appears only for request 0.
                if (status == 5) {
                    if (request == 0) {
                        Toast.makeText(application, R.string.no_in_app_update_request_error_msg, Toast.LENGTH_LONG).show()
                    }
                    preferences.putIntPref(statusKey, 0)
                    listener.onCallbackStatus(CallbackStatus.FAILED)
                } else {
                    val previousVersionKey = PrefKey.KEY_APP_PREVIOUS_VERSION
                    try {
                        // Example: installed versionCode 120 with stored '118' goes on, saves
                        // '120', logs completion and reports SUCCESS; stored '120' or higher
                        // changes nothing. return@run leaves only this block, so onComplete
                        // continues either way.
                        if (environment.versionCode <= Integer.parseInt(preferences.getStringPref(previousVersionKey))) {
                            return@run
                        }
                    } catch (e: NumberFormatException) {
                        AppLogger.logThrowable(e)
                        return@run
                    }
                    // Saving the new version first means completion is logged only once per
                    // version increase.
                    preferences.putStringPref(previousVersionKey, environment.versionCode.toString())
                    val event = LogEvent.GOOGLE_IN_APP_UPDATE_COMPLETED
                    logClient.postLogTask(event, IndexLogTask(request, logClient, event, 0))
                    if (request == 0) {
                        Toast.makeText(application, application.getString(R.string.after_in_app_update_restart_msg, application.getString(R.string.app_title)), Toast.LENGTH_LONG).show()
                    }
                    preferences.putIntPref(statusKey, 0)
                    listener.onCallbackStatus(CallbackStatus.SUCCESS)
                }
            }
            val info: AppUpdateInfo = task.result
            // Goes on only when the requested update type can be started.
            run {
                // Plain return inside this inline block exits onComplete itself. Request 0 goes on
                // only with availability 2 and an allowed type; request 1 also accepts 3; any
                // other request number is always rejected. Example: request 0 with availability 2
                // but a disallowed type ends in UNKNOWN.
                if (request != 0 || info.updateAvailability() != 2 || !info.isUpdateTypeAllowed(request)) {
                    if (request == 1) {
                        val availability = info.updateAvailability()
                        if ((availability == 2 || availability == 3) && info.isUpdateTypeAllowed(request)) {
                            return@run
                        }
                    }
                    val availability = info.updateAvailability()
                    val versionCode = info.availableVersionCode()
                    // Request 1 reaches this only when its type is disallowed, so the snackbar
                    // appears mainly for request 0.
                    if (availability == 3) {
                        manager.showUpdateSnackbar()
                        logClient.logRejectGoogleInAppUpdate(request, versionCode, RejectGoogleInAppUpdateReason.ALREADY_DOWNLOADED)
                        listener.onCallbackStatus(CallbackStatus.ALREADY_DOWNLOAD)
                        return
                    } else if (availability == 1) {
                        logClient.logRejectGoogleInAppUpdate(request, versionCode, RejectGoogleInAppUpdateReason.UPDATE_NOT_AVAILABLE)
                        listener.onCallbackStatus(CallbackStatus.NOT_AVAILABLE)
                        return
                    } else {
                        logClient.logRejectGoogleInAppUpdate(request, versionCode, RejectGoogleInAppUpdateReason.UNKNOWN)
                        listener.onCallbackStatus(CallbackStatus.UNKNOWN)
                        return
                    }
                }
            }
            // Request 1 skips the waiting period, and a cancel time still in the future skips it
            // for the others too.
            if (request != 1) {
                val cancelTimeKey = PrefKey.KEY_APP_UPDATE_CANCEL_TIME_MILLIS
                if (System.currentTimeMillis() >= preferences.getLongPref(cancelTimeKey)) {
                    val period = manager.appInfoManager.getInAppUpdatePeriodDays()
                    AppLogger.debug(manager, "in-app update period: $period days")
                    // The Long multiplier keeps large periods from overflowing Int. Example:
                    // period 3 gives 259200000 ms; a cancel 2 days ago (172800000 ms elapsed) is
                    // rejected, one 4 days ago goes on.
                    if (period * 86400000L >= System.currentTimeMillis() - preferences.getLongPref(cancelTimeKey)) {
                        logClient.logRejectGoogleInAppUpdate(request, info.availableVersionCode(), RejectGoogleInAppUpdateReason.TIME_NOT_PASSED)
                        listener.onCallbackStatus(CallbackStatus.NOT_AVAILABLE)
                        return
                    }
                }
            }
            // Result unused; the read initialises the holder class.
            DeviceLists
            // checkNotNull throws IllegalStateException if the application instance is not set.
            val app = checkNotNull(NewsSuiteApplication.instance)
            val deviceInfo = (EntryPoints.get(app, AppEntryPoint::class.java) as AppComponent2).environment()
            val manufacturer = deviceInfo.deviceManufacturer
            val brand = deviceInfo.deviceBrand
            val locale = Locale.ENGLISH
            if ("sony" == manufacturer.lowercase(locale) || "sony" == brand.lowercase(locale)) {
                val availableVersionCode = task.result.availableVersionCode()
                // Both version codes pass through the same take(6) call. If either result is not
                // an int, this check is skipped. Equal ints reject the update.
                val installedMajor = manager.packageInfo.getVersionCode().toString().take(6).toIntOrNull()
                if (installedMajor != null) {
                    // Example: installed 123456789 and available 123456999 both give 123456 and
                    // are rejected; codes shorter than six digits are compared whole.
                    val availableMajor = availableVersionCode.toString().take(6).toIntOrNull()
                    if (availableMajor != null && installedMajor == availableMajor) {
                        logClient.logRejectGoogleInAppUpdate(request, task.result.availableVersionCode(), RejectGoogleInAppUpdateReason.SAME_MAJOR_VERSION)
                        listener.onCallbackStatus(CallbackStatus.SAME_MAJOR_VERSION)
                        return
                    }
                }
            }
            try {
                val activity = manager.activity as LoggingActivity
                val launcher = activity.getResultLauncher()
                val updateManager = manager.appUpdateManager as AppUpdateManager
                // defaultOptions takes the request number as its update type, and the same number
                // is reused as the request code below.
                val updateType = AppUpdateOptions.defaultOptions(request)
                // The library launches the flow once per info, and only when the type is allowed.
                // With no launcher nothing is launched, but the dialog event below is still posted.
                if (launcher != null) {
                    updateManager.startUpdateFlowForResult(info, activity, updateType, request)
                }
                val event = LogEvent.SHOW_GOOGLE_IN_APP_UPDATE_DIALOG
                logClient.postLogTask(event, IndexedLogTask(request, info.availableVersionCode(), 0, event, logClient))
            } catch (e: IntentSender.SendIntentException) {
                // When starting the flow throws, the dialog event is never posted, and the failure
                // is reported as UNKNOWN instead.
                AppLogger.logThrowable(e)
                logClient.logRejectGoogleInAppUpdate(request, info.availableVersionCode(), RejectGoogleInAppUpdateReason.UNKNOWN)
                listener.onCallbackStatus(CallbackStatus.UNKNOWN)
            }
        }
    }
}
