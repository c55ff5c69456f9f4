package com.draratro.nfx.app.sfrc;

import android.content.Context;

/** First step of the older start: counts the application start. */
public final class ApplicationInitializer {
    private ApplicationInitializer() {
    }

    public static void b(Context context) {
        new SocialifePreferences(context).incrementApplicationNumberOfStart();
    }
}
