/*
 * Packages a section list and two action listeners so that one of four SectionComposables
 * renderers can run later through the Kotlin Function2 interface, with the Composer as the first
 * argument. The variant fixed at construction selects the renderer: 0 and 1 call SectionContent, 2
 * calls ThreeSkimsAltSection, 3 calls ThreeSkimsSection, and any other value calls
 * FourSkimsSection. Each branch builds its flags the same way and returns Unit.INSTANCE, so only
 * the target method differs between variants.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionContentLambda implements Function2 {
    /**
     * Read once per invoke; negative values and anything above 3 land in the FourSkimsSection
     * branch.
     */
    public final int variant;
    public final SkimSectionList section;
    public final SkimActionListener2 secondaryListener;
    public final SkimActionListener listener;
    /**
     * Stored as given and only read inside invoke, so repeated calls start from the same value.
     */
    public final int changed;

    public SectionContentLambda(SkimSectionList skimSectionList, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, int changed, int variant) {
        this.variant = variant;
        this.section = skimSectionList;
        this.secondaryListener = skimActionListener2;
        this.listener = skimActionListener;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Bit 0 of the captured flags is forced on, so changed 0 becomes 1 and 10 becomes
                // 11, and the result of b_2.J becomes the renderer's last argument.
                int updatedFlags = b_2.J(this.changed | 1);
                SkimActionListener2 secondaryListener = this.secondaryListener;
                SkimActionListener listener = this.listener;
                SectionComposables.SectionContent(this.section, secondaryListener, listener, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int updatedFlags2 = b_2.J(this.changed | 1);
                SkimActionListener2 secondaryListener2 = this.secondaryListener;
                SkimActionListener listener2 = this.listener;
                SectionComposables.SectionContent(this.section, secondaryListener2, listener2, composer2, updatedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                int updatedFlags3 = b_2.J(this.changed | 1);
                SkimActionListener2 secondaryListener3 = this.secondaryListener;
                SkimActionListener listener3 = this.listener;
                // The argument order matches the other branches: section, secondary listener,
                // listener, composer, flags.
                SectionComposables.ThreeSkimsAltSection(this.section, secondaryListener3, listener3, composer3, updatedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                int updatedFlags4 = b_2.J(this.changed | 1);
                SkimActionListener2 secondaryListener4 = this.secondaryListener;
                SkimActionListener listener4 = this.listener;
                SectionComposables.ThreeSkimsSection(this.section, secondaryListener4, listener4, composer4, updatedFlags4);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) composerArg;
                int updatedFlags5 = b_2.J(this.changed | 1);
                SkimActionListener2 secondaryListener5 = this.secondaryListener;
                SkimActionListener listener5 = this.listener;
                // Default branch, reached for every variant outside 0 to 3.
                SectionComposables.FourSkimsSection(this.section, secondaryListener5, listener5, composer5, updatedFlags5);
                return Unit.INSTANCE;
        }
    }
}
