/*
 * Pairs a ReadSubscribe with a one-argument callback and forwards both to
 * ReadComposablesKt.ReadSourceInfo along with the Composer given to invoke.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadSubscribe;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadHolderComposable implements Function2 {

    public final int $mode;

    public final ReadSubscribe $host;
    public final Function1 $callback;
    /**
     * Caller's change bits, stored unchanged; the bit adjustment happens in invoke on every call.
     */
    public final int $flags;

    public ReadHolderComposable(ReadSubscribe readSubscribe, Function1 callback, int flags, int mode) {
        $mode = mode;
        $host = readSubscribe;
        $callback = callback;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = $mode;
        // The casts run before the switch, so they apply to every mode; a null changedArg throws
        // NullPointerException on unboxing.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Mode 0 and any other mode make the same call with $flags having its lowest bit set, for
        // example 8 becomes 9.
        switch (mode) {
            case 0: {
                // Restart the composable with the caller's change flags.
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadSourceInfo($host, $callback, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadSourceInfo($host, $callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
