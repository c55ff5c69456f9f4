// Stand-in for Google Play services stats internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.stats;

public interface zze {
    long a();
}
