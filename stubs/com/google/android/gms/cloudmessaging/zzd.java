// Stand-in for Google Play services cloud messaging internals (R8 name)
package com.google.android.gms.cloudmessaging;

public class zzd implements android.os.Parcelable {
    public final android.os.IBinder a;
    public zzd(android.os.IBinder binder) { a = binder; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeStrongBinder(a); }
}
