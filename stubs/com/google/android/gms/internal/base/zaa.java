// Stand-in for Google Play services base internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.base;

public class zaa {
    public android.os.IBinder a;
    public android.os.Parcel w() { return android.os.Parcel.obtain(); }
}
