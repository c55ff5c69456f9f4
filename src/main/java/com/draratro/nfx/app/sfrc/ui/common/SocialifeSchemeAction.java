/*
 * Maps links in the app's own URI scheme to actions, and extracts the feed addresses and group
 * name that each action carries. Each constant stores its scheme prefix and whether it adds a
 * feed. By default the feed parameter is the text that follows that prefix. ADD_FEED_LIST
 * overrides both extractors to read query parameters instead. UNKNOWN and NONE have an empty
 * prefix and yield no parameters.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.UriUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public enum SocialifeSchemeAction {
    ADD_FEED_URL("add_feed_url/", true),
    ADD_FEED_INPUT_URL("add_feed_input_url/", true),
    /**
     * This constant reads its data from the query string instead of the text after the prefix.
     */
    ADD_FEED_LIST("add_feed_list/", true) {

        @Override
        @NonNull
        ArrayList<String> extractFeedParameter(@NonNull final String uriString) {
            DebugLog.debugClass(SocialifeSchemeAction.class, "extractFeedParameter url " + uriString);

            Uri uri = Uri.parse(UriUtils.normalizeUri(uriString));

            // Every url query parameter is kept, in order, so several feeds can arrive in one
            // link.
            ArrayList<String> queryParameters = new ArrayList<>(uri.getQueryParameters("url"));

            // If any single value fails to parse as a URI, the whole result is an empty list, not
            // a partial one.
            try {
                ArrayList<String> retList = new ArrayList<>();
                for (String queryParam : queryParameters) {
                    retList.add(new URI(queryParam).toASCIIString());
                }
                return retList;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        @Override
        String extractGroupName(@NonNull final String uriString) {
            // Android's Uri returns null for getQueryParameter when group_name is absent, unlike
            // the base method's empty string.
            Uri uri = Uri.parse(UriUtils.normalizeUri(uriString));
            return uri.getQueryParameter("group_name");
        }

    },
    ADD_FEED_KEYWORD("add_feed_keyword/", true),
    TRANSIT_TAB("transit_tab/", false),
    /**
     * UNKNOWN and NONE use the no-argument constructor, so matches() is true for every string,
     * because startsWith("") always holds.
     */
    UNKNOWN,
    NONE;


    static final String SOCIALIFE_SCHEME = "socialife://";

    private final String mPrefix;

    private final boolean mIsAddAction;

    public boolean isAddFeedAction() {
        return mIsAddAction;
    }

    /**
     * @return true if the given url starts with this action's prefix
     */
    boolean matches(String url) {
        return url.startsWith(mPrefix);
    }

    /**
     * An empty prefix marks constants that do not parse any feed parameter.
     */
    SocialifeSchemeAction() {
        this.mPrefix = "";
        this.mIsAddAction = false;
    }

    SocialifeSchemeAction(String prefix, boolean isAddAction) {
        this.mPrefix = SOCIALIFE_SCHEME + prefix;
        this.mIsAddAction = isAddAction;
    }


    String extractGroupName(String uriString) {
        // グループ名を返すのはADD_FEED_LISTだけなので、それ以外は空を返す
        return "";
    }

    /**
     * Returns the part of the given url that follows this action's prefix.
     */
    @NonNull
    ArrayList<String> extractFeedParameter(String uriString) {
        // An empty prefix means UNKNOWN or NONE, which have nothing to extract.
        if (mPrefix.isEmpty()) {
            return new ArrayList<>(); // do not try processing
        }
        ArrayList<String> cleanList = new ArrayList<>();
        final int extractBeginIndex = mPrefix.length();
        // The input must be at least as long as the prefix, otherwise substring throws; callers
        // are expected to check matches() first.
        String extractedString = uriString.substring(extractBeginIndex);
        cleanList.add(extractedString);
        return cleanList;
    }
}
