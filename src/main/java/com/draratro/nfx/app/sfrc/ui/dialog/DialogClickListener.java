/*
 * Reports to the owning ClosableInfoDialog. Kind 0 sends 1001 and any other kind sends 1002, and
 * then the clicked DialogInterface is dismissed rather than the owner.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ClosableInfoDialog dialogOwner;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The which argument i is ignored; only kind chooses the code.
        switch (this.kind) {
            case 0:
                this.dialogOwner.sendResult(1001);
                dialog.dismiss();
                return;
            default:
                this.dialogOwner.sendResult(1002);
                dialog.dismiss();
                return;
        }
    }

    public DialogClickListener(ClosableInfoDialog closableInfoDialog, int i) {
        this.kind = i;
        this.dialogOwner = closableInfoDialog;
    }
}
