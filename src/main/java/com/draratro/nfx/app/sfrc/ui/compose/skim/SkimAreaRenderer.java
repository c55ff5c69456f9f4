/*
 * Composable content lambda that draws one of two placeholders using the captured modifier.
 * Variant 0 draws AdComposablesKt.TrailingImageRowPlaceholder, and any other variant draws
 * SkimBigHeaderComposables.SkimPlaceholder. Both branches cast the first argument to Composer and
 * ignore the value of the second. They pass flags derived from the stub index, plus the unleash
 * index unchanged.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import app.ui.adcompose.AdComposablesKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimAreaRenderer implements Function2 {
    public final int variant;
    public final int $stubIndex;
    public final int $unleashIndex;
    /**
     * Passed unchanged as the first argument of whichever placeholder is drawn.
     */
    public final androidx.compose.ui.s_2 modifier;

    public SkimAreaRenderer(androidx.compose.ui.s_2 composeModifier, int stubIndex, int unleashIndex, int variant) {
        this.variant = variant;
        this.modifier = composeModifier;
        this.$stubIndex = stubIndex;
        this.$unleashIndex = unleashIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Setting bit 0 turns a stub index of 2 into 3, while 3 stays 3.
                int changedFlags = androidx.compose.runtime.b_2.J(this.$stubIndex | 1);
                int unleashIndex = this.$unleashIndex;
                AdComposablesKt.TrailingImageRowPlaceholder(this.modifier, composer, changedFlags, unleashIndex);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = androidx.compose.runtime.b_2.J(this.$stubIndex | 1);
                int unleashIndex = this.$unleashIndex;
                SkimBigHeaderComposables.SkimPlaceholder(this.modifier, composer, changedFlags, unleashIndex);
                return Unit.INSTANCE;
            }
        }
    }
}
