// Stand-in for Google Play services advertising id: the user has opted out of ad tracking
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
    /**
     * Gives a fixed id with tracking limited, where the real client queries Play services.
     */
    public static Info getAdvertisingIdInfo(android.content.Context context) throws java.io.IOException, com.google.android.gms.common.GooglePlayServicesNotAvailableException, com.google.android.gms.common.GooglePlayServicesRepairableException { return new Info("00000000-0000-0000-0000-000000000000", true); }
    public static final class Info {
        private final String id;
        private final boolean limited;
        public Info(String id, boolean limitAdTrackingEnabled) { this.id = id; this.limited = limitAdTrackingEnabled; }
        public String getId() { return id; }
        public boolean isLimitAdTrackingEnabled() { return limited; }
    }
}
