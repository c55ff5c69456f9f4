package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.Intent;

/** Launch intents of the older notifications and widgets (see LaunchIntentFactory). */
public final class IntentFactory {

    private IntentFactory() {
    }

    public static Intent createLaunchIntent(Context context, String launchedFromKey, boolean value) {
        return LaunchIntentFactory.createIntent(context, launchedFromKey, value);
    }
}
