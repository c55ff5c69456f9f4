/*
 * Declares no callback methods; implementing it adds no obligations.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

public interface SettingsEventListener {
}
