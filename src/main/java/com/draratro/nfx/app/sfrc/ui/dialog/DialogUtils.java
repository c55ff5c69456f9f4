package com.draratro.nfx.app.sfrc.ui.dialog;

import android.os.Bundle;

/** Progress dialogs shown through the live DialogManager (as DialogID.PROGRESS). */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Shows the progress dialog with the default "processing" message. */
    public static void showProgress(DialogManager dialogManager) {
        dialogManager.show(new MessageProgressDialog(), DialogID.PROGRESS, false, null, null);
    }

    public static void dismissProgress(DialogManager dialogManager) {
        dialogManager.dismiss(DialogID.PROGRESS);
    }

    /** Shows the progress dialog with the given message. */
    public static void showWaitingDialog(DialogManager dialogManager, int messageResId) {
        MessageProgressDialog dialog = new MessageProgressDialog();
        Bundle args = new Bundle();
        args.putInt("message_res_id", messageResId);
        dialog.setArguments(args);
        dialogManager.show(dialog, DialogID.PROGRESS, false, null, null);
    }

    public static void dismissWaitingDialog(DialogManager dialogManager) {
        dismissProgress(dialogManager);
    }
}
