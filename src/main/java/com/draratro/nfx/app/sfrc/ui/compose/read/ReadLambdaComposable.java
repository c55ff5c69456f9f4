/*
 * Stores a ReadSameCategory, the view model, an index, a two-argument content function and a
 * one-argument callback, and hands them with the received Composer to
 * ReadSameCategoryAreaKt.SameCategoryContent. Both switch branches make the same call, so the mode
 * does not change the outcome. The change Integer passed to invoke is unboxed and ignored.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategory;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadLambdaComposable implements Function2 {

    public final int $mode;

    public final ReadSameCategory $host;
    public final ReadViewModel $viewModel;
    public final int $index;
    /**
     * Passed through untouched; this wrapper never calls it itself.
     */
    public final Function2 $content;
    public final Function1 $callback;
    public final int $flags;

    public ReadLambdaComposable(
        ReadSameCategory readSameCategory,
        ReadViewModel readViewModel,
        int index,
        Function2 content,
        Function1 callback,
        int flags,
        int mode) {
        // Mode is taken as the last constructor parameter, following flags.
        this.$mode = mode;

        $host = readSameCategory;
        $viewModel = readViewModel;
        $index = index;
        $content = content;
        $callback = callback;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch ($mode) {
            case 0: {
                // Casting here fails with ClassCastException if invoke receives something other
                // than a Composer, before the target call is made.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Restart the composable with the caller's change flags.
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                Function2 content = $content;
                Function1 callback = $callback;
                // changed here is $flags with bit 0 set, so stored flags of 6 arrive as 7.
                ReadSameCategoryAreaKt.SameCategoryContent($host, $viewModel, $index, content, callback, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                Function2 content = $content;
                Function1 callback = $callback;
                ReadSameCategoryAreaKt.SameCategoryContent($host, $viewModel, $index, content, callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
