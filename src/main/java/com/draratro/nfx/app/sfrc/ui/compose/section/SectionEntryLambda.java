/*
 * Defers an action on a ranking section behind the Kotlin Function0 interface, passing the
 * captured section to the captured listener when invoked. Variant 0 reports a link click, and any
 * other variant requests removal of the section.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionEntryLambda implements Function0 {
    public final int variant;
    public final SkimActionListener listener;
    public final SkimSectionRanking section;

    public SectionEntryLambda(SkimActionListener skimActionListener, SkimSectionRanking skimSectionRanking, int variant) {
        this.variant = variant;
        this.listener = skimActionListener;
        this.section = skimSectionRanking;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        SkimSectionRanking skimSectionRanking = this.section;
        SkimActionListener skimActionListener = this.listener;
        switch (variant) {
            case 0:
                // A null listener makes the call a no-op that returns Unit; the section itself is
                // passed without a null check.
                if (skimActionListener != null) {
                    skimActionListener.onLinkClicked(skimSectionRanking);
                }
                return unit;
            default:
                // Same rule as variant 0: only the listener is checked.
                if (skimActionListener != null) {
                    skimActionListener.onSectionRemove(skimSectionRanking);
                }
                return unit;
        }
    }
}
