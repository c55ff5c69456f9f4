/*
 * Declares an interface with no methods; SubscribeBaseFragment casts its generated component to it
 * during injection.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe;

public interface SubscribeMarker {
}
