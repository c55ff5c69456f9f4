package listeners

import android.widget.CompoundButton
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.dialog.BookmarkExceedDialog

/**
 * Checkbox of a dialog; kind 1 is BookmarkExceedDialog's checkbox, whose taps are logged (its state
 * is read when the positive button is tapped).
 */
class DialogCheckedChangeListener(private val dialog: BookmarkExceedDialog, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (kind == 1) {
            dialog.logClient.logAction(ActionLog.TAP_EXCEED_BOOKMARK_CHECKBOX)
        }
    }
}
