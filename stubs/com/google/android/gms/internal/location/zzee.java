// Stand-in for Google Play services location internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.location;

public class zzee {
    public zzee(int type, Object a, g callback, Object b, Object c) {}
}
