// Stand-in for Google Play services location internals (R8 names, members from the app's calls)
package com.google.android.gms.internal.location;

public class g {
    public final com.google.android.gms.tasks.TaskCompletionSource<android.location.Location> a;
    public g(com.google.android.gms.tasks.TaskCompletionSource<android.location.Location> source) { a = source; }
}
