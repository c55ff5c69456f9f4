package com.draratro.nfx.app.sfrc.taboola;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.draratro.nfx.app.sfrc.common.ReadReferrer;

/** Opening Taboola recommendations. */
public final class TaboolaUtils {
    private TaboolaUtils() {
    }

    /** Recommendations open from the lists of the category tabs only. */
    public static boolean isAllowed(ReadReferrer referrer) {
        return referrer == ReadReferrer.CATEGORY;
    }

    /** Opens the recommendation in the browser, as Taboola requires. */
    public static void openTaboola(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser: nothing opens
        }
    }
}
