/*
 * Dispatches one ReadAd and a ReadViewModel to one of four functions in ReadComposablesKt, chosen
 * by the mode fixed at construction. Each call gets the Composer from invoke and a value derived
 * from the stored flags; the incoming change Integer is only unboxed.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadAd;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReadIndexedComposable implements Function2 {

    /**
     * Mapping: 0 and 1 go to ReadAdPanel, 2 to AdAreaContent, 3 and 4 to ReadAdSection, and 5 plus
     * every other value, including negatives, to ReadAdWithTitle; for example mode 9 ends up in
     * ReadAdWithTitle.
     */
    public final int $mode;
    public final ReadAd $host;
    public final ReadViewModel $viewModel;
    public final int $flags;

    /**
     * The constructor takes mode last, after flags, and stores all four values without checking
     * them.
     */
    public ReadIndexedComposable(ReadAd readAd, ReadViewModel readViewModel, int flags, int mode) {
        $mode = mode;
        $host = readAd;
        $viewModel = readViewModel;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = $mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Each mode restarts its composable with the caller's change flags.
        switch (mode) {
            case 0: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadAdPanel($host, $viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadAdPanel($host, $viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.AdAreaContent($host, $viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadAdSection($host, $viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadAdSection($host, $viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadAdWithTitle($host, $viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            // The default branch catches every mode outside 0 to 5, so a new target needs an
            // explicit case before this branch or it is never reached.
            default: {
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                ReadComposablesKt.ReadAdWithTitle($host, $viewModel, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
