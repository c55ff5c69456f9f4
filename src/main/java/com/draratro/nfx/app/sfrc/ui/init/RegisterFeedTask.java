/*
 * The collected URLs and keywords are registered inside a block handed to ItemManager.runTask. The
 * UI-side work brackets that block: the dialog is shown before it starts, and the dismiss and the
 * listener call are posted back once the block ends.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogConstants;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.List;

/**
 * Registers the RSS URLs and keywords collected during setup, with a progress dialog, and then
 * answers the listener as a positive PROGRESS_REGISTER_FEED result.
 */
class RegisterFeedTask {

    void register(Activity activity, List<String> urls, List<String> keywords, DialogResultListener listener) {
        // The dialog is shown before the task is queued, so it is already up while registration
        // runs. It is closed only in the posted callback below.
        new ProgressDialog().show(activity, R.string.progress_setting);
        ItemManager itemManager = SocialifeApplication.from(activity).getItemManager();
        itemManager.runTask(() -> {
            // A null list is skipped, so either list may be absent. Every URL is registered before
            // any keyword.
            if (urls != null) {
                for (String url : urls) {
                    itemManager.registerRss(url);
                }
            }
            if (keywords != null) {
                for (String keyword : keywords) {
                    itemManager.registerKeyword(keyword);
                }
            }
            // runOnUiThread puts the dismiss and the listener call on the UI thread, whatever
            // thread runTask ran the block on.
            activity.runOnUiThread(() -> {
                ProgressDialog.dismiss(activity);
                // The listener is only ever called with BUTTON_POSITIVE and null data here.
                listener.onDialogResult(DialogID.PROGRESS_REGISTER_FEED, DialogConstants.BUTTON_POSITIVE, null);
            });
        });
    }
}
