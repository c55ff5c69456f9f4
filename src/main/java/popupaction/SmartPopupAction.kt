package popupaction

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import elnolia.ElnoLiaEntity

/**
 * A tap on a smart popup: 0 the coach mark, 1 positive, 2 negative, 3 neutral, 4 a dismiss request.
 * Each logs the tap and closes the popup; positive and neutral first run their scheme action.
 */
class SmartPopupAction(
    private val manager: ElnoLiaManager?,
    private val popup: ElnoLiaEntity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val manager = manager ?: return
        val action = when (kind) {
            1 -> popup.dialogPositiveAction
            3 -> popup.dialogNeutralAction
            else -> ""
        }
        val logClient = manager.logClient
        val event = LogEvent.ACTION_SMART_POPUP
        logClient.sendLog(event, Runnable { logClient.addEventLog(event, arrayListOf(popup.popupId, kind.toString())) })
        if (action.isNotEmpty()) {
            manager.popupDialog?.handleSchemeAction(action)
        }
        manager.popupQueue.remove(popup)
        manager.dismissPopup(popup)
    }
}
