package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.account.AccountData;
import com.draratro.nfx.app.sfrc.k.AccountManager;

import java.util.ArrayList;

/**
 * Shows the documents that finished loading: each document still marked as loading takes the text
 * the account service holds for it (none when the request failed) and stops loading.
 */
class DocumentLoadCallback implements AccountManager.ResultCallback {

    private final LoginConfirmationActivity activity;

    DocumentLoadCallback(LoginConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode) {
        if (activity.isFinishing()) {
            return;
        }
        for (Object type : new ArrayList<>(activity.loadedDocuments.keySet())) {
            String documentType = (String) type;
            AccountData data = resultCode == 0 ? activity.accountManager.getData(documentType) : null;
            activity.setDocumentContent(documentType, data == null ? "" : data.getContent());
            activity.loadedDocuments.remove(documentType);
        }
        activity.updateAgreeButton();
    }
}
