package logging

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogEvent

/** Logs a shown ranking notification: the ranking tag, the slot and the comma-joined post uids. */
class ShowRankingNotificationLogTask(
    private val tagId: String,
    private val slot: Int,
    private val postIds: String,
    private val logManager: ActivityLogManager,
    private val event: LogEvent
) : Runnable {
    override fun run() {
        logManager.addEventLog(event, arrayListOf(tagId, slot.toString(), postIds))
    }
}
