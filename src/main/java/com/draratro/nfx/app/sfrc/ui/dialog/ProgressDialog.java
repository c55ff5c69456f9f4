package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.draratro.nfx.app.sfrc.R;

/**
 * The progress dialog of the older screens (the live MessageProgressDialog, shown as
 * DialogID.PROGRESS). At most one is shown per activity; dismiss closes it.
 */
public class ProgressDialog {

    public void show(Activity activity) {
        showDefault(activity);
    }

    public void show(Context context, int messageResId) {
        if (context instanceof Activity) {
            LegacyDialogs.showProgress((Activity) context, messageResId);
        }
    }

    public void showDefault(Context context) {
        show(context, R.string.dialog_message_processing);
    }

    public void showWithMessage(Activity activity, int messageResId) {
        show(activity, messageResId);
    }

    public static void dismiss(Activity activity) {
        LegacyDialogs.dismissProgress(activity);
    }
}
