// Stand-in for Google Play services location internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.location;

public abstract class zzv implements android.os.IInterface {
    public abstract void X1(com.google.android.gms.location.LastLocationRequest request, zzee callback);
    public abstract void b1(com.google.android.gms.location.LastLocationRequest request, g callback);
    public abstract android.location.Location zzs();
}
