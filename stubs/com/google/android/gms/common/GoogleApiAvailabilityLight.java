// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common;

public class GoogleApiAvailabilityLight {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;
    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();
    public static GoogleApiAvailabilityLight getInstance() { return INSTANCE; }
    public int isGooglePlayServicesAvailable(android.content.Context context, int minVersion) { return ConnectionResult.SUCCESS; }
}
