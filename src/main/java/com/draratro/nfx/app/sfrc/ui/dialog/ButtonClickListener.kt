package com.draratro.nfx.app.sfrc.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.widget.CompoundButton
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.weather.WeatherListAdapter

/**
 * Positive button of three dialogs; kind picks the dialog, and first and second are what that
 * dialog hands over. Kind 1: BookmarkExceedDialog and its checkbox, whose state is kept as the
 * bookmark auto-delete setting. Kind 2: FeedSelectDialog and its arguments, which get the chosen
 * feed_id. Kind 3: the JWA city list dialog and its list, whose chosen city goes back in the result.
 */
class ButtonClickListener(private val kind: Int, private val first: Any?, private val second: Any?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> with(second as BookmarkExceedDialog) {
                preferences.putBooleanPref(PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED, (first as CompoundButton).isChecked)
                logClient.logAction(ActionLog.TAP_EXCEED_BOOKMARK_POSITIVE_BUTTON)
                sendResult(1001)
                dismiss()
            }
            2 -> with(first as FeedSelectDialog) {
                val args = second as Bundle
                feedIds.getOrNull(selectedIndex)?.let { args.putString("feed_id", it) }
                sendResultWithBundle(1001, args)
                dismiss()
            }
            else -> with(second as BaseDialogFragment) {
                // The chosen city goes back in the result; with none chosen the result has none.
                val location = (first as WeatherListAdapter).selectedLocation
                sendResultWithBundle(1001, Bundle().apply {
                    putString("jwa_weather_select_city_code", location?.code)
                    putString("jwa_weather_select_prefecture_name", location?.prefectureName)
                    putString("jwa_weather_select_city_name", location?.cityName)
                })
                dismiss()
            }
        }
    }
}
