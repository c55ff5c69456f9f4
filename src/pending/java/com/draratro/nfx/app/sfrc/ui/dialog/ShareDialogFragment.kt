package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.ui.compose.KeywordShareAction
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.share.ShareAppAdapter
import com.draratro.nfx.app.sfrc.ui.share.ShareAppDefaultSet
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem

/**
 * The share panel: the share rule's apps for the user's locale (ShareAppDefaultSet), then the
 * system chooser and copying the link. The arguments carry the post ("post_id", "tag_id", "title",
 * "url") and the log position ("position"). A tap shares through the share list's tap action and
 * reports 1001 to the dialog's listener.
 */
class ShareDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val args = requireArguments()
        val items = ArrayList<ShareAppItem>()
        for (app in ShareAppDefaultSet.loadCurrentSet().readShareApps) {
            items.add(ShareAppItem(app.packageName, app.className, app.getShareIcon(resources), app.getServiceName(activity), ShareAppItem.Type.LINE))
        }
        items.add(ShareAppItem("", "", null, getString(R.string.share_list_other), ShareAppItem.Type.OTHER))
        items.add(ShareAppItem("", "", null, getString(R.string.share_list_copy), ShareAppItem.Type.COPY))
        return AlertDialog.Builder(activity)
            .setTitle(R.string.web_share)
            .setAdapter(ShareAppAdapter(activity, items)) { _, which ->
                KeywordShareAction(
                    activity,
                    args.getSerializable("position") as LogParam.SharePosition,
                    items[which],
                    args.getString("title").orEmpty(),
                    args.getString("url").orEmpty(),
                    args.getString("post_id").orEmpty(),
                    args.getString("tag_id").orEmpty(),
                    {},
                    { sendResult(1001) },
                )()
            }
            .create()
    }
}
