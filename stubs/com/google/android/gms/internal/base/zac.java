// Stand-in for Google Play services base internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.base;

public class zac {
    public static void b(android.os.Parcel parcel, android.os.Parcelable value) { if (value == null) { parcel.writeInt(0); } else { parcel.writeInt(1); value.writeToParcel(parcel, 0); } }
}
