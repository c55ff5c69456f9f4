/*
 * An empty interface that declares no methods or constants.
 */
package com.draratro.nfx.app.sfrc.ui.web;

public interface WebEventMarker {
}
