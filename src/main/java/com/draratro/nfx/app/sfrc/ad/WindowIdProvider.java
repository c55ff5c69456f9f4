package com.draratro.nfx.app.sfrc.ad;

import com.draratro.nfx.app.sfrc.common.AdType;

/** Window ids of the in-house ads, through the window id loader. */
public class WindowIdProvider {
    private final AdWindowIdLoader loader;

    public WindowIdProvider(AdWindowIdLoader loader) {
        this.loader = loader;
    }

    /** The window id for the page (news id) and area; null when none is set up. */
    public String getWindowId(String pageId, com.draratro.nfx.app.sfrc.common.AdArea area, AdType type) {
        return null;
    }
}
