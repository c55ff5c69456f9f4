/*
 * Lets the user pick a notification time in quarter-hour steps, starting the hour and minute
 * pickers from the hour and minute arguments. The minute picker has eight positions that show 00,
 * 15, 30 and 45 twice. The OK handler in DialogClickListener2 and onSaveInstanceState both turn a
 * position back into minutes with value % 4 and write the result into the arguments bundle, so
 * that bundle must exist. This lets a recreated dialog start from the saved values.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import app.ads.DialogClickListener
import com.draratro.nfx.app.sfrc.R

class NotificationTimeDialog : BaseDialogFragment() {
    
    lateinit var mHourPicker: NumberPicker
    lateinit var mMinutePicker: NumberPicker
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val builder = AlertDialog.Builder(requireContext())

        var contentView: View? = null
        View.inflate(activity, R.layout.dialog_notification_time, null)?.also {
            // A missing bundle or a missing key both give 0.
            var hour = arguments?.getInt(ARG_NOTIFICATION_HOUR) ?: 0
            val minutes = arguments?.getInt(ARG_NOTIFICATION_MINUTES) ?: 0
            // Minutes past the last quarter roll over to the next hour
            if (minutes > 45 && ++hour > 23) {
                hour = 0
            }
            // Round the minutes up to the next quarter hour
            val roundedMinutes: Int = when {
                minutes == 0 -> 0
                minutes <= 15 -> 15
                minutes <= 30 -> 30
                minutes <= 45 -> 45
                else -> 0
            }
            mHourPicker = it.findViewById<NumberPicker>(R.id.notification_hour).also { picker ->
                picker.minValue = 0
                picker.maxValue = 23
                picker.value = hour
            }
            mMinutePicker = it.findViewById<NumberPicker>(R.id.notification_minute).also { picker ->
                picker.minValue = 0
                // There are eight positions, covering two copies of the four quarter labels set
                // below.
                picker.maxValue = 7
                val zeroFormat = "%02d".format(0)
                val intervalFormat = ("%02d").format(15)
                val halfFormat = "%02d".format(30)
                val threeQuarterFormat = "%02d".format(45)
                val displayNumberTexts = arrayOf(zeroFormat, intervalFormat, halfFormat, threeQuarterFormat, zeroFormat, intervalFormat, halfFormat, threeQuarterFormat)
                picker.displayedValues = displayNumberTexts
                // Picker position of the rounded minutes
                val minutesIndex: Int = when {
                    roundedMinutes == 0 -> 0
                    roundedMinutes <= 15 -> 1
                    roundedMinutes <= 30 -> 2
                    roundedMinutes <= 45 -> 3
                    else -> 0
                }
                picker.value = minutesIndex
            }
            contentView = it
        }
        builder.setView(contentView)
        builder.setTitle(R.string.notification_time_setting_desc)

        // This throws if the fragment has no arguments.
        val isNewItem = arguments!!.getBoolean(ARG_IS_NEW_ITEM)

        builder.setPositiveButton(if (isNewItem) R.string.word_done else R.string.word_ok,
            DialogClickListener2(this, 5)
        )
        builder.setNegativeButton(if (isNewItem) R.string.cancel else R.string.word_cancel,
            DialogClickListener(3)
        )
        isCancelable = true

        return builder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        arguments!!.apply {
            putInt(ARG_NOTIFICATION_HOUR, mHourPicker.value)
            // Uses the same position-to-minutes mapping as DialogClickListener2 code 5, so
            // onCreateDialog reads the values back after recreation. The pickers must already have
            // been set by onCreateDialog.
            putInt(ARG_NOTIFICATION_MINUTES, when(mMinutePicker.value % 4) {
                1 -> 15
                2 -> 30
                3 -> 45
                else -> 0
            })
        }
    }


    companion object {
        private const val ARG_IS_NEW_ITEM = "is_new_item"
        const val ARG_NOTIFICATION_HOUR = "notification_hour"
        const val ARG_NOTIFICATION_MINUTES = "notification_minutes"
    }
}
