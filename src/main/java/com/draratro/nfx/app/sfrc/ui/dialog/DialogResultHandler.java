/*
 * Base for dialog-result receivers: subclasses implement onDialogResult. A public one-time flag is
 * stored here but never consulted within this class.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.os.Bundle;

public abstract class DialogResultHandler {
    public static final int $stable = 8;
    private boolean isExecutedOneTime;

    public final boolean isExecutedOneTime() {
        return this.isExecutedOneTime;
    }

    public abstract void onDialogResult(DialogID dialogID, int resultCode, Bundle args);

    public final void setExecuteOneTime(boolean executeOneTime) {
        this.isExecutedOneTime = executeOneTime;
    }
}
