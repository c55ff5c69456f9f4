/*
 * An empty marker interface: it declares no methods or constants.
 */
package com.draratro.nfx.app.sfrc.npam;

public interface CallbackMarker {
}
