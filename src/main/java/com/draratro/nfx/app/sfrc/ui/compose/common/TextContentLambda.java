/*
 * Stores the arguments of AppBarComposables.showTitleBar and replays that call on invoke. These
 * are a modifier, the text, a click handler, a color as a long and an N_2 text style. The changed
 * value gets its low bit set through b_2.J, while defaults goes through unchanged. The result is
 * Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import androidx.compose.ui.s_2;
import androidx.compose.ui.text.N_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback for the title bar.
public final class TextContentLambda implements Function2 {
    public final s_2 modifier;
    public final String text;
    public final Function0 onClick;
    public final long color;
    public final N_2 textStyle;
    public final int changed;
    public final int defaults;

    public TextContentLambda(s_2 modifier, String text, Function0 onClick, long color, N_2 textStyle, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.color = color;
        this.textStyle = textStyle;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        ((Integer) changedArg).intValue();
        // Example: changed 4 passes 5, and changed 1 stays 1.
        int flags = androidx.compose.runtime.b_2.J(this.changed | 1);
        N_2 style = this.textStyle;
        int defaults = this.defaults;
        AppBarComposables.showTitleBar(this.modifier, this.text, this.onClick, this.color, style, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
