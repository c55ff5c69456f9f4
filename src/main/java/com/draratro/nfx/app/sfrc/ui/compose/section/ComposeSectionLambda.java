/*
 * Holds a section grid, two action listeners and a flags value so that a composable render call
 * can be run later through the Kotlin Function2 interface, with the Composer given as the first
 * argument. The variant set at construction picks the target on SectionComposablesKtKt: 0 and 1
 * both call renderSection, 2 calls renderCompactSectionItem, and any other value calls
 * renderSectionItem. All fields are final, so one instance repeats the same call with the same
 * inputs each time it is invoked.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionGrid;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeSectionLambda implements Function2 {
    /**
     * Selects the branch in invoke; every value other than 0, 1 and 2 falls through to the default
     * branch.
     */
    public final int variant;
    public final SkimSectionGrid section;
    public final SkimActionListener2 secondaryListener;
    public final SkimActionListener listener;
    public final int changed;

    public ComposeSectionLambda(SkimSectionGrid skimSectionGrid, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, int changed, int variant) {
        this.variant = variant;
        this.section = skimSectionGrid;
        this.secondaryListener = skimActionListener2;
        this.listener = skimActionListener;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                // Throws ClassCastException if the first argument is not a Composer.
                Composer composer = (Composer) composerArg;
                // The captured flags get their lowest bit set before being passed through b_2.J;
                // for example, changed 4 becomes 5, while 5 stays 5.
                int updatedFlags = b_2.J(this.changed | 1);
                SectionComposablesKtKt.renderSection(this.section, this.secondaryListener, this.listener, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int updatedFlags2 = b_2.J(this.changed | 1);
                SectionComposablesKtKt.renderSection(this.section, this.secondaryListener, this.listener, composer2, updatedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                int updatedFlags3 = b_2.J(this.changed | 1);
                SectionComposablesKtKt.renderCompactSectionItem(this.section, this.secondaryListener, this.listener, composer3, updatedFlags3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composerArg;
                int updatedFlags4 = b_2.J(this.changed | 1);
                SectionComposablesKtKt.renderSectionItem(this.section, this.secondaryListener, this.listener, composer4, updatedFlags4);
                return Unit.INSTANCE;
        }
    }
}
