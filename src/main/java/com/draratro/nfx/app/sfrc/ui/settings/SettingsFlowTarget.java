/*
 * Empty interface; it declares no methods, constants or nested types.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

public interface SettingsFlowTarget {
}
