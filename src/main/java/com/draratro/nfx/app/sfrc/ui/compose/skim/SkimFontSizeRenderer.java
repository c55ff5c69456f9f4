/*
 * Composable content lambda for footer states that need the footer item and a section callback as
 * well as a font size. Variant 0 shows SkimUtilsKt.showReloadContent, and any other variant shows
 * showErrorContent. Both receive the three captured values in the same order. Those are followed
 * by the Composer from the first argument and by flags from the stub index with bit 0 set.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import androidx.compose.runtime.Composer;

import com.draratro.nfx.app.sfrc.theme.FontSize;
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.skim.util.SkimUtilsKt;

public final class SkimFontSizeRenderer implements Function2 {
    public final int variant;
    public final int $stubIndex;
    public final SkimFooterContent item;
    public final FontSize size;
    /**
     * Section callback handed to the reload or error content. It is passed through here without a
     * null check.
     */
    public final SkimSectionCallback view;

    public SkimFontSizeRenderer(SkimFooterContent skimFooterContent, SkimSectionCallback skimSectionCallback, FontSize fontSize, int stubIndex, int variant) {
        this.variant = variant;
        this.item = skimFooterContent;
        this.view = skimSectionCallback;
        this.size = fontSize;
        this.$stubIndex = stubIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // With a stub index of 10, the flags are computed from 11.
                SkimUtilsKt.showReloadContent(this.item, this.view, this.size, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SkimUtilsKt.showErrorContent(this.item, this.view, this.size, composer, androidx.compose.runtime.b_2.J(this.$stubIndex | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
