/*
 * Dialog result handler whose onDialogResult does nothing for any dialog id, result code or data
 * bundle.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;

public final class NoOpDialogListener extends DialogResultHandler {
    @Override
    public void onDialogResult(DialogID dialog_id, int result, Bundle data) {
        // NOP
    }
}
