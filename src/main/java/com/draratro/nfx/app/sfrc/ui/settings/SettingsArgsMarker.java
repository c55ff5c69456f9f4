/*
 * Empty interface with no members; it serves only as a type.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

public interface SettingsArgsMarker {
}
