// Stand-in for the AdGeneration SDK: what the MRAID handler decided for a URL.
package com.socdm.d.adgeneration.mraid;

import android.net.Uri;

public class MRAIDHandlerResult {
    private final boolean shouldLoadRequest;
    private final Uri openURL;

    public MRAIDHandlerResult(boolean shouldLoadRequest, Uri openURL) {
        this.shouldLoadRequest = shouldLoadRequest;
        this.openURL = openURL;
    }

    public boolean getShouldLoadRequest() {
        return shouldLoadRequest;
    }

    public Uri getOpenURL() {
        return openURL;
    }
}
