/*
 * Wraps a follow-up content item, a layout listener and a font size so that
 * StrapiUtils.showFollowUpItem can be called later through the Kotlin Function2 interface, given a
 * Composer. Variant 0 and every other variant make the same call with the same captured values,
 * and the method returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils;
import com.draratro.nfx.app.sfrc.theme.FontSize;
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FontSizeContentLambda implements Function2 {
    public final int variant;
    public final SkimFollowUpContent content;
    public final SkimLayoutListener layoutListener;
    public final FontSize fontSize;
    public final int changed;

    public FontSizeContentLambda(SkimFollowUpContent skimFollowUpContent, SkimLayoutListener skimLayoutListener, FontSize fontSize, int changed, int variant) {
        this.variant = variant;
        this.content = skimFollowUpContent;
        this.layoutListener = skimLayoutListener;
        this.fontSize = fontSize;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // The stored changed value has bit 0 set, so 8 becomes 9, and the result of b_2.J is
        // passed as the flags argument of showFollowUpItem.
        int updatedFlags = b_2.J(this.changed | 1);
        switch (this.variant) {
            case 0:
                StrapiUtils.showFollowUpItem(this.content, this.layoutListener, this.fontSize, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                StrapiUtils.showFollowUpItem(this.content, this.layoutListener, this.fontSize, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
