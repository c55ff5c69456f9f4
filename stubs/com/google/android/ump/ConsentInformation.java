// Stand-in for the User Messaging Platform (consent): the consent server is not reached; consent answers not required, so no form is shown
package com.google.android.ump;

public interface ConsentInformation {
    void requestConsentInfoUpdate(android.app.Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure);
    int getConsentStatus();
    boolean canRequestAds();
    boolean isConsentFormAvailable();
    void reset();
    public static interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }
    public static interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }
    public static interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
