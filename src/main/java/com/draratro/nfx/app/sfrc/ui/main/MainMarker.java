/*
 * An empty interface, so implementing it adds no behaviour.
 */
package com.draratro.nfx.app.sfrc.ui.main;

public interface MainMarker {
}
