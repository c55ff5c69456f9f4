/*
 * Replays a ReadMediaAd, the view model and a two-argument content function into
 * ReadMediaAreaKt.ReadMediaArea each time it is invoked with a Composer. The Composer cast and
 * Integer unboxing happen once before the switch, and both branches then make the same call.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadMediaAd;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReadSearchComposable implements Function2 {

    public final int $mode;

    public final ReadMediaAd $host;
    public final ReadViewModel $viewModel;
    /**
     * Forwarded as is; this class never calls it.
     */
    public final Function2 $content;
    public final int $flags;

    public ReadSearchComposable(
        ReadMediaAd readMediaAd,
        ReadViewModel readViewModel,
        Function2 content,
        int flags,
        int mode) {
        // Mode arrives last in the constructor, after flags.
        this.$mode = mode;

        $host = readMediaAd;
        $viewModel = readViewModel;
        $content = content;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = $mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (mode) {
            case 0: {
                // Restart the composable with the caller's change flags.
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                Function2 content = $content;
                ReadMediaAreaKt.ReadMediaArea($host, $viewModel, content, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                // The value passed on comes from $flags rather than from changedArg, with the
                // lowest bit set, so 0 becomes 1.
                int changed = androidx.compose.runtime.b_2.J($flags | 1);
                Function2 content = $content;
                ReadMediaAreaKt.ReadMediaArea($host, $viewModel, content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
