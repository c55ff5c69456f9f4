// Stand-in for Firebase core: the project ids, read from the app's string resources when they are there.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String applicationId;
    private final String gcmSenderId;

    FirebaseOptions(String applicationId, String gcmSenderId) {
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
    }

    static FirebaseOptions fromResource(Context context) {
        // A missing google_app_id falls back to an empty string here, where Firebase's
        // fromResource gives null.
        return new FirebaseOptions(read(context, "google_app_id", ""), read(context, "gcm_defaultSenderId", null));
    }

    private static String read(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }
}
