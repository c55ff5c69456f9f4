/*
 * Keeps every argument of AppBarComposables.showSnackBar and repeats that call when invoked. These
 * are the message, three colors as longs, a SnackbarDuration, the action label, three callbacks
 * and a modifier. The changed value is OR'd with 1 through b_2.J before it is passed, and the call
 * returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import androidx.compose.material3.SnackbarDuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback for the snackbar.
public final class SnackbarLambda implements Function2 {
    public final String message;
    /**
     * The three colors are raw longs passed through untouched. backgroundColor, contentColor and
     * actionColor share one type, so their order must be kept.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final SnackbarDuration duration;
    public final String actionLabel;
    public final long actionColor;
    /**
     * onAction, onDismiss and onHidden share the Function0 type, so swapped constructor arguments
     * still compile but change which callback showSnackBar receives in each slot.
     */
    public final Function0 onAction;
    public final Function0 onDismiss;
    public final Function0 onHidden;
    public final androidx.compose.ui.g modifier;
    public final int changed;

    public SnackbarLambda(String message, long backgroundColor, long contentColor, SnackbarDuration duration, String actionLabel,
            long actionColor, Function0 onAction, Function0 onDismiss, Function0 onHidden, androidx.compose.ui.g modifier, int changed) {
        this.message = message;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.duration = duration;
        this.actionLabel = actionLabel;
        this.actionColor = actionColor;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.onHidden = onHidden;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a j_2 and changedArg a non-null Integer, otherwise the cast or the
        // unboxing throws.
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        ((Integer) changedArg).intValue();
        // Example: changed 2 passes 3 to J.
        int flags = androidx.compose.runtime.b_2.J(this.changed | 1);
        Function0 onHidden = this.onHidden;
        androidx.compose.ui.g modifier = this.modifier;
        AppBarComposables.showSnackBar(this.message, this.backgroundColor, this.contentColor, this.duration, this.actionLabel,
                this.actionColor, this.onAction, this.onDismiss, onHidden, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
