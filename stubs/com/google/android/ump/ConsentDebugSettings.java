// Stand-in for the User Messaging Platform (consent): the consent server is not reached; consent answers not required, so no form is shown
package com.google.android.ump;

public final class ConsentDebugSettings {
    public final int geography;
    public final java.util.List<String> testDeviceIds;
    public ConsentDebugSettings(int geography, java.util.List<String> ids) { this.geography = geography; this.testDeviceIds = ids; }
    public int getDebugGeography() { return geography; }
    public static interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
        int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }
    public static final class Builder {
        private int geography;
        private final java.util.List<String> ids = new java.util.ArrayList<>();
        public Builder(android.content.Context context) {}
        public Builder setDebugGeography(int value) { geography = value; return this; }
        public Builder addTestDeviceHashedId(String id) { ids.add(id); return this; }
        public ConsentDebugSettings build() { return new ConsentDebugSettings(geography, ids); }
    }
}
