package com.draratro.nfx.app.sfrc.ui.dialog;

import android.view.View;

/**
 * Kind 0 sends 1001, kind 1 sends 1002, and any other kind sends 1003. Each path then calls
 * dismiss().
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final ThreeButtonDialog dialogFragment;
    public final int kind;

    /**
     * On every path the result goes out before dismiss().
     */
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                this.dialogFragment.sendResult(1001);
                this.dialogFragment.dismiss();
                return;
            case 1:
                this.dialogFragment.sendResult(1002);
                this.dialogFragment.dismiss();
                return;
            default:
                this.dialogFragment.sendResult(1003);
                this.dialogFragment.dismiss();
                return;
        }
    }

    public DialogButtonClickListener(ThreeButtonDialog threeButtonDialog, int i) {
        this.kind = i;
        this.dialogFragment = threeButtonDialog;
    }
}
