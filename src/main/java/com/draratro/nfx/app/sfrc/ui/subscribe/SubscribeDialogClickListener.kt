/*
 * Handles taps on three kinds of dialog, picked by mode: mode 0 registers a list of feeds through
 * the dialog's subscriber and sends result 1001, mode 1 confirms a JavaScript prompt with the text
 * typed into an EditText, and any other mode stores a widget update interval chosen by list index
 * and refreshes the widget configuration screen. The target and payload fields are untyped and
 * cast inside each branch, so a caller must pair every mode with the matching objects or the casts
 * throw ClassCastException.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import android.content.DialogInterface
import android.webkit.JsPromptResult
import android.widget.EditText
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment
import com.draratro.nfx.app.sfrc.widget.IntervalDialogFragment
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity

@Suppress("LocalVariableName", "ClassName", "UNCHECKED_CAST")
class SubscribeDialogClickListener(
    // 0: subscribe the selected feeds, 1: confirm a JS prompt, otherwise: widget update interval
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : DialogInterface.OnClickListener {
    /**
     * The which argument is the index or button of the tap, and only the interval branch reads it.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val target = target as BaseSubscribeDialog
                val registerList = payload as List<String>
                // When the dialog fragment has no activity, no subscriber is created and
                // registration is skipped.
                target.activity?.let { activity ->
                    val subscribeCallback = SubscribeResultCallback(
                        target,
                        DialogManager(activity),
                        activity
                    )

                    // requireArguments throws if the fragment has no arguments, and the cast
                    // throws if "subscribe_from" is absent, because null cannot be cast to the
                    // non-null type.
                    val subscribeFrom = target.requireArguments().getSerializable("subscribe_from") as LogParam.BaseSubscribeFrom

                    target.createSubscriber(
                        itemRepository = target.itemRepository,
                        logClient = target.logClient,
                        subscribeFrom = subscribeFrom,
                        listener = subscribeCallback
                    ).registerFeedList(registerList)
                }

                // This runs whether or not the activity was present, so the result is sent even
                // when nothing was registered.
                target.sendResult(1001)
            }

            1 -> {
                val textInputValue = (payload as EditText).text.toString()
                (target as JsPromptResult).confirm(textInputValue)
            }

            else -> {
                val pref = target as NewsSuitePreferences
                // Positions 0 to 4 map to the five intervals; any other index stores nothing, but
                // the label is still refreshed and the dialog is still dismissed below.
                when (which) {
                    0 -> // NOT_UPDATE
                        pref.setWidgetUpdateInterval(SettingsFragment.WidgetUpdateInterval.NOT_UPDATE.timeValue)

                    1 -> // ONE_HOUR (1時間ごと)
                        pref.setWidgetUpdateInterval(SettingsFragment.WidgetUpdateInterval.ONE_HOUR.timeValue)

                    2 -> // THREE_HOURS (3時間ごと)
                        pref.setWidgetUpdateInterval(SettingsFragment.WidgetUpdateInterval.THREE_HOURS.timeValue)

                    3 -> // SIX_HOURS (6時間ごと)
                        pref.setWidgetUpdateInterval(SettingsFragment.WidgetUpdateInterval.SIX_HOURS.timeValue)

                    4 -> // ONE_DAY (1日ごと)
                        pref.setWidgetUpdateInterval(SettingsFragment.WidgetUpdateInterval.ONE_DAY.timeValue)
                }

                (payload as IntervalDialogFragment).apply {
                    (itemListener.target as WidgetConfigureActivity).run {
                        intervalLabel?.run {
                            // The label is rebuilt from the stored preference rather than from
                            // which, so it shows what was actually saved; for example, which 2
                            // stores THREE_HOURS.timeValue, and getIntervalIndex turns that stored
                            // string into the index used for intervalNames.
                            val intervalValue =
                                WidgetConfigureActivity.getIntervalIndex(preferences.getStringPref(
                                    NewsSuitePreferences.PrefKey.KEY_WIDGET_UPDATE_INTERVAL
                                ))
                            val intervalEntry = intervalNames[intervalValue]
                            text = intervalEntry
                        }

                        notifyWidgetSettingChanged()
                    }
                    // Dismissal comes last, after the label and the widget have been updated.
                    dismiss()
                }
            }
        }
    }
}
