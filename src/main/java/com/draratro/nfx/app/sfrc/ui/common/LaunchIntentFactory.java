package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.npam.InitialActivity;

/**
 * An intent that opens the app at its launcher (the live InitialActivity), marked with where it
 * came from so LaunchInfoHolder can route it.
 */
public final class LaunchIntentFactory {

    private LaunchIntentFactory() {
    }

    public static Intent createIntent(Context context, String launchedFromKey, boolean value) {
        Intent intent = new Intent(context, InitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(launchedFromKey, value);
        return intent;
    }
}
