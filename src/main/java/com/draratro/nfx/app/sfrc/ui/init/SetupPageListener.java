package com.draratro.nfx.app.sfrc.ui.init;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface SetupPageListener {
}
