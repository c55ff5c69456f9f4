// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.internal;

public class BinderWrapper implements android.os.Parcelable {
    public final android.os.IBinder a;
    public BinderWrapper(android.os.Parcel source) { a = source.readStrongBinder(); }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeStrongBinder(a); }
}
