/*
 * Composable content lambda that wraps a captured composable lambda. When invoked, variant 0
 * passes that lambda to b_2.i and any other variant passes it to b_2.d. Each call also gets the
 * Composer from the first argument and flags from the stub index with bit 0 set.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimCompositeRenderer implements Function2 {
    public final androidx.compose.runtime.internal.a_2 $content;
    public final int variant;
    public final int $stubIndex;

    public SkimCompositeRenderer(androidx.compose.runtime.internal.a_2 composableLambda, int stubIndex, int variant) {
        this.variant = variant;
        this.$content = composableLambda;
        this.$stubIndex = stubIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // A stub index of 8 becomes 9 before J is applied.
                com.google.firebase.b_2.i(this.$content, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                com.google.firebase.b_2.d(this.$content, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
