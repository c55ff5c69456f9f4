package com.draratro.nfx.app.sfrc.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.ui.menu.MenuItemEditActivity;

/** Intents of the older screens. */
public final class ActivityIntents {

    private ActivityIntents() {
    }

    /** Starts the activity's own class again, with no animation and a fresh task stack on top. */
    public static Intent createRestartIntent(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /** Opens the menu editor. */
    public static void openMenuEdit(Context context) {
        Intent intent = new Intent(context, MenuItemEditActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
