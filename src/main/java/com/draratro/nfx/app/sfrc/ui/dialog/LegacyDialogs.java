/*
 * showMessage builds the argument bundle and wraps the listener in a DialogResultHandler. It then
 * shows a MessageDialogFragment through a new DialogManager; a plain Activity instead gets an
 * AlertDialog that calls the same handler. showProgress and dismissProgress share
 * DialogID.PROGRESS, so a dismiss closes whichever progress dialog was shown.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows the dialogs of the older screens with the live program's dialog fragments and
 * DialogManager, and hands the answer to a DialogResultListener. An ERROR_FINISH dialog without a
 * listener ends the activity once answered.
 */
final class LegacyDialogs {

    private LegacyDialogs() {
    }

    static void showMessage(Activity activity, DialogID id, CharSequence message, boolean cancelable,
                            @Nullable Bundle extras, @Nullable DialogResultListener listener) {
        // A missing or finishing activity shows nothing and reports nothing to the listener.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        // In the fragment path a null message becomes empty text; the AlertDialog path passes the
        // message as given.
        args.putCharSequence("message", message == null ? "" : message);
        args.putCharSequence("positive_button_text", activity.getText(android.R.string.ok));
        args.putBoolean("cancelable", cancelable);
        // The cancel text is set only when the dialog is cancelable, so a dialog that is not
        // cancelable has just OK.
        if (cancelable) {
            args.putCharSequence("negative_button_text", activity.getText(android.R.string.cancel));
        }
        DialogResultHandler handler = new DialogResultHandler() {
            @Override
            public void onDialogResult(DialogID dialogID, int resultCode, Bundle bundle) {
                // When a listener is given it takes every answer, including ERROR_FINISH, and the
                // activity then stays open.
                if (listener != null) {
                    listener.onDialogResult(dialogID, resultCode, bundle);
                } else if (dialogID == DialogID.ERROR_FINISH) {
                    activity.finish();
                }
            }
        };
        if (activity instanceof FragmentActivity) {
            MessageDialogFragment fragment = new MessageDialogFragment();
            // DialogManager sets the bundle it is given as the fragment's arguments.
            if (extras != null) {
                // The extras are merged after the fixed keys, so an extra named "message" or
                // "cancelable" replaces them.
                args.putAll(extras);
            }
            new DialogManager((FragmentActivity) activity).show(fragment, id, false, args, handler);
        } else {
            // In this path the handler gets the caller's extras, not args, and those extras may be
            // null.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(android.R.string.ok,
                            (d, w) -> handler.onDialogResult(id, DialogConstants.BUTTON_POSITIVE, extras));
            if (cancelable) {
                // Back or an outside tap reports BUTTON_CANCEL, which is distinct from the Cancel
                // button's BUTTON_NEGATIVE.
                builder.setNegativeButton(android.R.string.cancel,
                                (d, w) -> handler.onDialogResult(id, DialogConstants.BUTTON_NEGATIVE, extras))
                        .setOnCancelListener(
                                d -> handler.onDialogResult(id, DialogConstants.BUTTON_CANCEL, extras));
            }
            builder.show();
        }
    }

    static void showProgress(Activity activity, int messageResId) {
        // A plain or finishing activity gets no progress dialog.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        DialogFragment fragment = new MessageProgressDialog();
        Bundle args = new Bundle();
        args.putInt("message_res_id", messageResId);
        // DialogManager sets the bundle it is given as the fragment's arguments.
        new DialogManager((FragmentActivity) activity).show(fragment, DialogID.PROGRESS, false, args, null);
    }

    static void dismissProgress(Activity activity) {
        if (activity instanceof FragmentActivity) {
            new DialogManager((FragmentActivity) activity).dismiss(DialogID.PROGRESS);
        }
    }
}
