/*
 * Callback contract with three no-argument notifications: refresh, close and reset.
 */
package com.draratro.nfx.app.sfrc.ui.common;

public interface ScreenEventListener {
	void onRefresh();

	void onClose();

	void onReset();
}
