/*
 * Abstract dialog fragment that asks the user to confirm subscribing to a list of strings passed
 * in its arguments. onCreateDialog reads the list and flags, caps the list at getMaxItems, and
 * adds a view showing the items only when none of them contains an http or https URL. Yes and No
 * buttons get click listeners, and onCancel may finish the host activity. Subclasses supply the
 * title, the cap and the FeedRegister factory.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.dialog.DialogClickListener2
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressCountDialog
import app.activitylog.tasks.ActivityLogManager
import java.util.regex.Pattern

abstract class BaseSubscribeDialog : SubscribeBaseFragment() {
    lateinit var logClient: ActivityLogManager
    lateinit var itemRepository: ItemRepository
    lateinit var dialogHelper: ProgressCountDialog
    internal var finishActivityOnSucceed = false
    private var finishActivityOnCancel = false
    private var lockScreen = false

    abstract fun createSubscriber(itemRepository: ItemRepository, logClient: ActivityLogManager, subscribeFrom: BaseSubscribeFrom, listener: SubscribeCallback): FeedRegister
    abstract fun getTitleResId(): Int
    abstract fun getMaxItems(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are required: the !! operator throws if the fragment was shown without them.
        val arg = arguments!!
        val paramList = arg.getStringArrayList("param_list")
        val listItems: List<String> = paramList?.let { list ->
            if (list.size > getMaxItems()) {
                list.subList(0, getMaxItems())
            } else {
                list
            }
        } ?: ArrayList()
        // Each flag is false when its key is absent.
        finishActivityOnSucceed = arg.getBoolean("finish_activity_on_succeed")
        finishActivityOnCancel = arg.getBoolean("finish_activity_on_cancel")
        lockScreen = arg.getBoolean("lock_screen")
        arg.getBoolean("reset_position")

        val builder = AlertDialog.Builder(activity).apply {
            setTitle(getTitleResId())
        }

        // find() is used rather than matches(), so a URL anywhere inside an item counts, not only
        // an item that is entirely a URL.
        val pattern = Pattern.compile("https?://[\\w/:%#\\$&\\?\\(\\)~\\.=\\+\\-]+")
        var isUrlContained = false
        for (item in listItems) {
            val m = pattern.matcher(item)
            if (m.find()) {
                isUrlContained = true
                break
            }
        }

        // The item view is only shown when no item contains a URL
        if (!isUrlContained) {
            val dialogView = View.inflate(activity, R.layout.subscribe_dialog_view, null)
            val nameText = dialogView.findViewById<TextView>(R.id.name_text)
            val multiText = dialogView.findViewById<TextView>(R.id.multi_name_text)
            val size = listItems.size
            when {
                // Zero items shows a warning text and one item shows that item, while longer lists
                // hide the name field and pass the whole list to TutorialClickListener starting at
                // index 0.
                size <= 1 -> {
                    nameText.visibility = View.VISIBLE
                    if (size == 1) {
                        nameText.text = listItems[0]
                    } else {
                        nameText.setText(R.string.subscribe_dialog_field_empty_warning)
                    }
                    multiText.visibility = View.GONE
                    multiText.setOnClickListener(null)
                }
                else -> {
                    nameText.visibility = View.GONE
                    nameText.text = ""
                    multiText.visibility = View.VISIBLE
                    multiText.setOnClickListener(TutorialClickListener(multiText, dialogView, this, listItems, 0))
                }
            }
            builder.setView(dialogView)
        }

        // 「はい」
        builder.setPositiveButton(R.string.common_ui_yes, SubscribeDialogClickListener(0, this, listItems))
        // This checks the uncapped argument list, so No appears only when the arguments held at
        // least one item, whereas Yes is always added.
        if (!paramList.isNullOrEmpty()) {
            // 「いいえ」
            builder.setNegativeButton(R.string.common_ui_no, DialogClickListener2(this, 7))
        }

        setCancelable(true)
        return builder.create()
    }

    /**
     * Runs when the dialog is cancelled, such as by a back press or an outside touch, not when a
     * button dismisses it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val activity = activity
        if (finishActivityOnCancel && activity != null) {
            activity.finish()
        }
    }
}
