// Stand-in for Firebase core: the default app, made at start by FirebaseInitProvider; it holds the context and the options from resources.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp extends g {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static FirebaseApp instance;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        super(context, DEFAULT_APP_NAME);
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new FirebaseApp(app, FirebaseOptions.fromResource(app));
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return a;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    /** Components of other Firebase libraries; none is linked in. */
    public <T> T get(Class<T> type) {
        return null;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return true;
    }
}
