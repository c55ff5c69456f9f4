/*
 * Forwards a result code to a WebDialogFragment together with the Bundle captured at construction.
 * It then dismisses the owner fragment, not the DialogInterface passed in.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Kinds 0 and 1 both send 1001, and any other kind sends 1002. The same Bundle goes with every
 * result, followed by dismiss().
 */
public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final Bundle arguments;
    public final WebDialogFragment dialogOwner;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The which argument i is never consulted; kind alone identifies the button.
        switch (this.kind) {
            case 0:
                this.dialogOwner.sendResultWithBundle(1001, this.arguments);
                this.dialogOwner.dismiss();
                return;
            case 1:
                this.dialogOwner.sendResultWithBundle(1001, this.arguments);
                this.dialogOwner.dismiss();
                return;
            default:
                this.dialogOwner.sendResultWithBundle(1002, this.arguments);
                this.dialogOwner.dismiss();
                return;
        }
    }

    /**
     * Argument order is owner, bundle, kind. Kinds 0 and 1 behave identically, so swapping them
     * changes nothing.
     */
    public DialogConfirmClickListener(WebDialogFragment webDialogFragment, Bundle bundle, int i) {
        this.kind = i;
        this.dialogOwner = webDialogFragment;
        this.arguments = bundle;
    }
}
