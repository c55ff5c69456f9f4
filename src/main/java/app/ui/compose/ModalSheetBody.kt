/*
 * Draws the confirm button of the bookmark-limit dialog. A tap runs onConfirm, then onDismiss,
 * then stores the auto-delete choice, then logs the tap, in that order. preferences and logManager
 * may be null. In that case the store and log steps are skipped, while confirm and close still
 * run.
 */
package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.d0_2
import androidx.compose.ui.res.stringResource
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * The bookmark-limit dialog's OK button (ModalSheetContent kind 0): a tap confirms, closes, stores
 * the auto-delete choice and logs.
 */
class ModalSheetBody(
    private val onConfirm: Function0<Unit>,
    private val onDismiss: Function0<Unit>,
    private val preferences: NewsSuitePreferences?,
    private val logManager: ActivityLogManager?,
    private val autoDeleteState: d0_2<Any?>,
    private val fontSize: FontSize,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        // The state's value is read and cast to Boolean at tap time, so it must hold a Boolean by
        // then. The stored choice is the one showing when tapped, not when composed.
        TextButton(onClick = {
            onConfirm.invoke()
            onDismiss.invoke()
            preferences?.putBoolean(PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED, autoDeleteState.value as Boolean)
            logManager?.logAction(ActionLog.TAP_EXCEED_BOOKMARK_POSITIVE_BUTTON)
        }) {
            // The label comes from exceed_bookmarks_ok, styled by fontSize's button style.
            Text(stringResource(R.string.exceed_bookmarks_ok), style = fontSize.buttonTextStyle())
        }
    }
}
