package com.draratro.nfx.app.sfrc.account;

import com.draratro.nfx.app.sfrc.item.ItemManager;

import java.util.List;

/** The answer to registering the service's feed: the new feed's id, when there is one. */
class RegisterServiceCallback implements ItemManager.Callback {

    private final AuthActivity activity;

    RegisterServiceCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        activity.onAddAccountFinished(resultCode, ids == null || ids.isEmpty() ? null : ids.get(0));
    }
}
