/*
 * Rebuilds a URL with its scheme, host, path and fragment intact, adding back only query
 * parameters whose names do not start with utm_ or taboola. The prefix check is case-sensitive.
 */
package com.draratro.nfx.app.sfrc.taboola;

import android.net.Uri;

/** Taboola page URLs without the tracking parameters Taboola appends. */
public final class TaboolaUrlUtil {
    private TaboolaUrlUtil() {
    }

    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // Names come back unique, each with only its first value, so ?a=1&a=2&utm_x=3 becomes
        // ?a=1.
        for (String name : uri.getQueryParameterNames()) {
            if (!name.startsWith("utm_") && !name.startsWith("taboola")) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        return builder.build().toString();
    }
}
