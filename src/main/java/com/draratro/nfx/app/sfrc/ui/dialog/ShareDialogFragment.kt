/*
 * Builds share targets from ShareAppDefaultSet, each with its icon and service name, and ends the
 * list with an "other apps" row whose package and class are empty. Tapping a row runs
 * KeywordShareAction with that item and the post's arguments. Its second callback sends 1001.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.activitylog.tasks.ActivityLogManager
import app.ui.compose.KeywordShareAction
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.share.ShareAppAdapter
import com.draratro.nfx.app.sfrc.ui.share.ShareAppDefaultSet
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import dagger.hilt.android.AndroidEntryPoint

/**
 * The share panel: the major share apps of the locale's share set, then the system chooser. A tap
 * shares the post (arguments post_id, tag_id, title, url, position) with that app and reports 1001
 * to the caller.
 */
@AndroidEntryPoint
class ShareDialogFragment : HiltDialogFragmentWithActivityComponent() {

    lateinit var activityLogManager: ActivityLogManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val args = requireArguments()
        // requireArguments and this cast throw when position is missing or of another type.
        val position = args.getSerializable("position") as LogParam.SharePosition
        val items = ArrayList<ShareAppItem>()
        // Each app of the set becomes a LINE item, in the set's order.
        for (app in ShareAppDefaultSet.loadCurrentSet().readShareApps) {
            items.add(ShareAppItem(app.packageName, app.className, app.getShareIcon(activity.resources), app.getServiceName(activity), ShareAppItem.Type.LINE))
        }
        // The OTHER item always comes last, so its index equals the number of apps in the set.
        items.add(ShareAppItem("", "", null, getString(R.string.share_other_apps), ShareAppItem.Type.OTHER))
        // A missing title, url, post_id or tag_id reaches KeywordShareAction as an empty string.
        // The value of which indexes items directly.
        return AlertDialog.Builder(activity)
            .setTitle(R.string.web_share)
            .setAdapter(ShareAppAdapter(activity, items)) { _, which ->
                KeywordShareAction(
                    activity, position, items[which], args.getString("title").orEmpty(), args.getString("url").orEmpty(),
                    args.getString("post_id").orEmpty(), args.getString("tag_id").orEmpty(), {}, { sendResult(1001) },
                ).invoke()
            }
            .create()
    }
}
