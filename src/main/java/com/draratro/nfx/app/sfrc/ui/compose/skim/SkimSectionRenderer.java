/*
 * Composable content lambda that draws one skim article in one of four layouts chosen by variant:
 * 0 for big header, 1 for grid item, 2 for list item, and any other value for small list content.
 * Each layout receives the same arguments in the same order. These are the captured modifier, the
 * article, the SkimActionListener2 callback, the section and the SkimActionListener. They are
 * followed by the Composer from the first argument, flags from the stub index with bit 0 set, and
 * the unleash index.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import androidx.compose.runtime.Composer;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimSectionRenderer implements Function2 {
    public final SkimSection $area;
    public final SkimContent $article;
    public final SkimActionListener2 $callback;
    /**
     * Only 0, 1 and 2 pick a specific layout, so 3, 7 or -1 all fall through to
     * SkimSmallListContent.
     */
    public final int variant;
    public final int $stubIndex;
    /**
     * Passed as the first argument to every layout.
     */
    public final androidx.compose.ui.s_2 $top;
    public final int $unleashIndex;
    public final SkimActionListener listener;

    public SkimSectionRenderer(androidx.compose.ui.s_2 composeModifier, SkimContent skimContent, SkimActionListener2 skimActionListener2, SkimSection skimSection, SkimActionListener skimActionListener, int stubIndex, int unleashIndex, int variant) {
        this.variant = variant;
        this.$top = composeModifier;
        this.$article = skimContent;
        this.$callback = skimActionListener2;
        this.$area = skimSection;
        this.listener = skimActionListener;
        this.$stubIndex = stubIndex;
        this.$unleashIndex = unleashIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // A stub index of 6 gives 7 after the OR, and that result passes through J to
                // become the flags.
                int changedFlags = androidx.compose.runtime.b_2.J(this.$stubIndex | 1);
                // The unleash index is passed unchanged as the last argument.
                int unleashIndex = this.$unleashIndex;
                SkimBigHeaderComposables.SkimBigHeaderContent(this.$top, this.$article, this.$callback, this.$area, this.listener, composer, changedFlags, unleashIndex);
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = androidx.compose.runtime.b_2.J(this.$stubIndex | 1);
                int unleashIndex = this.$unleashIndex;
                SkimGridItemKt.SkimGridItem(this.$top, this.$article, this.$callback, this.$area, this.listener, composer, changedFlags, unleashIndex);
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = androidx.compose.runtime.b_2.J(this.$stubIndex | 1);
                int unleashIndex = this.$unleashIndex;
                SkimListItemKt.SkimListItem(this.$top, this.$article, this.$callback, this.$area, this.listener, composer, changedFlags, unleashIndex);
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = androidx.compose.runtime.b_2.J(this.$stubIndex | 1);
                int unleashIndex = this.$unleashIndex;
                SkimSmallListContentKt.SkimSmallListContent(this.$top, this.$article, this.$callback, this.$area, this.listener, composer, changedFlags, unleashIndex);
                return unit;
            }
        }
    }
}
