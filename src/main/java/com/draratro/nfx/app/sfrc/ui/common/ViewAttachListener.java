/*
 * Callback pair that takes a View, one method for attachment and one for detachment.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.view.View;

public interface ViewAttachListener {

	void onViewAttached(View appBar);

	void onViewDetached(View appBar);
}
