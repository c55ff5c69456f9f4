package com.draratro.nfx.app.sfrc.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.ui.menu.MenuItemEditActivity;
import com.draratro.nfx.app.sfrc.util.DebugLog;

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

    /**
     * Opens the URL outside the app (browser or the app that handles it); nothing happens when no
     * app can open it. Callers log the transition with its referrer and source.
     */
    public static void openExternalUrl(Context context, String url, WebReferrer referrer, String sourceId, String sourceName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.errorObject(ActivityIntents.class, "no app opens " + url);
        }
    }

    public static void openExternal(Context context, String url, WebReferrer referrer, String sourceId, String postId) {
        openExternalUrl(context, url, referrer, sourceId, postId);
    }
}
