/*
 * Function0 callback that asks a MainEventController to restore its fragments and returns Unit;
 * the controller and an int action are fixed at construction.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.MainEventController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseSnackbarLambda implements Function0 {
    public final int action;
    public final MainEventController controller;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainEventController mainEventController = this.controller;
        // Case 0 and the default branch do the same thing, so every action value calls
        // restoreFragments; a null controller turns the call into a no-op that still returns Unit.
        switch (this.action) {
            case 0:
                if (mainEventController != null) {
                    mainEventController.restoreFragments();
                }
                return unit;
            default:
                if (mainEventController != null) {
                    mainEventController.restoreFragments();
                }
                return unit;
        }
    }

    public CloseSnackbarLambda(MainEventController mainEventController, int action) {
        this.action = action;
        this.controller = mainEventController;
    }
}
