/*
 * Keeps a ReadTargetContent, four one-argument callbacks and change flags, and on invoke forwards
 * them with the received Composer to ReadComposablesKt.ReadTargetContentArea. The mode chooses
 * among three branches, mode 0, mode 1 and everything else, yet every branch makes the identical
 * call, so the result does not depend on the mode.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadTargetContent;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadFourCallbackComposable implements Function2 {

    public final int $mode;

    public final ReadTargetContent $host;
    /**
     * The four callbacks share the type Function1, so only their position tells them apart;
     * passing them in another order to the constructor or to ReadTargetContentArea compiles but
     * rewires each handler.
     */
    public final Function1 $onFirst;
    public final Function1 $onSecond;
    public final Function1 $onThird;
    public final Function1 $onFourth;
    public final int $flags;

    public ReadFourCallbackComposable(
        ReadTargetContent readTargetContent,
        Function1 onFirst,
        Function1 onSecond,
        Function1 onThird,
        Function1 onFourth,
        int flags,
        int mode) {
        // Mode is the constructor's last parameter, after flags.
        this.$mode = mode;

        $host = readTargetContent;
        $onFirst = onFirst;
        $onSecond = onSecond;
        $onThird = onThird;
        $onFourth = onFourth;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch ($mode) {
            case 0: {
                // Each branch casts the first argument to Composer and unboxes the second, so a
                // wrong type or a null throws before the call.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Restart the composable with the caller's change flags.
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                // onFirst and onSecond are read straight from fields while onThird and onFourth go
                // through locals; both forms pass the same references.
                Function1 onThird = $onThird;
                Function1 onFourth = $onFourth;
                ReadComposablesKt.ReadTargetContentArea($host, $onFirst, $onSecond, onThird, onFourth, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                Function1 onThird = $onThird;
                Function1 onFourth = $onFourth;
                ReadComposablesKt.ReadTargetContentArea($host, $onFirst, $onSecond, onThird, onFourth, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                Function1 onThird = $onThird;
                Function1 onFourth = $onFourth;
                ReadComposablesKt.ReadTargetContentArea($host, $onFirst, $onSecond, onThird, onFourth, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
