// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.internal;

public class Preconditions {
    public static <T> T i(T reference) { if (reference == null) throw new NullPointerException("null reference"); return reference; }
}
