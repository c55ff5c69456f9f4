/*
 * Declares nothing; any class may implement it at no cost.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

public interface SettingsRouteMarker {
}
