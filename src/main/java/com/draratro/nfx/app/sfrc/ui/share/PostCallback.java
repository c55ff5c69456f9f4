/*
 * Passes one account's post result to ComposerActivity.onPostResult together with that account, so
 * the activity can tell the answers of several accounts apart.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.common.AccountItem;

import java.util.List;

/** The answer to posting to one account. */
class PostCallback implements ItemManager.Callback {

    private final ComposerActivity activity;
    private final AccountItem item;

    PostCallback(ComposerActivity activity, AccountItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // The returned ids are not passed on; only the result code and the account item are.
        ComposerActivity.onPostResult(activity, item, resultCode);
    }
}
