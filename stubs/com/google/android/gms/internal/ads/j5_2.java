// Stand-in for the Google Mobile Ads internals (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.internal.ads;

public class j5_2 {
    public j5_2(Object p0, Object p1) {}
    public j5_2() {}
}
