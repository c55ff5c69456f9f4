package com.draratro.nfx.app.sfrc.ui.dialog;

import android.os.Bundle;

/**
 * Receives the answer to a dialog of the older screens: the dialog's id, the button pressed
 * (DialogConstants.BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_CANCEL) and the extras the dialog was
 * shown with.
 */
public interface DialogResultListener {

    void onDialogResult(DialogID dialogID, int result, Bundle bundle);
}
