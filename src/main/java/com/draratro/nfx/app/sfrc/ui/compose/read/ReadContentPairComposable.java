/*
 * Holds a ReadKeyword, its index, the view model and a three-argument callback, and on invoke
 * passes them with the received Composer to ReadComposablesKt.ReadKeywordArea. The mode given last
 * to the constructor picks a branch, but both branches make the same call.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadKeyword;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReadContentPairComposable implements Function2 {

    /**
     * The switch in invoke only tells zero apart from every other value.
     */
    public final int $mode;

    public final ReadKeyword $host;
    public final int $index;
    public final ReadViewModel $viewModel;
    public final kotlin.jvm.functions.Function3 $callback;
    public final int $flags;

    /**
     * Parameter order differs from the field order: mode comes after flags, so callers pass flags
     * as the fifth argument and mode as the sixth.
     */
    public ReadContentPairComposable(
        ReadKeyword readKeyword, int index, ReadViewModel readViewModel, kotlin.jvm.functions.Function3 callback, int flags, int mode) {
        this.$mode = mode;

        $host = readKeyword;
        $index = index;
        $viewModel = readViewModel;
        $callback = callback;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch ($mode) {
            case 0: {
                // A first argument that is not a Composer throws ClassCastException here, before
                // anything is forwarded.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Restart the composable with the caller's change flags.
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadViewModel readViewModel = $viewModel;
                kotlin.jvm.functions.Function3 callback = $callback;
                ReadComposablesKt.ReadKeywordArea($host, $index, readViewModel, callback, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadViewModel readViewModel = $viewModel;
                kotlin.jvm.functions.Function3 callback = $callback;
                ReadComposablesKt.ReadKeywordArea($host, $index, readViewModel, callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
