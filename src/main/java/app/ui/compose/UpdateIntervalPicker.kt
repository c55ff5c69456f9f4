/*
 * Shows a dialog for choosing how often the widget updates, as five radio rows. The saved interval
 * is read from the entry point's preferences to preselect a row. The chosen interval is written
 * back only when OK is pressed. The selection lives in remembered int state, so tapping a row or
 * its radio button recomposes the rows. Dismissing the dialog calls onFirst and Cancel calls
 * onSecond; neither writes anything.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.k_2
import androidx.compose.runtime.j_2
import app.callback.ComposeLocalUtils.currentEntryPoint
import app.ui.theme.NewsSuiteMaterialTheme
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment

/**
 * 更新頻度選択ダイアログ
 *
 */
@Composable
fun UpdateIntervalPicker(
    onFirst: () -> Unit,
    onSecond: () -> Unit = remember { {} },
    onThird: () -> Unit,
    windowProperties: k_2 = k_2(7),
) {
    // def is null when there is no entry point or no preferences. In that case intervalPref uses
    // the fallback below, and OK skips the preference write but still calls onThird.
    val def = currentEntryPoint()?.preferences()
    val fontSize = FontSize.convertFrom(def?.getIntPref(PrefKey.KEY_TEXT_SIZE))
    // These labels must stay in the same order as timeValues and as WidgetUpdateInterval.entries.
    // The row index is both the preselection result and the index that OK uses to look up the
    // value it stores.
    val updateIntervalList = listOf(
        stringResource(R.string.widget_setting_app_is_closed),
        String.format(stringResource(R.string.widget_setting_app_is_closed_hour), SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeKey),
        String.format(stringResource(R.string.widget_setting_app_is_closed_hours), SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeKey),
        String.format(stringResource(R.string.widget_setting_app_is_closed_hours), SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeKey),
        String.format(stringResource(R.string.widget_setting_app_is_closed_day), SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeKey),
    )

    // Prefから更新間隔の保存値を取得(Prefがない場合は「3時間ごと」のキーを使う)
    val intervalPref = if (def != null) {
        def.getStringPref(PrefKey.KEY_WIDGET_UPDATE_INTERVAL)
    } else {
        SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeKey
    }
    // remember has no keys, so the initial selection is worked out once and is not reset by
    // recomposition while the dialog stays shown.
    val checkedItem = remember {
        // 保存値に合った要素を選択状態とする(一致しない場合は先頭)
        val timeValues = arrayOf(
            SettingsFragment.WidgetUpdateInterval.NOT_UPDATE.timeValue,
            SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeValue,
            SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeValue,
            SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeValue,
            SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeValue,
        )
        var selected = 0
        // The loop does not stop at the first match. If two values were equal, the last matching
        // index would win; for example, a match at 1 and 3 selects 3.
        for ((index, value) in timeValues.withIndex()) {
            if (intervalPref == value) {
                selected = index
            }
        }
        // The selection is held in state so that a tap recomposes the radio buttons. OK writes it
        // back to the preferences.
        mutableIntStateOf(selected)
    }

    NewsSuiteMaterialTheme(false) {
        AlertDialog(
            onDismissRequest = onFirst,
            confirmButton = {
                TextButton(onClick = { def?.setWidgetUpdateInterval(SettingsFragment.WidgetUpdateInterval.entries[checkedItem.intValue].timeValue); onThird() }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = onSecond) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            text = {
                Column {
                    // ユーザに選択させる更新頻度一覧表示部
                    updateIntervalList.forEachIndexed { index, s ->
                        Row(Modifier.clickable { checkedItem.intValue = index }) {
                            // The row's click handler and the button's onClick set the same index,
                            // so a tap on either target selects that row.
                            RadioButton(
                                selected = checkedItem.intValue == index,
                                onClick = { checkedItem.intValue = index },
                            )
                            Text(s)
                        }
                    }
                }
            },
        )
    }
}

/** The lowered form ComposableDelegate calls. */
fun UpdateIntervalPicker(
    onFirst: () -> Unit, onSecond: () -> Unit, onThird: () -> Unit, windowProperties: k_2,
    composer: j_2, changed: Int,
) = UpdateIntervalPicker(onFirst, onSecond, onThird, windowProperties)
