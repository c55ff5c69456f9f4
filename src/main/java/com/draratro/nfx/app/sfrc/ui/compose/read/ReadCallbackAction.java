/*
 * Binds a ReadRelatedContent to a one-argument callback so the pair can be run later as a
 * no-argument function.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReadCallbackAction implements Function0 {

    public final int $mode;

    public final Function1 $callback;
    public final ReadRelatedContent $fragment;

    public ReadCallbackAction(Function1 callback, ReadRelatedContent readRelatedContent, int mode) {
        this.$mode = mode;
        $callback = callback;
        $fragment = readRelatedContent;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the stored content to the callback, so the mode does not change the
        // outcome; the callback's own return value is dropped and Unit.INSTANCE is returned.
        switch ($mode) {
            case 0: {
                $callback.invoke($fragment);
                return Unit.INSTANCE;
            }
            default: {
                $callback.invoke($fragment);
                return Unit.INSTANCE;
            }
        }
    }
}
