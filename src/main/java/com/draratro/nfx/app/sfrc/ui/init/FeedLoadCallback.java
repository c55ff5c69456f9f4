package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.List;

/**
 * Lists the operator feeds once discovery answered. Without any, setup goes straight on as if none
 * was chosen.
 */
class FeedLoadCallback implements ItemManager.Callback {

    private final LoginOperatorFeedActivity activity;

    FeedLoadCallback(LoginOperatorFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        if (activity.isFinishing()) {
            return;
        }
        activity.populateFeeds();
        if (activity.groupKeys == null || activity.groupKeys.isEmpty()) {
            ProgressDialog.dismiss(activity);
            LoginOperatorFeedActivity.onNextClicked(activity);
        }
    }
}
