package com.draratro.nfx.app.sfrc.common;

/** Whether the drawer's search is offered. */
public interface FeatureChecker {
    boolean isSearchEnabled();
}
