/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.draratro.nfx.app.sfrc.ui.common;

public interface UiCallbackMarker {
}
