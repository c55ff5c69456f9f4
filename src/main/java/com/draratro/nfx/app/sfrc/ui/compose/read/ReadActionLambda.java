/*
 * A no-argument action that passes the captured ReadRankingContent to the captured one-argument
 * callback and returns Unit. Variant 0 and every other variant take this same path, so variant
 * does not change what invoke does.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadRankingContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReadActionLambda implements Function0 {
    // Selects the call site this lambda was created for.
    public final int variant;

    /**
     * Receives content on each invoke, and its own return value is discarded.
     */
    public final Function1 callback;

    public final ReadRankingContent content;

    public ReadActionLambda(Function1 function1, ReadRankingContent readRankingContent, int i) {
        this.variant = i;
        this.callback = function1;
        this.content = readRankingContent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the identical call, so any int stored in variant gives the same
        // result.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.content);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.content);
                return Unit.INSTANCE;
        }
    }
}
