// Stand-in for Google Play services location: the fused client hands on to Android's LocationManager
package com.google.android.gms.location;

public final class ActivityTransition {
    public final int a;
    public final int b;
    public ActivityTransition(int activityType, int transitionType) { a = activityType; b = transitionType; }
}
