/*
 * Composable content lambda that shows a footer state at a given font size. Variant 0 calls
 * SkimUtilsKt.showLoadingContent, and any other variant calls showNoPostContent. Both get the
 * captured FontSize, the Composer taken from the first argument, and flags built from the stub
 * index.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import androidx.compose.runtime.Composer;

import com.draratro.nfx.app.sfrc.theme.FontSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.skim.util.SkimUtilsKt;

public final class SkimFontSizeLabel implements Function2 {
    public final int variant;
    public final int $stubIndex;
    public final FontSize size;

    public SkimFontSizeLabel(FontSize fontSize, int stubIndex, int variant) {
        this.variant = variant;
        this.size = fontSize;
        this.$stubIndex = stubIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is set on the stub index first, so 0 becomes 1 and 1 stays 1.
                SkimUtilsKt.showLoadingContent(this.size, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SkimUtilsKt.showNoPostContent(this.size, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
