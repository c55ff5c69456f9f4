package logging

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog

/** Logs an error together with the status code that caused it. */
class StatusCodeErrorLogTask(
    private val statusCode: Int,
    private val logManager: ActivityLogManager,
    private val errorLog: ErrorLog,
    private val kind: Int
) : Runnable {
    override fun run() {
        logManager.addErrorLog(errorLog, arrayListOf(statusCode.toString()))
    }
}
