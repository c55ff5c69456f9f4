// Stand-in for the User Messaging Platform (consent): the consent server is not reached; consent answers not required, so no form is shown
package com.google.android.ump;

public final class UserMessagingPlatform {
    private static StandInConsent consent;
    public static synchronized ConsentInformation getConsentInformation(android.content.Context context) { if (consent == null) consent = new StandInConsent(); return consent; }
    /**
     * Always fails on the main thread, where the real SDK would load a form.
     */
    public static void loadConsentForm(android.content.Context context, OnConsentFormLoadSuccessListener success, OnConsentFormLoadFailureListener failure) { new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> failure.onConsentFormLoadFailure(new FormError(FormError.ErrorCode.INVALID_OPERATION, "No available form can be built."))); }
    public static void loadAndShowConsentFormIfRequired(android.app.Activity activity, ConsentForm.OnConsentFormDismissedListener listener) { new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null)); }
    public static interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }
    public static interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
    public static final class StandInConsent implements ConsentInformation {
        private int status = ConsentStatus.UNKNOWN;
        /**
         * Every update succeeds and sets NOT_REQUIRED, with the parameters ignored; the real SDK
         * asks its server and may report REQUIRED or fail.
         */
        public void requestConsentInfoUpdate(android.app.Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) { new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { status = ConsentStatus.NOT_REQUIRED; success.onConsentInfoUpdateSuccess(); }); }
        public int getConsentStatus() { return status; }
        public boolean canRequestAds() { return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED; }
        public boolean isConsentFormAvailable() { return false; }
        public void reset() { status = ConsentStatus.UNKNOWN; }
    }
}
