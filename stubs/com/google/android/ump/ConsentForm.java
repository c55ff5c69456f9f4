// Stand-in for the User Messaging Platform (consent): the consent server is not reached; consent answers not required, so no form is shown
package com.google.android.ump;

public interface ConsentForm {
    void show(android.app.Activity activity, OnConsentFormDismissedListener listener);
    public static interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
