/*
 * Replays a ReadSameCategoryContent, the view model, its index and count, a two-argument content
 * function and a one-argument callback into ReadSameCategoryAreaKt.SameCategoryPost whenever it is
 * invoked with a Composer. It has no mode; every invoke makes the same call with the same captured
 * values.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadWrapperComposable implements Function2 {

    public final ReadSameCategoryContent $host;
    public final ReadViewModel $viewModel;
    public final int $index;
    public final int $count;
    public final Function2 $content;
    public final Function1 $callback;
    /**
     * Caller's change bits; invoke sets bit 0 before passing them through b_2.J, so 12 becomes 13.
     */
    public final int $flags;

    public ReadWrapperComposable(ReadSameCategoryContent readSameCategoryContent, ReadViewModel readViewModel,
                                 int index, int count, Function2 content, Function1 callback, int flags) {
        $host     = readSameCategoryContent;
        $viewModel = readViewModel;
        $index    = index;
        $count    = count;
        $content  = content;
        $callback = callback;
        $flags    = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException here, before anything
        // is forwarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Restart the composable with the caller's change flags.
        int changed = androidx.compose.runtime.b_2.J($flags | 1);
        Function2 content = $content;
        Function1 callback = $callback;
        ReadSameCategoryAreaKt.SameCategoryPost($host, $viewModel, $index, $count, content, callback, composer, changed);
        return Unit.INSTANCE;
    }
}
