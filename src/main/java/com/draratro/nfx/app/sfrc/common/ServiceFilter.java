package com.draratro.nfx.app.sfrc.common;

import com.draratro.nfx.app.sfrc.j.AbTestSettings;

/** Sites whose original page link is hidden, or whose pages are not transcoded. */
public class ServiceFilter {
    private final AbTestSettings settings;

    public ServiceFilter(AbTestSettings settings) {
        this.settings = settings;
    }

    public boolean isOriginalPageHidden(String profileUrl) {
        return settings.isBlockedUrl(profileUrl);
    }

    public boolean isTranscodeDisabled(String profileUrl) {
        return settings.isBlacklistedUrl(profileUrl);
    }
}
