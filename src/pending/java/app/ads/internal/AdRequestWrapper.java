/*
 * Declares an empty class that extends zzcak and implements zzaqi, adding no members of its own.
 */
package app.ads.internal;

import com.google.android.gms.internal.ads.zzaqi;
import com.google.android.gms.internal.ads.zzcak;

public final class AdRequestWrapper extends zzcak implements zzaqi {
}
