package logging

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogEvent

/** Logs a smart popup's impression: its id, then its conditions, timings and actions as joined text. */
class LogTask(
    private val kind: Int,
    private val event: LogEvent,
    private val logManager: ActivityLogManager,
    private val popupId: String,
    private val conditions: String,
    private val timings: String,
    private val actions: String
) : Runnable {
    override fun run() {
        logManager.addEventLog(event, arrayListOf(popupId, conditions, timings, actions))
    }
}
