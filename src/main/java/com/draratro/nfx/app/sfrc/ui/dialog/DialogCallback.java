package com.draratro.nfx.app.sfrc.ui.dialog;

import android.os.Bundle;

/** Receives a dialog's answer: its id, the chosen index or button and the dialog's extras. */
public interface DialogCallback {

    void onDialogResult(DialogID id, int index, Bundle args);
}
