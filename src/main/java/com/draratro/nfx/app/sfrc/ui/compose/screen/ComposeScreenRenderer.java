/*
 * Adapts one of thirteen placeholder or content composables to a two-argument function, so one
 * class can serve many call sites. The constructor captures a modifier, a changed mask and a kind.
 * invoke casts its first argument to the composer, picks the target by kind and returns Unit.
 * Kinds 0 through 11 each name one target, and any other kind falls through to the small-list
 * placeholder. Targets that take a composer also get the captured mask with its lowest bit set.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import app.ui.adcompose.AdComposablesKt;
import app.callback.ComposeLocalUtils;
import com.draratro.nfx.app.sfrc.ui.compose.section.SkimSectionComposeKt;
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimGridItemKt;
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimListItemKt;
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSmallListContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenRenderer implements Function2 {
    /**
     * Selects the branch in invoke; a value outside 0 to 11 reaches the default branch rather than
     * failing.
     */
    public final int kind;
    /**
     * Forwarded only to the targets that accept a composer, and in every such branch bit 0 is set
     * first.
     */
    public final int $$changed;
    /**
     * Passed to every target; some branches cast it to Modifier first and the rest pass it as is.
     */
    public final androidx.compose.ui.s_2 $modifier;

    public ComposeScreenRenderer(androidx.compose.ui.s_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        int changed = this.$$changed;
        androidx.compose.ui.s_2 modifier = this.$modifier;
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        switch (i) {
            case 0:
                // Kinds 0, 1, 2 and 10 and the default branch take only the modifier, so neither
                // the composer nor the mask reaches them.
                ScreenRenderers.INSTANCE.MyMagazineNoItemRender((androidx.compose.ui.Modifier) modifier);
                break;
            case 1:
                SkimSectionComposeKt.SkimSectionDivider((androidx.compose.ui.Modifier) modifier);
                break;
            case 2:
                SkimSectionComposeKt.SkimSectionPlaceholder((androidx.compose.ui.Modifier) modifier);
                break;
            case 3:
                // ORing 1 sets the lowest bit, so a captured mask of 6 is passed on as 7, and a
                // mask of 7 stays 7.
                AdComposablesKt.LeadingImageRowPlaceholder(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            case 4:
                AdComposablesKt.CompactRowPlaceholder(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            case 5:
                AdComposablesKt.BannerPlaceholder(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            case 6:
                AdComposablesKt.FullHeightImageRowPlaceholder(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            case 7:
                AdComposablesKt.SquareImageRowPlaceholder(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            case 8:
                ComposeLocalUtils.Content(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            case 9:
                SkimGridItemKt.SkimGridPlaceholder(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            case 10:
                SkimListItemKt.SkimItemPlaceholder((androidx.compose.ui.Modifier) modifier);
                break;
            case 11:
                com.google.firebase.b_2.o(modifier, composer, androidx.compose.runtime.b_2.J(changed | 1));
                break;
            default:
                SkimSmallListContentKt.SkimSmallListPlaceholder((androidx.compose.ui.Modifier) modifier);
                break;
        }
        return Unit.INSTANCE;
    }
}
