// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common;

public class GooglePlayServicesUtilLight {
    public static int isGooglePlayServicesAvailable(android.content.Context context) { return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE); }
    public static void cancelAvailabilityErrorNotifications(android.content.Context context) {}
}
