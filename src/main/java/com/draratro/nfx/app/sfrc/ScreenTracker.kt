/*
 * Records, while enabled, which screen is shown and how long each one stayed. trackScreen closes
 * the current entry, sets its duration, appends it to entries, and then starts timing the new
 * screen. The process id and start time are captured when the tracker is constructed.
 */
package com.draratro.nfx.app.sfrc

import android.content.Context
import android.os.Process
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import app.activitylog.tasks.ActivityLogManager

class ScreenTracker(
    val context: Context,
    val logClient: ActivityLogManager
) {
    // 계측을 활성화/비활성화
    var enabled = false
    val processId = Process.myPid()
    val startTime = System.currentTimeMillis()
    val entries = java.util.ArrayList<ScreenDetail>()
    var currentEntry: ScreenDetail? = null
    var screenStartTime: Long = 0
    var lastLoggedPid: Int = 0
    // Sessions sent so far (one per app stop)
    var sessionCount = 0

    fun trackScreen(screenID: ScreenID, sourceInfo: String, layerIndex: Int) {
        if (!enabled) {
            return
        }
        // An UNKNOWN id or an empty sourceInfo is ignored, and the current entry keeps running.
        if (screenID != ScreenID.UNKNOWN && sourceInfo.isNotEmpty()) {
            val newEntry = ScreenDetail(screenID, sourceInfo, layerIndex)
            // A detail equal to the current one is ignored, so repeated calls for the same screen
            // do not split its time.
            if (currentEntry == newEntry) {
                return
            }
            if (currentEntry != null) {
                // For example, a switch 5000 ms after screenStartTime gives the closed entry a
                // duration of 5000.
                currentEntry!!.duration = System.currentTimeMillis() - screenStartTime
                entries.add(currentEntry!!)
            }
            currentEntry = newEntry
            screenStartTime = System.currentTimeMillis()
        }
    }
}
