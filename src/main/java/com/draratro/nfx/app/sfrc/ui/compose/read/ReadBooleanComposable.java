/*
 * Captures a modifier, a Title, a boolean and two no-argument callbacks, then on each invoke
 * forwards them unchanged to ReadComposablesKt.ReadTitleArea together with the Composer it
 * receives. The incoming change argument is unboxed but not used; the value passed on is computed
 * from the stored flags instead.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.Title;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReadBooleanComposable implements Function2 {

    public final androidx.compose.ui.s_2 $modifier;
    public final Title $state;
    public final boolean $readable;
    public final Function0 $other;
    public final Function0 $onClick;
    public final int $flags;

    public ReadBooleanComposable(
        androidx.compose.ui.s_2 modifier,
        Title title,
        boolean readable,
        Function0 other,
        Function0 onClick,
        int flags) {
        $modifier = modifier;
        $state = title;
        $readable = readable;
        $other = other;
        $onClick = onClick;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Restart the composable with the caller's change flags.
        int changed = androidx.compose.runtime.b_2.J($flags | 1);
        Function0 other = $other;
        Function0 onClick = $onClick;
        // Both callbacks are Function0, so swapping other and onClick here would still compile but
        // hand each handler to the other parameter.
        ReadComposablesKt.ReadTitleArea($modifier, $state, $readable, other, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
