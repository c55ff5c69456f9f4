// Stand-in for Google Play services ads identifier internals (R8 name)
package com.google.android.gms.internal.ads_identifier;

public interface zzh {
}
