// Stand-in for the User Messaging Platform (consent): the consent server is not reached; consent answers not required, so no form is shown
package com.google.android.ump;

public final class ConsentRequestParameters {
    public final boolean underAgeOfConsent;
    public final ConsentDebugSettings debugSettings;
    public ConsentRequestParameters(Builder b) { underAgeOfConsent = b.underAgeOfConsent; debugSettings = b.debugSettings; }
    public boolean isTagForUnderAgeOfConsent() { return underAgeOfConsent; }
    public static final class Builder {
        public boolean underAgeOfConsent;
        public ConsentDebugSettings debugSettings;
        public Builder setTagForUnderAgeOfConsent(boolean value) { underAgeOfConsent = value; return this; }
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { debugSettings = settings; return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(this); }
    }
}
