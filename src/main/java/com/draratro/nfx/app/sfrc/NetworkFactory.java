package com.draratro.nfx.app.sfrc;

/** How the older screens build their network and test settings: for a release or for the setting tool. */
public interface NetworkFactory {
    /** True when the A/B test groups come from the setting tool instead of the server. */
    boolean q();

    /** True during the first day after installation. */
    boolean isNewUser();
}
