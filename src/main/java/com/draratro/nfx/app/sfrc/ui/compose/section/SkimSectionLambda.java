/*
 * Captures a carousel section and two action listeners so that
 * CarouselSectionComposables.CarouselSection can be called later through the Kotlin Function2
 * interface, with the Composer as its first argument. The Composer cast and the flag update happen
 * before the switch. The variant 0 branch and the default branch then make the same call and
 * return Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimSectionLambda implements Function2 {
    public final int variant;
    public final SkimSectionCarousel section;
    public final SkimActionListener2 secondaryListener;
    public final SkimActionListener listener;
    /**
     * Kept as passed to the constructor; invoke derives a new value on each call instead of
     * updating this one.
     */
    public final int changed;

    public SkimSectionLambda(SkimSectionCarousel skimSectionCarousel, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, int changed, int variant) {
        this.variant = variant;
        this.section = skimSectionCarousel;
        this.secondaryListener = skimActionListener2;
        this.listener = skimActionListener;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is set before b_2.J receives the value, turning 14 into 15.
        int updatedFlags = b_2.J(this.changed | 1);
        switch (this.variant) {
            case 0:
                CarouselSectionComposables.CarouselSection(this.section, this.secondaryListener, this.listener, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                CarouselSectionComposables.CarouselSection(this.section, this.secondaryListener, this.listener, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
