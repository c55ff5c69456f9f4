/*
 * Handles a document request's result on the about screen. It first dismisses the progress dialog,
 * then shows the document of the given type in an ErrorDialog with the given id, with the HTML
 * turned into plain text. A non-zero code or missing data goes to ErrorHandler instead, and a
 * detached fragment stops everything before it starts.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.account.AccountData;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/** Shows the requested document's text once it arrived; on failure the error. */
class DocumentCallback implements AccountManager.ResultCallback {

    private final AboutPreference fragment;
    private final String type;
    private final DialogID dialogId;

    DocumentCallback(AboutPreference fragment, String type, DialogID dialogId) {
        this.fragment = fragment;
        this.type = type;
        this.dialogId = dialogId;
    }

    @Override
    public void onResult(int resultCode) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        ProgressDialog.dismiss(activity);
        // Only code 0 counts as success. Code 0 with no stored data of this type still goes to
        // ErrorHandler, with 0.
        AccountData data = resultCode == 0 ? fragment.accountService.getData(type) : null;
        if (data == null) {
            ErrorHandler.handleError(activity, resultCode);
            return;
        }
        // fromHtml in legacy mode parses the markup and toString keeps only its text, so the
        // dialog shows the document without tags.
        new ErrorDialog().show(activity, dialogId, android.text.Html.fromHtml(data.getContent(), android.text.Html.FROM_HTML_MODE_LEGACY).toString());
    }
}
