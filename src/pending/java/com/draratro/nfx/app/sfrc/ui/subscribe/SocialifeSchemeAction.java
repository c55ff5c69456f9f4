package com.draratro.nfx.app.sfrc.ui.subscribe;

import android.net.Uri;

import com.draratro.nfx.app.sfrc.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public enum SocialifeSchemeAction {
    ADD_FEED_URL("add_feed_url/"),
    ADD_FEED_INPUT_URL("add_feed_input_url/"),
    ADD_FEED_LIST("add_feed_list/") {
        @Override
        ArrayList extractParameter(final String s) {
            // ADD_FEED_LIST converts the whole string with UrlUtils.convert, parses it as a Uri
            // and returns every url query value in order.
            final String encrypted = UrlUtils.convert(s);
            final Uri uri = Uri.parse(encrypted);
            final List<String> params = uri.getQueryParameters("url");
            return new ArrayList(params);
        }
    },
    ADD_FEED_KEYWORD("add_feed_keyword/"),
    UNKNOWN(),
    NONE();

    final static String SOCIALIFE_SCHEME = "socialife://";
    private final String mPrefix;

    /**
     * UNKNOWN and NONE get an empty prefix, so matches returns true for any string and
     * extractParameter returns an empty list.
     */
    private SocialifeSchemeAction() {
        mPrefix = "";
    }

    private SocialifeSchemeAction(final String scheme) {
        mPrefix = SOCIALIFE_SCHEME + scheme;
    }

    boolean matches(final String s) {
        return s.startsWith(mPrefix);
    }

    ArrayList extractParameter(final String s) {
        ArrayList ret;
        if (mPrefix.isEmpty()) {
            ret = new ArrayList();
        } else {
            ret = new ArrayList();
            ret.add(s.substring(mPrefix.length()));
        }
        return ret;
    }
}
