/*
 * Holds the dialog coordinator that SocialifeApplication returns for a context, so that r can
 * clear its waiting dialogs.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCoordinator;

/** Reaches the application's dialog coordinator. */
public class DialogCoordinatorHolder {
    private final DialogCoordinator coordinator;

    private DialogCoordinatorHolder(DialogCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    /**
     * The coordinator is looked up once, here; every later r call acts on that same object.
     */
    public static DialogCoordinatorHolder q(Context context) {
        return new DialogCoordinatorHolder(SocialifeApplication.getDialogCoordinator(context));
    }

    /** A new launch starts with no dialog waiting. */
    public void r() {
        coordinator.clear();
    }
}
