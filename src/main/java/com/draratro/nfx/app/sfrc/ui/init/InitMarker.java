package com.draratro.nfx.app.sfrc.ui.init;

/**
 * Marker interface.
 */
public interface InitMarker {

}
