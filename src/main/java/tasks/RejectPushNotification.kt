package tasks

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectPushReason

/** Logs a push that was not shown: its uid and why it was rejected. */
class RejectPushNotification(
    private val uid: String,
    private val reason: RejectPushReason?,
    private val logManager: ActivityLogManager,
    private val event: LogEvent,
    private val kind: Int
) : Runnable {
    override fun run() {
        logManager.addEventLog(event, arrayListOf(uid, reason?.id ?: ""))
    }
}
