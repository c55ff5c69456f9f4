/*
 * Stores a modifier, text, click handler and enabled flag, and replays
 * AppBarComposables.showDeleteBar with them on invoke. The flags come from changed OR 1 through
 * b_2.J, and the call returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import androidx.compose.ui.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback for the delete bar.
public final class ToggleContentLambda implements Function2 {
    public final s_2 modifier;
    public final String text;
    public final Function0 onClick;
    public final boolean enabled;
    public final int changed;

    /**
     * changed is the first parameter here, while the remaining parameters follow showDeleteBar's
     * argument order.
     */
    public ToggleContentLambda(int changed, s_2 modifier, String text, Function0 onClick, boolean enabled) {
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        ((Integer) changedArg).intValue();
        int flags = androidx.compose.runtime.b_2.J(this.changed | 1);
        AppBarComposables.showDeleteBar(this.modifier, this.text, this.onClick, this.enabled, composer, flags);
        return Unit.INSTANCE;
    }
}
