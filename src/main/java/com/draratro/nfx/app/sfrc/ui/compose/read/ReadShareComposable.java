/*
 * Holds every argument for ReadComposablesKt.ShareButtons: a modifier, an enabled flag, a
 * ShareAppItem, five no-argument callbacks and one one-argument callback. Each invoke forwards
 * them unchanged with the received Composer and a value derived from the stored flags.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadShareComposable implements Function2 {

    public final androidx.compose.ui.s_2 $modifier;
    public final boolean $enabled;
    public final ShareAppItem $shareState;
    /**
     * Five of these six callbacks are Function0, so they are told apart only by position; the
     * constructor and the ShareButtons call must keep the order share, copy, save, open, select,
     * dismiss.
     */
    public final Function0 $onShare;
    public final Function0 $onCopy;
    public final Function0 $onSave;
    public final Function0 $onOpen;
    public final Function1 $onSelect;
    public final Function0 $onDismiss;
    public final int $flags;

    public ReadShareComposable(
        androidx.compose.ui.s_2 modifier, boolean enabled, ShareAppItem shareState,
        Function0 onShare, Function0 onCopy, Function0 onSave,
        Function0 onOpen, Function1 onSelect, Function0 onDismiss,
        int flags) {
        $modifier  = modifier;
        $enabled   = enabled;
        $shareState = shareState;
        $onShare   = onShare;
        $onCopy    = onCopy;
        $onSave    = onSave;
        $onOpen    = onOpen;
        $onSelect  = onSelect;
        $onDismiss = onDismiss;
        $flags     = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Restart the composable with the caller's change flags.
        int changed = androidx.compose.runtime.b_2.J($flags | 1);
        Function1 onSelect = $onSelect;
        Function0 onDismiss = $onDismiss;
        // changedArg is unboxed but unused; the forwarded value is $flags with its lowest bit set,
        // for example 10 becomes 11.
        ReadComposablesKt.ShareButtons(
            $modifier, $enabled, $shareState, $onShare, $onCopy, $onSave,
            $onOpen, onSelect, onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
