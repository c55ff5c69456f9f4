/*
 * Builds the settings dialogs for picking a theme and a text size from radio-button lists. Each
 * dialog gets preferences and the activity log manager from the application entry point and reads
 * the stored value once into remembered state. It hands that state to a list whose rows write the
 * new choice to preferences and log it as soon as they are tapped. The theme dialog stays open
 * after a tap and confirms with an OK button, while the text size dialog has only Cancel and
 * treats a tap as the confirmation.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.activitylog.tasks.ActivityLogManager
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.j_2
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.k_2
import app.callback.ComposeLocalUtils
import app.ui.theme.NewsSuiteMaterialTheme
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme

/**
 * OK button of the theme dialog. It writes the theme string held in the shared state and logs it,
 * so a theme is stored even when no row was tapped, and only then runs onConfirm followed by
 * onDismiss.
 */
@Composable
fun ThemeConfirmButton(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    preferences: NewsSuitePreferences,
    activityLogManager: ActivityLogManager,
    selectedTheme: MutableState<NewsSuiteTheme>,
    fontSize: FontSize,
) {
    TextButton(
        onClick = {
            preferences.putStringPref(PrefKey.KEY_NEWSSUITE_THEME, selectedTheme.value.value)
            activityLogManager.logThemeChanged(selectedTheme.value)
            onConfirm()
            onDismiss()
        }
    ) {
        Text(
            text = stringResource(android.R.string.ok),
            style = fontSize.buttonTextStyle()
        )
    }
}

/**
 * Radio list where a label's position is the stored text size: tapping the third row writes 2
 * under KEY_TEXT_SIZE, logs 2 and runs onDismiss. Rows are compared against the shared int state,
 * so a value with no matching position, such as 5 with four labels, leaves every row unselected.
 */
@Composable
fun FontSizeOptionList(
    labels: List<String>,
    preferences: NewsSuitePreferences,
    activityLogManager: ActivityLogManager,
    onDismiss: () -> Unit,
    selectedIndex: MutableIntState,
    fontSize: FontSize,
) {
    Column {
        labels.forEachIndexed { index, label ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = index == selectedIndex.intValue,
                        onClick = {
                            selectedIndex.intValue = index
                            preferences.putIntPref(PrefKey.KEY_TEXT_SIZE, index)
                            activityLogManager.logFontSizeChanged(index)
                            onDismiss()
                        }
                    )
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row handles the click, so the radio button has no own handler
                RadioButton(selected = index == selectedIndex.intValue, onClick = null)
                Text(
                    text = label,
                    modifier = Modifier.padding(start = 16.dp),
                    style = fontSize.getFontStyle()
                )
            }
        }
    }
}

/**
 * Radio list of the given themes. A tap first updates the shared state, which moves the radio
 * marks and is what the OK button later reads. It then stores the theme's string value, logs it
 * and runs onDismiss. Row text comes from each theme's summary resource rather than from a label
 * list.
 */
@Composable
fun ThemeOptionList(
    themes: List<NewsSuiteTheme>,
    preferences: NewsSuitePreferences,
    onDismiss: () -> Unit,
    activityLogManager: ActivityLogManager,
    selectedTheme: MutableState<NewsSuiteTheme>,
    fontSize: FontSize,
) {
    Column {
        themes.forEach { theme ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = theme == selectedTheme.value,
                        onClick = {
                            selectedTheme.value = theme
                            preferences.putStringPref(PrefKey.KEY_NEWSSUITE_THEME, theme.value)
                            activityLogManager.logThemeChanged(theme)
                            onDismiss()
                        }
                    )
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row handles the click, so the radio button has no own handler
                RadioButton(selected = theme == selectedTheme.value, onClick = null)
                Text(
                    text = stringResource(theme.summaryResourcId),
                    modifier = Modifier.padding(start = 16.dp),
                    style = fontSize.getFontStyle()
                )
            }
        }
    }
}

/**
 * The settings screen's theme choice. A row stores and logs its theme at once; OK runs [onConfirm]
 * (the caller recreates the activity) and closes; Cancel runs [onCancel], or closes when it is
 * null. Without an application entry point nothing is shown.
 */
