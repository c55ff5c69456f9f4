// Stand-in for Google Play services location: the fused client hands on to Android's LocationManager
package com.google.android.gms.location;

public class zzo {
    public static final com.google.android.gms.common.Feature a = new com.google.android.gms.common.Feature("get_current_location", 2);
    public static final com.google.android.gms.common.Feature b = new com.google.android.gms.common.Feature("get_last_location_with_request", 1);
}
