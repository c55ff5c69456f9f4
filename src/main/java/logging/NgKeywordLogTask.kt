package logging

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogEvent

/** Logs an NG keyword change (kind 0) or rejection (kind 1): where it came from, the saved words, the checked ones, the post and the words offered. */
class NgKeywordLogTask(
    private val kind: Int,
    private val event: LogEvent,
    private val logManager: ActivityLogManager,
    private val from: String,
    private val savedWords: String,
    private val checkedWords: String,
    private val postId: String,
    private val offeredWords: String
) : Runnable {
    override fun run() {
        logManager.addEventLog(event, arrayListOf(from, savedWords, checkedWords, postId, offeredWords))
    }
}
