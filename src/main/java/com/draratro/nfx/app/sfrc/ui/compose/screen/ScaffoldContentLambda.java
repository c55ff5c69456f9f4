/*
 * Composable body that shows a SnackbarHost bound to the SnackbarHostState given at construction.
 * On each invoke it first checks the changed mask and the composer's skipping state, and emits the
 * host only when it does not skip.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldContentLambda implements Function2 {

    public final SnackbarHostState snackbarState;

    public ScaffoldContentLambda(SnackbarHostState snackbarState) {
        this.snackbarState = snackbarState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            // The cast relies on the runtime composer being a ComposerImpl. When skipping,
            // skipToGroupEnd is called instead of emitting the host, so the earlier output is
            // kept.
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        SnackbarHostKt.SnackbarHost(snackbarState, null, null, composer, 6, 6);
        return Unit.INSTANCE;
    }
}
