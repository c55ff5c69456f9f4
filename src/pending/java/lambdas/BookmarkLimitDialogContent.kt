/*
 * Builds the bookmark-limit alert as a two-argument function object, so a caller can pass it where
 * composable content is expected. Each invoke wraps the confirm and dismiss lambdas, the
 * preferences, the log manager and the checkbox state into one ActionCallback, then lays out the
 * AlertDialog around it. The checkbox writes into the same autoDeleteState object that is handed
 * to that callback. Dismissing the dialog from outside it reaches only onDismissRequest; onCancel
 * runs only from the Cancel button.
 */
package lambdas

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.d0_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.k_2
import app.activitylog.tasks.ActivityLogManager
import app.ui.compose.ActionCallback
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * The bookmark-limit dialog: the message, the auto-delete choice (kept in [autoDeleteState]) and two
 * buttons. OK confirms, stores the choice and logs the tap; Cancel runs [onCancel] and closes.
 */
class BookmarkLimitDialogContent(
    private val onDismissRequest: () -> Unit,
    private val properties: k_2,
    private val onConfirm: () -> Unit,
    private val preferences: NewsSuitePreferences?,
    private val logManager: ActivityLogManager?,
    private val autoDeleteState: d0_2<Any?>,
    private val fontSize: FontSize,
    private val onCancel: () -> Unit,
) : (Any?, Any?) -> Unit {
    /**
     * Neither argument is read. The confirm callback is built anew on every call.
     */
    override fun invoke(composer: Any?, changed: Any?) {
        // ActionCallback takes the JVM function type that Java callers hand it.
        @Suppress("UNCHECKED_CAST")
        val confirm = ActionCallback(
            onConfirm as kotlin.jvm.functions.Function0<Unit>, onDismissRequest as kotlin.jvm.functions.Function0<Unit>,
            preferences, logManager, autoDeleteState,
        )
        // A tap outside the dialog or a back press calls onDismissRequest alone and skips
        // onCancel, unlike the Cancel button, which runs onCancel first and then onDismissRequest.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = { confirm.invoke() }) {
                    // Both button labels take their style from fontSize. The message and the
                    // checkbox label use the default text style.
                    Text(stringResource(R.string.exceed_bookmarks_ok), style = fontSize.buttonTextStyle())
                }
            },
            dismissButton = {
                TextButton(onClick = { onCancel(); onDismissRequest() }) {
                    Text(stringResource(R.string.exceed_bookmarks_cancel), style = fontSize.buttonTextStyle())
                }
            },
            text = {
                Column {
                    Text(stringResource(R.string.exceed_bookmarks_message))
                    // The checkbox sits to the left of its label in one row.
                    Row {
                        // The state must hold a Boolean: the cast throws on null or on any other
                        // type.
                        Checkbox(
                            checked = autoDeleteState.value as Boolean,
                            onCheckedChange = { autoDeleteState.value = it },
                        )
                        Text(stringResource(R.string.exceed_bookmarks_auto_delete))
                    }
                }
            },
            properties = properties,
        )
    }
}
