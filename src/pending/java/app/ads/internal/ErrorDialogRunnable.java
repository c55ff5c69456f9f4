/*
 * When run, builds and immediately shows an AlertDialog with the stored message, titled "Error" or
 * "Info" according to isError. With isDismissOnly, the dialog has one neutral Dismiss button.
 * Otherwise it has a Learn More button, whose click goes to SupportLinkListener, and a Dismiss
 * button.
 */
package app.ads.internal;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzay;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

import java.util.Objects;

public final class ErrorDialogRunnable implements Runnable {
    public final String message;
    public final boolean isError;
    public final boolean isDismissOnly;
    public final Context context;

    /**
     * dialogHelper is only checked for null and is not stored.
     */
    public ErrorDialogRunnable(zzay dialogHelper, Context context, String message, boolean isError, boolean isDismissOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.isDismissOnly = isDismissOnly;
        Objects.requireNonNull(dialogHelper);
    }

    @Override
    public final void run() {
        zzv.zzr();
        Context ctx = this.context;
        // The builder comes from zzs.zzL with the stored context. The dialog is shown inside
        // run(), so the task has to run on the UI thread, as Android requires for showing dialogs.
        AlertDialog.Builder builder = zzs.zzL(ctx);
        builder.setMessage(this.message);
        if (this.isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }

        if (this.isDismissOnly) {
            // A null listener means the button only dismisses the dialog.
            builder.setNeutralButton("Dismiss", null);
        } else {
            // The listener gets the same context, which it uses to open its page.
            builder.setPositiveButton("Learn More", new SupportLinkListener(this, ctx));
            builder.setNegativeButton("Dismiss", null);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
