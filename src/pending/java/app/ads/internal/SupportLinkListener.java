/*
 * When a dialog button is clicked, opens a fixed support page: the address is parsed into a Uri
 * and passed with the stored context to zzs.zzV. The ErrorDialogRunnable argument is only checked
 * for null.
 */
package app.ads.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

import java.util.Objects;

public final class SupportLinkListener implements DialogInterface.OnClickListener {
    public final Context context;

    public SupportLinkListener(ErrorDialogRunnable errorDialogRunnable, Context context) {
        this.context = context;
        Objects.requireNonNull(errorDialogRunnable);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        zzv.zzr();
        zzs.zzV(this.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
