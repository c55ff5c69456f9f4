// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common;

public class Feature {
    public final String a;
    public final long b;
    public Feature(String name, long version) { a = name; b = version; }
    public long e() { return b; }
}
