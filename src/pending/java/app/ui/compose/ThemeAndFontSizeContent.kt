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
import app.ui.style.itemTextStyle
import app.ui.style.localizedString
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme

/**
 * Saves the theme held in selectedTheme when OK is pressed, so theme rows can change selectedTheme
 * before anything is stored.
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
    // Stores and logs the theme first, then calls onConfirm, then closes the dialog, so onConfirm
    // sees the new preference.
    TextButton(
        onClick = {
            preferences.setTheme(selectedTheme.value)
            activityLogManager.logThemeChanged(selectedTheme.value)
            onConfirm()
            onDismiss()
        }
    ) {
        Text(
            text = localizedString(android.R.string.ok),
            style = fontSize.buttonTextStyle()
        )
    }
}

/**
 * Choosing a row applies the font size at once and closes the dialog, with no separate confirm
 * step.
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
        // The position in labels is what gets stored as the font size index, so the labels must be
        // listed in the order the stored indices expect.
        labels.forEachIndexed { index, label ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = index == selectedIndex.intValue,
                        onClick = {
                            selectedIndex.intValue = index
                            preferences.setFontSizeIndex(index)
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
                    style = fontSize.itemTextStyle()
                )
            }
        }
    }
}

/**
 * Choosing a row stores and logs the theme at once and closes the dialog.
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
        // The selected row is the one whose theme equals selectedTheme.value, so at most one row
        // shows as selected when themes has no duplicates.
        themes.forEach { theme ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = theme == selectedTheme.value,
                        onClick = {
                            selectedTheme.value = theme
                            preferences.setTheme(theme)
                            activityLogManager.logThemeChanged(theme)
                            onDismiss()
                        }
                    )
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row handles the click, so the radio button has no own handler
                RadioButton(selected = theme == selectedTheme.value, onClick = null)
                // Each theme supplies its own label resource.
                Text(
                    text = localizedString(theme.getSummaryResourcId()),
                    modifier = Modifier.padding(start = 16.dp),
                    style = fontSize.itemTextStyle()
                )
            }
        }
    }
}
