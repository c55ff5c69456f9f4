/*
 * Handles buttons of a TosPPUpdateDialogFragment by pairing a result code and the Bundle captured
 * at construction with an agree or disagree tap log. The log takes the fragment's DialogID as read
 * at click time.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * Kind 0 agrees: it sends 1001, starts the agree-tap log job, then dismisses. Kinds 1, 2 and any
 * other disagree identically: they log, send 1002, and leave the dialog open.
 */
public final class TosPPUpdateClickListener implements View.OnClickListener {
    public final Bundle arguments;
    public final TosPPUpdateDialogFragment dialogOwner;
    public final int kind;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The agree order is result, then log, then dismiss, so both the result and the
                // log go out while the dialog is still attached.
                this.dialogOwner.sendResultWithBundle(1001, this.arguments);
                TosPPUpdateDialogFragment tosPPUpdateDialogFragment = this.dialogOwner;
                DialogID dialogID = tosPPUpdateDialogFragment.getDialogID();
                tosPPUpdateDialogFragment.sendAgreeTapLog(dialogID);
                this.dialogOwner.dismiss();
                return;
            case 1:
                // Disagree logs before sending the result, the reverse of the agree order, and
                // nothing here dismisses the dialog.
                this.dialogOwner.sendDisagreeTapLog(this.dialogOwner.getDialogID());
                this.dialogOwner.sendResultWithBundle(1002, this.arguments);
                return;
            case 2:
                this.dialogOwner.sendDisagreeTapLog(this.dialogOwner.getDialogID());
                this.dialogOwner.sendResultWithBundle(1002, this.arguments);
                return;
            default:
                this.dialogOwner.sendDisagreeTapLog(this.dialogOwner.getDialogID());
                this.dialogOwner.sendResultWithBundle(1002, this.arguments);
                return;
        }
    }

    /**
     * Argument order is owner, bundle, kind; only kind 0 ever dismisses.
     */
    public TosPPUpdateClickListener(TosPPUpdateDialogFragment tosPPUpdateDialogFragment, Bundle bundle, int i) {
        this.kind = i;
        this.dialogOwner = tosPPUpdateDialogFragment;
        this.arguments = bundle;
    }
}
