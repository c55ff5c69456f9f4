/*
 * Handles a tap in ComposerActivity's account list. It flips the checked state of the item at the
 * tapped position in the activity's accountItems list. It then brings the adapter, the list
 * helper, the length limit and the counter up to date.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.view.View;
import android.widget.AdapterView;

import com.draratro.nfx.app.sfrc.ui.common.AccountItem;

/** Checks or unchecks the tapped account and updates the limits. */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

    private final ComposerActivity activity;

    AccountItemClickListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes accountItems directly, so the adapter must show that list in the
        // same order.
        AccountItem item = (AccountItem) activity.accountItems.get(position);
        item.checked = !item.checked;
        activity.accountAdapter.notifyDataSetChanged();
        // The whole list is handed over again after each toggle, so the helper sees the changed
        // checked state.
        activity.accountListHelper.setAccounts(activity.accountItems);
        activity.updateMaxLength();
        activity.updateCounter();
    }
}
