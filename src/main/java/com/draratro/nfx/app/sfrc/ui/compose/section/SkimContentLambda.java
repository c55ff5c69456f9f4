/*
 * Holds a section list, two action listeners and an ad callback so that
 * SectionComposeKt.renderSectionItem can run later through the Kotlin Function2 interface, with
 * the Composer supplied as the first argument. Variant 0 and every other variant make the same
 * call with the same arguments in the same order and return Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimContentLambda implements Function2 {
    public final int variant;
    public final SkimSectionList section;
    public final SkimActionListener2 secondaryListener;
    public final SkimActionListener listener;
    /**
     * Passed to renderSectionItem as its fourth argument, between the primary listener and the
     * composer.
     */
    public final SkimAdCallback adCallback;
    public final int changed;

    public SkimContentLambda(SkimSectionList skimSectionList, SkimActionListener2 skimActionListener2, SkimActionListener skimActionListener, SkimAdCallback skimAdCallback, int changed, int variant) {
        this.variant = variant;
        this.section = skimSectionList;
        this.secondaryListener = skimActionListener2;
        this.listener = skimActionListener;
        this.adCallback = skimAdCallback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The switch is read on every invoke, yet both branches make identical calls.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The captured flags gain bit 0, so 12 becomes 13, and the value returned by b_2.J
                // is the last argument of renderSectionItem.
                int updatedFlags = b_2.J(this.changed | 1);
                SkimActionListener skimActionListener = this.listener;
                SkimAdCallback skimAdCallback = this.adCallback;
                SectionComposeKt.renderSectionItem(this.section, this.secondaryListener, skimActionListener, skimAdCallback, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int updatedFlags2 = b_2.J(this.changed | 1);
                SkimActionListener skimActionListener2 = this.listener;
                SkimAdCallback skimAdCallback2 = this.adCallback;
                SectionComposeKt.renderSectionItem(this.section, this.secondaryListener, skimActionListener2, skimAdCallback2, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
