/*
 * Runs after an account removal. A non-zero result code dismisses the progress dialog and shows
 * the error. Zero requests the account list again and hands it to AccountLoadCallback.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;

import java.util.List;

/** After an account was removed the accounts are listed again; on failure the error is shown. */
class FeedRemoveCallback implements ItemManager.Callback {

    private final LoginServiceActivity activity;
    private final Feed feed;

    FeedRemoveCallback(LoginServiceActivity activity, Feed feed) {
        this.activity = activity;
        this.feed = feed;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // Only a zero code counts as success; the returned ids are not read.
        if (resultCode != 0) {
            com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog.dismiss(activity);
            ErrorHandler.handleError(activity, resultCode);
            return;
        }
        activity.itemManager.requestAccounts(new AccountLoadCallback(activity));
    }
}