@Composable
fun ThemeDialog(
    onDismissRequest: () -> Unit,
    onCancel: (() -> Unit)?,
    onConfirm: () -> Unit,
    properties: k_2?,
) {
    // Returning here emits nothing, so with no entry point the dialog does not appear and none of
    // the callbacks ever run.
    val entryPoint = ComposeLocalUtils.currentEntryPoint() ?: return
    val preferences = entryPoint.preferences()
    val logManager = entryPoint.activityLogManager()
    // The dialog's text is styled with the text size currently stored, not with anything chosen in
    // this dialog.
    val fontSize = FontSize.fromValue(preferences.getIntPref(PrefKey.KEY_TEXT_SIZE))
    // remember keeps the first theme read from preferences for the dialog's lifetime, so row taps
    // change this state instead of being replaced by a fresh read on recomposition.
    val selectedTheme = remember { mutableStateOf(preferences.getTheme()) }
    NewsSuiteMaterialTheme(false) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                ThemeConfirmButton(onDismissRequest, onConfirm, preferences, logManager, selectedTheme, fontSize)
            },
            dismissButton = {
                TextButton(onClick = onCancel ?: onDismissRequest) {
                    Text(stringResource(android.R.string.cancel), style = fontSize.buttonTextStyle())
                }
            },
            title = { Text(stringResource(R.string.settings_preferences_title_theme), style = fontSize.getFontStyle()) },
            text = {
                // DARK and FORCE_DARK read the same; the list offers the three the user can tell apart.
                ThemeOptionList(
                    listOf(NewsSuiteTheme.LIGHT, NewsSuiteTheme.DARK, NewsSuiteTheme.SYSTEM_DEFAULT),
                    preferences, {}, logManager, selectedTheme, fontSize,
                )
            },
            properties = properties ?: k_2(7),
        )
    }
}

/** The lowered form ComposableDelegate calls. */
fun ThemeDialog(
    onDismissRequest: () -> Unit, onCancel: (() -> Unit)?, onConfirm: () -> Unit, properties: k_2?,
    composer: j_2, changed: Int,
) = ThemeDialog(onDismissRequest, onCancel, onConfirm, properties)

/**
 * The settings screen's text size choice, the four sizes of ChangeTextSizeDialog: a row stores and
 * logs its size and runs [onConfirm]; Cancel runs [onCancel], or closes when it is null. Without an
 * application entry point nothing is shown.
 */
@Composable
fun TextSizeDialog(
    onDismissRequest: () -> Unit,
    onCancel: (() -> Unit)?,
    onConfirm: () -> Unit,
    properties: k_2?,
) {
    // Same early return as the theme dialog: with no entry point nothing is shown.
    val entryPoint = ComposeLocalUtils.currentEntryPoint() ?: return
    val preferences = entryPoint.preferences()
    val logManager = entryPoint.activityLogManager()
    val stored = preferences.getIntPref(PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromValue(stored)
    // The stored int seeds both the text style and the selected row. Only the row state is
    // remembered, and a tap writes to it, which moves the radio mark.
    val selectedIndex = remember { mutableIntStateOf(stored) }
    // Four labels give positions 0 to 3, the only values a row can write.
    val labels = listOf(
        stringResource(R.string.settings_preferences_summary_text_size_0),
        stringResource(R.string.settings_preferences_summary_text_size_1),
        stringResource(R.string.settings_preferences_summary_text_size_2),
        stringResource(R.string.settings_preferences_summary_text_size_3),
    )
    NewsSuiteMaterialTheme(false) {
        // Cancel sits in the confirm slot and there is no OK button. FontSizeOptionList receives
        // onConfirm as its onDismiss, so tapping a size both saves it and confirms; whether the
        // dialog then closes is up to the caller.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = onCancel ?: onDismissRequest) {
                    Text(stringResource(android.R.string.cancel), style = fontSize.buttonTextStyle())
                }
            },
            title = { Text(stringResource(R.string.settings_preferences_title_text_size), style = fontSize.getFontStyle()) },
            text = { FontSizeOptionList(labels, preferences, logManager, onConfirm, selectedIndex, fontSize) },
            properties = properties ?: k_2(7),
        )
    }
}

/** The lowered form ComposableDelegate calls. */
fun TextSizeDialog(
    onDismissRequest: () -> Unit, onCancel: (() -> Unit)?, onConfirm: () -> Unit, properties: k_2?,
    composer: j_2, changed: Int,
) = TextSizeDialog(onDismissRequest, onCancel, onConfirm, properties)
