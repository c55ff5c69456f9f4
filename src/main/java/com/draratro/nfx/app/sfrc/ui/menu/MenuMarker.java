package com.draratro.nfx.app.sfrc.ui.menu;

/**
 * Empty marker interface with no members.
 */
public interface MenuMarker {
}
