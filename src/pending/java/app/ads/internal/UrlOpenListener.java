/*
 * Receives a zze result. When the result is non-null, passes its zzb value and the stored context
 * to dialogHelper.a with both trailing flags true. A null result is ignored.
 */
package app.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzay;

import java.util.Objects;

public final class UrlOpenListener extends zzdm {
    public final zzay dialogHelper;
    public final Context context;

    public UrlOpenListener(zzay zzay, Context context) {
        this.context = context;
        // The helper is checked for null when the listener is built, so a missing one fails here
        // rather than when zze runs.
        dialogHelper = (zzay) Objects.requireNonNull(zzay);
    }

    @Override
    public final void zze(zze result) {
        if (result == null) {
            return;
        }
        this.dialogHelper.a(this.context, result.zzb, true, true);
    }
}
